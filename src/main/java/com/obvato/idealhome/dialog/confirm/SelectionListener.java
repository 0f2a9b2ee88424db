package com.obvato.idealhome.dialog.confirm;

/**
 * Receives the position number of whatever item the user selected.
 */
public interface SelectionListener {
    
    void onSelected(int position);
    
}
