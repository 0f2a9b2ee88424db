package com.obvato.idealhome.view.materialspinner;

/**
 * Named only by a field of UserMessageActivity that nothing sets or reads.
 */
public class SpinnerHelper {
}
