package com.android.audiotransceive.sdkcheck;

/**
 * Called with true when the verification currently allows use, otherwise false.
 */
public interface VerifyCallback {
	   void onResult(Boolean isavaible);
}
