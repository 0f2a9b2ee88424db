package com.android.audiotransceive;

import android.app.Activity;
import android.os.Bundle;

/**
 * The audio library's own screen. While it is shown, instance points at it, so ToneKeyWriter can
 * show its notices on it.
 */
public class AudioTransceiveActivity extends Activity {
	public static AudioTransceiveActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
}
