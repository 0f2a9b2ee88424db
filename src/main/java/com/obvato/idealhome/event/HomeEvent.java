/*
 * Holds one event string, fixed at construction and kept private.
 */
package com.obvato.idealhome.event;

public class HomeEvent {
    private String event;
    public HomeEvent(String event) {
        this.event = event;
    }


}
