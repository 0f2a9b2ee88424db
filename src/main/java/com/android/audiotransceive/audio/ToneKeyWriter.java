package com.android.audiotransceive.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.audiotransceive.AudioTransceiveActivity;
import com.android.audiotransceive.prefs.DebugLog;
import com.android.audiotransceive.sdkcheck.SdkVerifier;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Same tone encoding as ToneKeyPlayer, but the samples are streamed straight to an AudioTrack and
 * followed by trailing frames.
 */
public class ToneKeyWriter {
	String TAG = "AudioTrackManager";
	public static final int SAMPLE_RATE = 44100;
	public static final int CHANNEL_MONO = 1;
	public static final int CHANNEL_STEREO = 2;
	public static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	public static final float VOLUME_MAX = 100;
	public static final String RESULT_FAIL_TAG = "RESULT_FAIL";
	public static final String RESULT_ILLEGAL_DATA_TAG = "RESULT_ILLEGAL_DATA";
	public static final String RESULT_FINISH_TAG = "RESULT_FINISH";

	AudioTrack audioTrack;
	boolean playing = false;
	String payload = "";

	AudioRecorder.ResultListener callback;
	private Context context;

	public ToneKeyWriter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The payload must be all hex; a non-empty head is appended after "d". An empty payload leaves
	 * payload null, and writeTone then reports illegal data.
	 */
	public void play(String payload, String head, final AudioRecorder.ResultListener callback) {
		this.callback = callback;
		// A track left by an earlier call is released first. This fires RESULT_FINISH on the
		// callback that was just stored.
		stopTrack();
		this.payload = null;
		if (!TextUtils.isEmpty(payload)) {
			initTones();

			playing = true;
			this.payload = payload;
			if (!TextUtils.isEmpty(head)) {
				this.payload = payload + "d" + head;
			}

			int min_buffer_size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			DebugLog.logDebug("start", "bufferSize:" + min_buffer_size);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, min_buffer_size * 2, AudioTrack.MODE_STREAM);

			// started only records whether play() threw; writeTone refuses to write unless it is
			// true.
			if (audioTrack != null) {
				try {
					audioTrack.play();
					started = true;
				} catch (Exception e) {
					started = false;
					DebugLog.logDebug(TAG, "初始化失败！！");
				}
			}
		}
	}

	float currentFreq;
	float amplitude;// 振幅
	int sampleCounter; // 正弦波样本点

	int headerSize;
	int frameSize;

	short[] headBuffer;
	short[] frameBuffer;

	private static float HEAD_FREQ;

	private static float[] FREQ_TABLE;

	public void initTones() {

		// Each tone frame is 256 samples, twice ToneTable.FRAME_SIZE.
		frameSize = ToneTable.FRAME_SIZE << 1;
		frameBuffer = new short[frameSize];

		FREQ_TABLE = new float[4];
		for (int i = 0; i < FREQ_TABLE.length; i++) {
			// Tone i is 2π·(53−i)/128, so i=0 gives about 2.60 and i=3 about 2.45.
			FREQ_TABLE[i] = (float) (2 * Math.PI / ToneTable.FRAME_SIZE) * (ToneTable.MAX_FREQ_INDEX - i);
			DebugLog.logDebug(TAG, "freqs[" + i + "]=" + FREQ_TABLE[i]);
		}

		headerSize = 176;
		headBuffer = new short[headerSize];
		HEAD_FREQ = 2.3561945f; // 3π/4
		DebugLog.logDebug(TAG, "freqHead:" + HEAD_FREQ);
	}

	/**
	 * If the cached verification fails, it returns with no callback. An empty payload reports
	 * RESULT_ILLEGAL_DATA, and a track that never started reports RESULT_FAIL.
	 */
	public void writeTone() {
		if (!SdkVerifier.isSdkUsable2(context)) {
			DebugLog.logInfo(getClass().getSimpleName(), "appkey不可用");
			return;
		}

		if (TextUtils.isEmpty(payload)) {
			callback.onResult(RESULT_ILLEGAL_DATA_TAG);
			return;
		}
		if (started) {
			int totalFrames = (payload.length() + 2) * ToneTable.STEP_COUNT;
			// Header, then (length+2)·3 tone frames, then 55 trailer frames. Example: "1A" gives
			// 176 + 12·256 + 55·256 = 17328 samples.
			int totalBufferSize = totalFrames * frameSize + headerSize+ frameSize * ToneTable.TRAILER_FRAMES;
			short[] outLeft = new short[totalBufferSize];
			encodedPayload = "";
			// send 1st sync
			encodedPayload += ToneTable.FREQ_CODES[14];
			for (int i = 0; i < payload.length(); i++) {
				// A non-hex character throws NumberFormatException here, and nothing catches it.
				int code = Integer.parseInt(payload.charAt(i) + "", 16);
				encodedPayload += ToneTable.FREQ_CODES[code];
			}
			// send 2nd sync
			encodedPayload += ToneTable.FREQ_CODES[15];

			currentFreq = HEAD_FREQ;
			ToneGenerator.prepare(headerSize);
			headBuffer = ToneGenerator.fillTone(headBuffer, currentFreq, headerSize);
			int out = 0;
			for (int i = 0; i < headerSize; i++) {
				outLeft[out++] = headBuffer[i];
			}

			ToneGenerator.prepare(frameSize);
			for (int k = 0; k < encodedPayload.length(); k++) {
				// Once stop() clears playing, the remaining frames stay zero; the trailer is still
				// appended after them.
				if (audioTrack != null && playing) {
					// Subtracting '0' turns a code character into a table index from 0 to 3.
					int freqIndex = encodedPayload.charAt(k) - 0x30; // 字符串转换成ASCⅡ码对应的数字
					currentFreq = FREQ_TABLE[freqIndex];
					frameBuffer = ToneGenerator.fillTone(frameBuffer,currentFreq, frameSize);
					for (int i = 0; i < frameSize; i++) {
						outLeft[out++] = frameBuffer[i];
					}
				}
			}

			// The trailer repeats whatever frameBuffer last held, normally the final tone of the
			// closing sync code.
			for (int i = 0; i < ToneTable.TRAILER_FRAMES; i++) {
				for (int j = 0; j < frameSize; j++) {
					outLeft[out++] = frameBuffer[j];
				}
			}

			int writeLen = 0;
			int totalLength = outLeft.length;
			// Writes are serialized on the track object. In stream mode, write waits until the
			// samples are queued.
			synchronized (audioTrack) {
				while (writeLen < totalLength) {
					int results = audioTrack.write(outLeft, writeLen, totalLength - writeLen);
					if (results < 0) {
						DebugLog.logDebug(TAG, "writelen:" + results);
						break;
					}
					writeLen += results;
					DebugLog.logDebug(TAG, "writelen:" + results);
				}
			}
			// Releasing the track here is what reports RESULT_FINISH once the data has been handed
			// over.
			stopTrack();
		} else {
			DebugLog.logDebug(TAG, "未初始化！！不播放！");
			callback.onResult(RESULT_FAIL_TAG);
			return;
		}
	}// end writeTone

	/**
	 * The steps run in this order: pause, flush, stop, release. The field is then nulled, so a
	 * second call does nothing. RESULT_FINISH is reported only when a track existed.
	 */
	private void stopTrack() {
		if (audioTrack != null) {
			audioTrack.pause();
			audioTrack.flush();
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;

			callback.onResult(RESULT_FINISH_TAG);
		}
	}

	@SuppressWarnings("unused")
	private void writeWavFiles(short[] sourceShort) {

		StringBuffer sb = new StringBuffer();
		byte[] sourceBytes = new byte[sourceShort.length * 2];
		int j = 0;
		for (int i = 0; i < sourceShort.length; i++) {
			sourceBytes[j++] = (byte) (sourceShort[i] & 0xFF);
			sourceBytes[j++] = (byte) ((sourceShort[i] >> 8) & 0xFF);
			String s = Integer.toHexString(sourceShort[i] & 0xFFFF);
			for (; s.length() < 4;) {
				s = "0" + s;
			}
			sb.append(i + "：" + s + "，" + sourceShort[i] + "\n");
		}
		dumpPcmText(sourceBytes);

		String save_path = Environment.getExternalStorageDirectory().getAbsolutePath();
		save_path = save_path + "/" + "MyWav" + ".txt";
		File resPath = new File(save_path);
		PrintStream ps;
		try {
			ps = new PrintStream(new FileOutputStream(resPath));
			ps.println(sb.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			save_path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			save_path = save_path + "/" + "MyWav" + ".wav";
			resPath = new File(save_path);
			if (resPath.exists()) {
				resPath.delete();
			}
			try {
				FileOutputStream resPcm = new FileOutputStream(resPath);
				long dataLen = sourceBytes.length;
				long rate = SAMPLE_RATE;
				int channels = CHANNEL_MONO;
				long byterate = rate * 16 * channels / 8;
				long chunksize = dataLen + 44 - 8;
				writeWavHeader(resPcm, dataLen, chunksize, rate, channels,byterate);
				DebugLog.logInfo("头信息长度", "=" + resPath.length());
				ByteArrayInputStream tempInput = new ByteArrayInputStream(sourceBytes);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = tempInput.read(buffer)) != -1) {
					resPcm.write(buffer, 0, read);
				}
				DebugLog.logInfo("数据长度", "=" + dataLen);
				DebugLog.logInfo("总长度", "=" + resPath.length());
				tempInput.close();
				resPcm.close();
				showSavedToast();
			} catch (Exception ex) {
				if (ex != null) {
					DebugLog.logInfo("Exception", "=" + ex.getMessage());
				}
			}
		}
	}// end writeWavFiles

	private void dumpPcmText(byte[] sourceBytes) {
		String save_path = Environment.getExternalStorageDirectory().getAbsolutePath();
		save_path = save_path + "/" + "MyWav_data" + ".txt";
		File resPath = new File(save_path);
		PrintStream ps;
		try {
			ps = new PrintStream(new FileOutputStream(resPath));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sourceBytes.length; i++) {
				sb.append(sourceBytes[i] + "\r\n");
			}
			ps.println(sb.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void dumpHeaderText(byte[] header) {
		String save_path = Environment.getExternalStorageDirectory().getAbsolutePath();
		save_path = save_path + "/" + "MyWav_header" + ".txt";
		File resPath = new File(save_path);
		PrintStream ps;
		try {
			ps = new PrintStream(new FileOutputStream(resPath));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < header.length; i++) {
				sb.append(header[i] + "\r\n");
			}
			ps.println(sb.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void writeWavHeader(FileOutputStream out, long totalAudioLen,
			long totalDataLen, long longSampleRate, int channels, long byteRate)
			throws IOException {
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF/WAVE header chunkid
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		header[4] = (byte) (totalDataLen & 0xff);// little endian 数据大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W'; // WAVE
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		header[12] = 'f'; // 'fmt ' chunk
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';
		header[16] = 16; // 4 bytes: size of 'fmt ' chunk
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		header[20] = 1; // format = 1 编码方式，1为PCM
		header[21] = 0;
		header[22] = (byte) channels; // 通道数 1
		header[23] = 0;
		header[24] = (byte) (longSampleRate & 0xff); // 采样率
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		// byte rate
		header[28] = (byte) (byteRate & 0xff);
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		header[32] = (byte) (2 * 16 / 8); // 2*16/8
		header[33] = 0;
		header[34] = 16;// 16 bits sample size
		header[35] = 0;
		header[36] = 'd'; // data
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		header[40] = (byte) (totalAudioLen & 0xff); // little endian 数据大小
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		dumpHeaderText(header);
		out.write(header, 0, 44);
	}

	private void showSavedToast() {
		AudioTransceiveActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AudioTransceiveActivity.instance, "文件名：MyWav.wav",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	boolean started = false;
	String encodedPayload = "";

	/**
	 * Only clears the flag checked before each frame. Frames not yet written stay zero, and the
	 * trailer is still written.
	 */
	public void stop() {
		playing = false;
	}

}
