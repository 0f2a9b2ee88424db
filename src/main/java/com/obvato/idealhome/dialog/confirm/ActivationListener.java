/*
 * Receives a code request for a phone, then phone, code and password.
 */
package com.obvato.idealhome.dialog.confirm;

public interface ActivationListener {
    
    void requestCode(String phoneNo);
    
    void submitActivation(String phoneNo, String randomCode, String pwd);
    
}
