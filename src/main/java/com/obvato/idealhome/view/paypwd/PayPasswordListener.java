package com.obvato.idealhome.view.paypwd;

/**
 * Told the six digits once the pay password is complete.
 */
public interface PayPasswordListener {
    void onPasswordEntered(String password);
}
