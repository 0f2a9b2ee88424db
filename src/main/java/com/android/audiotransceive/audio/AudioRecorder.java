package com.android.audiotransceive.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.android.audiotransceive.jni.MyJNI;
import com.android.audiotransceive.sdkcheck.SdkVerifier;

/**
 * Listens on the microphone and hands each block of samples to the native tone decoder
 * (jni.MyJNI). fft answers how many characters it decoded into its second array (one char code
 * each), 0 for none, or a negative error code. While the cached verification holds, each decoded
 * text goes to the listener.
 */
public class AudioRecorder extends Thread {

	public interface ResultListener {
		void onResult(String result);
	}

	private final ResultListener listener;
	private final Context context;
	private final MyJNI decoder = new MyJNI();
	private volatile boolean running = true;

	public AudioRecorder(ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Switches the decoder to listening for the door's "K" answer too (record mode 1) or back.
	 */
	public void setListenK(boolean listenK) {
		decoder.setParams(listenK ? 1 : 0, 0, MediaRecorder.AudioSource.MIC, ToneKeyPlayer.SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO);
	}

	public void setEnabled(boolean enabled) {
		setListenK(enabled);
	}

	/**
	 * Ends the loop; the thread then stops and releases the microphone itself.
	 */
	public void release() {
		running = false;
	}

	@Override
	public void run() {
		int size = Math.max(AudioRecord.getMinBufferSize(ToneKeyPlayer.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), ToneTable.READ_BUFFER_SIZE * 2);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, ToneKeyPlayer.SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		record.startRecording();
		short[] samples = new short[ToneTable.READ_BUFFER_SIZE];
		long[] chars = new long[ToneTable.READ_BUFFER_SIZE];
		while (running) {
			int read = record.read(samples, 0, samples.length);
			int count = read > 0 ? decoder.fft(samples, chars) : 0;
			if (count > 0 && SdkVerifier.isSdkUsable2(context)) {
				StringBuilder text = new StringBuilder();
				for (int i = 0; i < count; i++) {
					text.append((char) chars[i]);
				}
				listener.onResult(text.toString());
			}
		}
		record.stop();
		record.release();
	}
}
