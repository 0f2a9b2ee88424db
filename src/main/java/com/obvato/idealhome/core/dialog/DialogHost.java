/*
 * Supplies the dialog's layout id and receives its create and start events.
 */
package com.obvato.idealhome.core.dialog;

public interface DialogHost
{
    int getLayoutId();

    void onDialogCreated(ViewDialog dialog);

    void onDialogStarted(ViewDialog dialog);
}
