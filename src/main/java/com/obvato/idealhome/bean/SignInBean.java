/*
 * Holds sign-in results as three strings with plain getters and setters.
 */
package com.obvato.idealhome.bean;

/**
 * 签到bean
 */
public class SignInBean {
    /**
     * A String rather than a boolean, so callers compare its text instead of testing it directly;
     * it stays null until set.
     */
    private String hasSignToday;
    private String timeOfDuration;
    private String score;

    public String getHasSignToday() {
        return hasSignToday;
    }

    public void setHasSignToday(String hasSignToday) {
        this.hasSignToday = hasSignToday;
    }

    public String getTimeOfDuration() {
        return timeOfDuration;
    }

    public void setTimeOfDuration(String timeOfDuration) {
        this.timeOfDuration = timeOfDuration;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
