/*
 * Declares a class with no fields or methods of its own.
 */
package com.obvato.idealhome.bean;

public class EmptyBean {
}
