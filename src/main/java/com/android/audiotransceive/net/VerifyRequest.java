package com.android.audiotransceive.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the bundle's strings as a form to the verify server's method (base address + method). The
 * address is the setting "audiotransceive.verify.url" (a system property); by default 127.0.0.1
 * port 1, where nothing answers, so the check fails.
 */
public class VerifyRequest extends AsyncTask<Void, Void, String> {
	private static final String DEFAULT_URL = "http://127.0.0.1:1/";

	private final Bundle params;
	private final String method;
	private final VerifyListener listener;
	private String errorMessage;

	public VerifyRequest(Context context, Bundle params, String method, VerifyListener listener) {
		this.params = params;
		this.method = method;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onStart();
	}

	/**
	 * Returns the answer's body, or null when the server could not be reached.
	 */
	@Override
	protected String doInBackground(Void... voids) {
		Uri.Builder form = new Uri.Builder();
		for (String key : params.keySet()) {
			form.appendQueryParameter(key, params.getString(key));
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(
					System.getProperty("audiotransceive.verify.url", DEFAULT_URL) + method).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				errorMessage = status + " " + connection.getResponseMessage();
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (response == null) {
			listener.onFailure();
		} else {
			listener.onResponse(response, errorMessage);
		}
	}
}
