package com.obvato.idealhome.event;

/**
 * 签到结果与获得的积分
 */
public class SignInEvent {

    private boolean signIn;
    private String score;

    public SignInEvent(boolean signIn, String score) {
        this.signIn = signIn;
        this.score = score;
    }

    public boolean isSignIn() {
        return signIn;
    }
}
