package com.android.audiotransceive.net;

/**
 * Callbacks of a VerifyRequest, on the main thread: onStart before it is sent, then onResponse
 * with the server's answer (errorMessage set when the server answered with an error status) or
 * onFailure when no answer came.
 */
public interface VerifyListener {
	void onStart();

	void onResponse(String response, String errorMessage);

	void onFailure();
}
