package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for TalkingData's analytics agent (a service no registry serves): takes the calls and sends nothing.
 */
public class TCAgent {
    public static void onEvent(Context context, String eventId, String label, Map map) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
