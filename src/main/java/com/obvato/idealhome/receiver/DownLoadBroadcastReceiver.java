package com.obvato.idealhome.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		long downApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("version_code", 0);
		long savedDownloadId = sharedPreferences.getLong("code", 0);
		
		if (savedDownloadId == downApkId) {
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(
					downloadManager.getUriForDownloadedFile(downApkId),
					"application/vnd.android.package-archive");
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(installIntent);

		}
	}

}
