package com.android.audiotransceive.audio;

public class ToneTable {
    public static final int FRAME_SIZE = 128;
    public static final int MAX_FREQ_INDEX = 53;
    public static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

    /**
     * Indexed by a hex digit's value; entries 14 and 15 double as start and end sync codes. Each
     * character, '0' to '3', selects one of four tones.
     */
    public static final String[] FREQ_CODES = { "000", "013", "022", "031",
            "103", "112", "121", "130", "202", "211", "220", "233", "301",
            "310", "323", "332" };

    public static final int TRAILER_FRAMES = 55;
    public static final int SILENCE_FRAMES = 50;

    public static final int READ_BUFFER_SIZE = 1024; //1024的buffer大小

    public static final int CHANNEL_COUNT = 2;
    public static final int PREAMBLE_LENGTH = 32;
    public static final int SYNC_LENGTH = 12;
    public static final int CHECKSUM_LENGTH = 5;
    public static final int STEP_COUNT = 3;

    public static int retryCount = 15;
    public static int maxRetries = 15;
    public static int minGapMs = 100;
    public static int maxGapMs = 200;
    public static int pauseMs = 3000;

}
