/*
 * Receives resend requests and the trimmed code typed in PayCodeDialog.
 */
package com.obvato.idealhome.dialog.confirm;

public interface PayCodeListener {
    
    void requestPayCode();
    
    void submitPayCode(String pwd);
    
}
