package com.obvato.idealhome.adapter;

/**
 * The door data a DoorDataHolder event carries; its callers use no member of it.
 */
public class DoorDataBean {
}
