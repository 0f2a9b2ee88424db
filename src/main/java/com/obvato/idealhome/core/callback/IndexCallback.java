/*
 * Single-method callback that hands an integer index to its implementer.
 */
package com.obvato.idealhome.core.callback;

public interface IndexCallback
{
    void onIndex(int index);
}
