/*
 * Marker type with no fields; an instance carries nothing but its type.
 */
package com.obvato.idealhome.event;

public class DestroyActEvent {
}
