package com.android.audiotransceive.audio;

/**
 * Makes the sine samples of one tone. prepare starts a new block at phase 0; fillTone goes on from
 * where the last call of the block stopped, so the frames of a block join without a click.
 */
public class ToneGenerator {
	private static int sampleCounter;

	public static void prepare(int length) {
		sampleCounter = 0;
	}

	/**
	 * freq is in radians per sample, as in the tone tables of ToneKeyPlayer; full scale amplitude.
	 */
	public static short[] fillTone(short[] buffer, float freq, int length) {
		for (int i = 0; i < length; i++) {
			buffer[i] = (short) (Math.sin(freq * sampleCounter++) * Short.MAX_VALUE);
		}
		return buffer;
	}
}
