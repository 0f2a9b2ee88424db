package com.android.audiotransceive.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.android.audiotransceive.prefs.DebugLog;
import com.android.audiotransceive.sdkcheck.SdkVerifier;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encodes a hex payload as a sequence of sine tones, writes them to a WAV file and plays that file
 * through MediaPlayer.
 */
public class ToneKeyPlayer {
	String TAG="AudioTrackManager";
	public static final int SAMPLE_RATE = 44100; 
	public static final int CHANNEL_MONO = 1;
	public static final int CHANNEL_STEREO = 2;
	public static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	public static final float VOLUME_MAX = 100;
	public static final String RESULT_FAIL_TAG="RESULT_FAIL";
	public static final String RESULT_ILLEGAL_DATA_TAG="RESULT_ILLEGAL_DATA";
	public static final String RESULT_FINISH_TAG="RESULT_FINISH";

	AudioTrack audioTrack;
	boolean playing=false;
	String payload="";
	
	AudioRecorder.ResultListener callback;
	private Context context;

	public ToneKeyPlayer(Context context) {
		super();
		this.context=context;
	}

	/**
	 * An empty payload leaves payload null, so encodeAndPlay reports illegal data. A non-empty
	 * head is appended after "d", which is itself a hex digit. Every character must be hex because
	 * each is parsed base 16 later.
	 */
	public void play(String payload,String head,final AudioRecorder.ResultListener callback) {
		this.callback=callback;
		this.payload=null;
		if(!TextUtils.isEmpty(payload)){
			initTones();

			playing=true;
			this.payload=payload;
			if(!TextUtils.isEmpty(head)){
				this.payload=payload+"d"+head;
			}

			int min_buffer_size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			DebugLog.logDebug("start", "bufferSize:"+min_buffer_size);
			if(audioTrack!=null){
				audioTrack.release();
			}
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
					min_buffer_size*2, AudioTrack.MODE_STREAM);

			// started only records whether play() threw. This class never writes to the track; it
			// only gates the frame loop.
			if(audioTrack!=null){
				try{
					audioTrack.play();
					started=true;
				}catch(Exception e){
					started=false;
					DebugLog.logDebug(TAG, "初始化失败！！");
				}
			}
		}
	}
	
	float currentFreq;
	float amplitude;//振幅
	int sampleCounter;  //正弦波样本点

	int headerSize;
	int frameSize;

	short[] headBuffer;
	short[] frameBuffer;

	private static float HEAD_FREQ;

	private static float[] FREQ_TABLE;

	public void initTones() {

		// Each tone frame is 256 samples, twice ToneTable.FRAME_SIZE.
		frameSize = ToneTable.FRAME_SIZE<<1;
		frameBuffer = new short[frameSize];

		FREQ_TABLE = new float[4];
		for(int i=0; i<FREQ_TABLE.length; i++) {
			// Tone i is 2π·(53−i)/128, so i=0 gives about 2.60 and i=3 about 2.45.
			FREQ_TABLE[i] = (float)(2 *Math.PI/ToneTable.FRAME_SIZE) * (ToneTable.MAX_FREQ_INDEX-i);
			DebugLog.logDebug(TAG, "freqs["+i+"]="+ FREQ_TABLE[i]);
		}

		headerSize = 176;
		headBuffer = new short[headerSize];
		HEAD_FREQ = 2.3561945f; // 3π/4
		DebugLog.logDebug(TAG, "freqHead:"+ HEAD_FREQ);
	}

	public void encodeAndPlay(){
		// When the cached verification fails, nothing is encoded and no callback fires.
		if(!SdkVerifier.isSdkUsable2(context)){
			DebugLog.logInfo(getClass().getSimpleName(), "appkey不可用");
			return;
		}
		
		if(!TextUtils.isEmpty(payload)){
			// Header, then three frames for each payload character plus the two sync codes.
			// Example: "1A" gives 176 + (2+2)·3·256 = 3248 samples.
			short[]outLeft = new short[(payload.length()+2)*ToneTable.STEP_COUNT*frameSize + headerSize];
			encodedPayload="";
			//send 1st sync
			encodedPayload+=ToneTable.FREQ_CODES[14];
			for(int i=0; i<payload.length(); i++) {
				// A non-hex character throws NumberFormatException here, and nothing catches it.
				int code = Integer.parseInt(payload.charAt(i) + "", 16);
				encodedPayload += ToneTable.FREQ_CODES[code];
			}
			//send 2nd sync
			encodedPayload+=ToneTable.FREQ_CODES[15];

			currentFreq = HEAD_FREQ;
			ToneGenerator.prepare(headerSize);
			headBuffer=ToneGenerator.fillTone(headBuffer, currentFreq, headerSize);
			int out = 0;
			for(int i=0; i<headerSize; i++){
				outLeft[out++]=headBuffer[i];
			}

			ToneGenerator.prepare(frameSize);
			for (int k = 0; k < encodedPayload.length(); k++) {
				// Once stop() clears playing, the remaining frames stay zero, so the file keeps
				// its full length with silence at the end.
				if (audioTrack != null&& playing) {
					// Subtracting '0' turns a code character into a table index from 0 to 3.
					int freqIndex = encodedPayload.charAt(k) - 0x30; //字符串转换成ASCⅡ码对应的数字
					currentFreq = FREQ_TABLE[freqIndex];
					frameBuffer = ToneGenerator.fillTone(frameBuffer,currentFreq, frameSize);
					for (int i = 0; i < frameSize; i++) {
						
						outLeft[out++]=frameBuffer[i];
					}
				}
			}

			// callback must be non-null on every path from here on.
			if(!writeWavFile(outLeft)){
				callback.onResult(RESULT_FAIL_TAG);
				return;
			}

			// The player is static and reused; stop and reset return it to the idle state that
			// setDataSource requires.
			if(mediaPlayer!=null){
				try{
					mediaPlayer.stop();
				}catch(IllegalStateException e){
					DebugLog.logDebug(TAG, "stop skipped: "+e);
				}
				mediaPlayer.reset();
			}

			try{
				if(mediaPlayer==null){
					mediaPlayer=new MediaPlayer();
				}
				mediaPlayer.setDataSource(outputPath);
				mediaPlayer.prepare();
				mediaPlayer.start();

				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						callback.onResult(RESULT_FINISH_TAG);
					}
				});
			}catch(Exception e){
				e.printStackTrace();
				callback.onResult(RESULT_FAIL_TAG);
			}
		}else{
			callback.onResult(RESULT_ILLEGAL_DATA_TAG);
		}
	}

	private void stopTrack() {
		if(audioTrack!=null){
			audioTrack.pause();
			audioTrack.flush();
			audioTrack.stop();
			audioTrack.release();
			audioTrack=null;

			callback.onResult(RESULT_FINISH_TAG);
		}
	}
	
	private static String outputPath;
	private static MediaPlayer mediaPlayer;
	/**
	 * Writes the samples as mono 44.1 kHz 16-bit WAV to key.wav in the external storage root,
	 * replacing any earlier file. Returns false when storage is not mounted or writing fails.
	 */
	private static boolean writeWavFile(short[] sourceShort){

		boolean res=false;

		byte[] sourceBytes = new byte[sourceShort.length*2];
		int j=0;
		for(int i=0;i<sourceShort.length;i++){
			// Low byte first, because WAV PCM data is little-endian.
			sourceBytes[j++]=(byte)(sourceShort[i]&0xFF);
			sourceBytes[j]=(byte)((sourceShort[i]>>8)&0xFF);
			j++;
		}

		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String save_path = android.os.Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			outputPath = save_path + "/" + "key" + ".wav";
			DebugLog.logInfo("play", "save path="+ outputPath);
			File resPath = new File(outputPath);

			if (resPath.exists()) {
				resPath.delete();
			}
			FileOutputStream resPcm = null;
			try {
				resPcm = new FileOutputStream(resPath);
				long dataLen = sourceBytes.length;
				long rate = SAMPLE_RATE;
				int channels = CHANNEL_MONO;
				// 44100·16·1/8 = 88200 bytes per second.
				long byterate = rate * 16 * channels / 8;
				// The RIFF size excludes its first 8 bytes: 6496 data bytes give 6532.
				long chunksize = dataLen + 44 - 8;
				writeWavHeader(resPcm,dataLen,chunksize,rate,channels,byterate);

				ByteArrayInputStream tempInput = new ByteArrayInputStream(
						sourceBytes);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = tempInput.read(buffer)) != -1) {
					resPcm.write(buffer, 0, read);
				}
				tempInput.close();
				resPcm.close();

				res=true;
			} catch (Exception ex) {
				DebugLog.logInfo("play", "保存异常");
			} finally {
				if (resPcm != null) {
					try {
						resPcm.close();
					} catch (IOException e) {
						DebugLog.logInfo("play", "close failed");
					}
				}
			}
		}
		return res;
	}
	
	/**
	 * Builds the 44-byte RIFF header. totalAudioLen is the data byte count and totalDataLen is the
	 * RIFF chunk size; multi-byte fields are little-endian.
	 */
	private static void writeWavHeader(FileOutputStream out,long totalAudioLen,long totalDataLen,long longSampleRate,int channels,long byteRate)throws IOException {
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF/WAVE header  chunkid
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		header[4] = (byte) (totalDataLen & 0xff);//little endian 数据大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W'; //WAVE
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
		header[22] = (byte) channels; //通道数 1
		header[23] = 0;
		header[24] = (byte) (longSampleRate & 0xff); //采样率
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		//byte rate
		header[28] = (byte) (byteRate & 0xff);
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		header[32] = (byte) (channels * 16 / 8); //channels*16/8
		header[33] = 0;
		header[34] = 16;//16 bits sample size
		header[35] = 0;
		header[36] = 'd'; //data
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		header[40] = (byte) (totalAudioLen & 0xff);  //little endian 数据大小
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		out.write(header, 0, 44);
	}
	
	boolean started=false;
	String encodedPayload="";
	/**
	 * Only clears the flag checked before each frame; the MediaPlayer keeps playing.
	 */
	public void stop() {
		playing=false;
	}
	


}
