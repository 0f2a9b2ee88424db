package com.eldedor.api;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.support.v4.app.FragmentActivity;

import com.android.audiotransceive.audio.ToneGenerator;
import com.android.audiotransceive.audio.ToneTable;
import com.eldedor.config.AudioConfig;
import com.eldedor.jni.MyJNI;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Entry of the door key v2 sound SDK. A play sends each key as tones on the music stream (coded
 * as ToneTable codes key v1) and after each key hands a block heard by the microphone to the
 * native decoder (jni.MyJNI): fft answers 1 with {state, data} in its second array when the door
 * answered, 0 when not, or a negative error code.
 */
public final class AudioSdkFacade {
    private static final int SAMPLE_RATE = 44100;
    private static MyJNI decoder;
    private static Thread player;

    public static void init(FragmentActivity activity) {
        if (decoder == null) {
            decoder = new MyJNI();
        }
    }

    /**
     * Hands the play speed and the sound settings to the decoder; success when it took them.
     */
    public static void startPlayback(int speed, FragmentActivity activity, PlayerCallback callback) {
        init(activity);
        callback.onResult(decoder.applyParams(speed, 0, AudioConfig.musicVolume, 0, 0) >= 0);
    }

    /**
     * Plays the keys one after the other, rounds times over, on a thread of its own, until the door
     * answers. Without an answer it ends with state 0 for the last key; after stop or release it
     * ends without a result.
     */
    public static void playLooped(FragmentActivity activity, final List<TrackInfo> tracks, final int rounds,
                                  final PlayStateListener listener) {
        init(activity);
        final MyJNI jni = decoder;
        player = new Thread() {
            @Override
            public void run() {
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
                track.play();
                record.startRecording();
                listener.onPlayStarted();
                short[] heard = new short[ToneTable.READ_BUFFER_SIZE];
                long[] answer = new long[2];
                int code = 0;
                TrackInfo last = null;
                for (int round = 0; round < rounds && player == this && code <= 0; round++) {
                    for (int i = 0; i < tracks.size() && player == this && code <= 0; i++) {
                        last = tracks.get(i);
                        short[] tones = tones(last);
                        track.write(tones, 0, tones.length);
                        code = record.read(heard, 0, heard.length) > 0 ? jni.fft(heard, answer) : 0;
                    }
                }
                track.stop();
                track.release();
                record.stop();
                record.release();
                if (code > 0) {
                    listener.onTrackResult(code, last, (int) answer[0], (int) answer[1]);
                } else if (player == this) {
                    listener.onTrackResult(code, last, 0, -1);
                }
            }
        };
        player.start();
    }

    /**
     * Sync code 14, two codes a byte of the key's code, key and seed, sync code 15; one tone of
     * 2 * FRAME_SIZE samples a code character.
     */
    private static short[] tones(TrackInfo info) {
        StringBuilder codes = new StringBuilder(ToneTable.FREQ_CODES[14]);
        for (byte b : (info.code + info.getKey() + info.getSeed()).getBytes(Charset.forName("UTF-8"))) {
            codes.append(ToneTable.FREQ_CODES[(b >> 4) & 0xF]).append(ToneTable.FREQ_CODES[b & 0xF]);
        }
        codes.append(ToneTable.FREQ_CODES[15]);
        int frame = ToneTable.FRAME_SIZE << 1;
        short[] samples = new short[codes.length() * frame];
        short[] buffer = new short[frame];
        ToneGenerator.prepare(frame);
        for (int i = 0; i < codes.length(); i++) {
            float freq = (float) (2 * Math.PI / ToneTable.FRAME_SIZE) * (ToneTable.MAX_FREQ_INDEX - (codes.charAt(i) - '0'));
            System.arraycopy(ToneGenerator.fillTone(buffer, freq, frame), 0, samples, i * frame, frame);
        }
        return samples;
    }

    /**
     * Ends a play and drops the decoder; the next init makes a new one.
     */
    public static void release() {
        player = null;
        decoder = null;
    }

    /**
     * Ends a play: the play's thread stops after the key it is sending, without a result.
     */
    public static void stop() {
        player = null;
    }
}
