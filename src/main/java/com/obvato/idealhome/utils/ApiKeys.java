package com.obvato.idealhome.utils;

public class ApiKeys {
    /**
     * Public and non-final, so any caller can reassign it at runtime.
     */
    public static String appKey = "YOUR_APP_KEY";

    /** Developer code for the ID-card scanner; no code is held here. */
    public static String DEV_CODE = "";
}
