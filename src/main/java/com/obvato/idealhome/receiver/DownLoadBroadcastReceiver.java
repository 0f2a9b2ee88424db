/*
 * Opens the downloaded package with the system installer when a DownloadManager broadcast reports
 * the download whose id was saved under "code" in the "version_code" preferences; broadcasts for
 * other downloads are ignored.
 */
package com.obvato.idealhome.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Defaults to -1 when the broadcast has no id, and the saved id defaults to 0, so a
		// missing extra never matches a missing saved id.
		long downApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("version_code", Context.MODE_PRIVATE);
		long savedDownloadId = sharedPreferences.getLong("code", 0);
		
		if (savedDownloadId == downApkId) {
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri apkUri = downloadManager.getUriForDownloadedFile(downApkId);
			// DownloadManager gives no URI when the download did not finish successfully, so no
			// installer is started.
			if (apkUri == null) {
				return;
			}
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(
					apkUri,
					"application/vnd.android.package-archive");
			// NEW_TASK is required because a broadcast receiver's context is not an activity.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(installIntent);

		}
	}

}
