/*
 * Holds shared constants for the smart-home app: settings keys for zone, talk, SIP and server
 * options, broadcast action strings, label and option arrays, and a helper that turns a packed int
 * address into dotted text. Every member is static and final, so callers read the values directly
 * without creating an instance.
 */
package com.ixdavo.smarthome.util;

/**
 * Declared final so it cannot be subclassed; it has no instance state and holds only static
 * members.
 */
public final class AppConstants {
    public static final int DEFAULT_ZERO_A = 0;
    public static final int DEFAULT_ZERO_B = 0;
    
    public final static int ONE_C =1;
    public final static int TWO_D =2;
    public final static int TWO_E =2;
    public final static int ZERO_F =0;

    public static final int ONE_G = 1;
    public static final int TWO_H = 2;
    
    public final  static int ONE_I=1;
	
	/**
	 * Timeout in milliseconds, so 15000 is fifteen seconds.
	 */
	public static final int TIMEOUT_MS = 15000;
	
	/**
	 * Scheme prefix to put in front of a user or address when building a SIP URI string.
	 */
	public static final String SIP_URI_PREFIX = "sip:";
	
	public final static int NINE_L = 9;

	
    public final static int SIXTEEN_M=16;
    public final static int ZERO_N = 0;
    public final static int ONE_O = 1;
    public final static int TWO_P = 2;
    public final static int THREE_Q = 3;
    public final static int ZERO_R = 0;
    public final static int ONE_S = 1;
    public final static int TWO_T = 2;

    // Zone Options Defined.
    public static final String ZONE_DEFENCE_KEY = "zone.defence";
    public static final String ZONE_TYPE_KEY = "zone.type";
    public static final String ZONE_DELAY_KEY = "zone.delay";
    public static final String ZONE_SENSOR_KEY = "zone.sensor";
    public static final String ZONE_SCENES_KEY = "zone.scenes";
    public static final String ZONE_MSG_KEY = "zone.msg";
    
    /**
     * Custom broadcast action names, each prefixed with the app package name, unlike the system
     * action strings further down.
     */
    public static final String ACTION_UPDATE_DEVICES_STATE = "com.ixdavo.smarthome.UpdateDevicesState";
    public static final String ZONE_INDEX_KEY = "zone.index";

    public static final String ACTION_UPDATE_SECURITY_STATE = "com.ixdavo.smarthome.UpdateSecurityState";
    
    public static final String ACTION_CALL_STATE = "com.ixdavo.smarthome.CallStateAction";
    public static final String ACTION_SIP_QUERY_TIMEOUT = "com.ixdavo.smarthome.SipQueryTimeoutAction";
    
    // 网络连接变化
  	public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
  	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
  	public static final String ACTION_ETH_STATE = "android.intent.action.ETH_STATE";
    
    // Talk Setting Keys defined.
    public static final String TALK_BUILDING_KEY = "talk.building";
    public static final String TALK_UNIT_KEY = "talk.unit";
    public static final String TALK_FLOOR_KEY = "talk.floor";
    public static final String TALK_FAMILY_KEY = "talk.family";
    public static final String TALK_DCODE_KEY = "talk.dcode";
    
    public static final String TALK_SYNC_KEY = "talk.sync";
    
    public static final String TALK_USER_KEY = "talk.user";
    public static final String TALK_PASSWORD_KEY = "talk.password";
    
    // SIP Options defined.
    public static final String SIP_USER_KEY = "sip.user";
    public static final String SIP_PASSWORD_KEY = "sip.password";
    public static final String SIP_PROXY_IP_KEY = "sip.proxy.ip";
    
    public static final String SIP_SWITCH_KEY = "sip.switch";
    
    // Manage Server
    public static final String MANAGE_SERVER_IP_KEY = "manage.server.ip";
    
    public static final String VIDEO_BITRATE_KEY = "video_bitrate";
    public static final int TEN_V = 10;
    public final static String DEVICE_TYPE_AIR="air";
    public final static String DEVICE_TYPE_LIGHT="light";
    public final static String DEVICE_TYPE_CURTAIN="curtain";
    public final static int ONE_Z=1;
    /**
     * Display labels indexed from zero: index 0 is the delay choice, 1 is emergency and 2 is the
     * 24-hour mode.
     */
    public final static String[] DELAY_OPTION_LABELS = { "延时","紧急","24小时"};
    
    /**
     * Minute choices stored as strings for display; Integer.parseInt turns an entry into its
     * number, for example index 6 gives 40.
     */
    public static final String[] TIME_OPTIONS_MINUTES = { "0", "5", "10", "15", "20",
	        "25", "40", "60" };
    /**
     * Alarm sensor type names, nine entries indexed 0 to 8, such as index 0 for smoke and index 3
     * for door contact.
     */
    public static final String[] ALARM_TYPE_NAMES = {"烟感", "煤气", "红外", "门磁",
	        "窗磁", "紧急按钮", "水浸", "紧急绳索","床头按钮" };
    public static final int[] INDEX_SEQUENCE = { 0, 1, 2, 3, 4 };
    
    

    
    // Converts a little-endian int address to dotted notation
    public static String intToIpString(int i) {
	return (i & 0xFF) + "." +
	((i >> 8 ) & 0xFF) + "." +
	((i >> 16 ) & 0xFF) + "." +
	(i >> 24 & 0xFF) ;
    }
    
    
   
}
