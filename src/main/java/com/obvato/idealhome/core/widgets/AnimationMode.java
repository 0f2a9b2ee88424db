/*
 * Names the arc animation styles; PathFactory builds LinearArcPath for LINEAR and SweepArcPath
 * otherwise.
 */
package com.obvato.idealhome.core.widgets;

public enum AnimationMode {
    LINEAR,
    OVERDRAW
}
