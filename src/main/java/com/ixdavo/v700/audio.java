/*
 * Runs two-way 8 kHz mono 16-bit PCM audio on two background threads. One thread reads the
 * microphone and passes the samples to talk.atx, and the other pulls samples from talk.arx and
 * plays them. start creates both threads only when neither is running. stop asks each loop to end,
 * after which each thread stops and releases its audio device.
 */
package com.ixdavo.v700;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public class audio {
	public static void start() {
		// Both references must be null, so calling start a second time before stop creates no
		// extra threads.
		if (aRec == null && aPlay == null) {
 			aRec = new AudioRec();
			(new Thread(aRec)).start();
			aPlay = new AudioPlay();
			(new Thread(aPlay)).start();
		}
	}
	
	public static void stop() {
		if (aRec != null) {
			// Only clears the loop flag. The thread finishes its current read or write before it
			// releases the recorder, and clearing the reference lets a later start create a new
			// pair.
			aRec.stop();
			aRec = null;
		}
		if (aPlay != null) {
			aPlay.stop();
			aPlay = null;
		}
	}
	
	public static AudioRec aRec = null;
	public static AudioPlay aPlay = null;
	
	public static class AudioRec implements Runnable {
		public void run()  {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			short[] buff = new short[512];
			int msize=AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT,
					AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord record = new AudioRecord( MediaRecorder.AudioSource.MIC,  8000,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, msize );
			record.startRecording();
			
			System.out.println("AudioRec start");
			
			// read returns the number of shorts filled, up to 512. Only a positive count is sent
			// on; a zero or a negative error code leads to a 20 ms pause before the next try.
			while (running) {
				int n = record.read(buff, 0, buff.length);
				if (n > 0 )
					talk.atx(buff, n);
				else {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			record.stop();
			record.release();
			
			System.out.println("AudioRec stop");
		}
		
		public void stop() {
			running = false;
		}
		
		/**
		 * volatile so that the loop in run sees the false written by stop from another thread.
		 */
		private volatile boolean running = true;
	}
	
	public static class AudioPlay implements Runnable {
		public void run() {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			short[] data = new short[2000];
			int msize=AudioTrack.getMinBufferSize(8000,
					AudioFormat.CHANNEL_OUT_MONO,			//设置单声道输出
					AudioFormat.ENCODING_PCM_16BIT);				//设置音频数据16位
			AudioTrack track=new AudioTrack(AudioManager.STREAM_MUSIC, 8000, 
					AudioFormat.CHANNEL_OUT_MONO,
	                AudioFormat.ENCODING_PCM_16BIT,
	                msize,AudioTrack.MODE_STREAM);
			
			track.setStereoVolume(1.0f, 1.0f);
			track.play();
			
			System.out.println("AudioPlay start");
	    	
			while (running) {
				// arx fills at most 2000 shorts and returns how many it filled; when nothing is
				// available the thread sleeps 20 ms instead of spinning.
				int m = talk.arx(data, data.length);
				if (m > 0 ) {
					track.write(data, 0, m);
					track.flush();
				}
				else {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			track.stop();
			track.release();
			
			System.out.println("AudioPlay stop");
		}
		
		public void stop() {
			running = false;
		}
		
		public volatile boolean running = true;
	}
}
