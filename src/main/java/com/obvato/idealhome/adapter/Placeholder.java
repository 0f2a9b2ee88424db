/*
 * Declares an empty public class with no members or behaviour.
 */
package com.obvato.idealhome.adapter;

public class Placeholder {
}
