package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 蓝牙新键
 */
public class BlueNewKeyBean implements Serializable {
}
