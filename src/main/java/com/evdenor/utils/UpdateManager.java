/*
 * Decides from a VersionInfo whether to offer an update. The server's versionCode, parsed as an
 * int, is compared with the installed versionCode. A higher one opens a dialog whose positive
 * button downloads the APK on Tool.pool and then hands the saved file to the package installer
 * through the main-thread handler. An equal, lower or unreadable code only shows the "latest
 * version" toast.
 */
package com.evdenor.utils;

import java.io.File;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evdenor.main.R;
import com.evdenor.main.bean.VersionInfo;

/**
 * Compares the server's version with the app's: a newer one is offered in a dialog, downloaded and
 * handed to the installer; otherwise a "latest version" toast.
 */
public class UpdateManager {
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	private Context context = null;
	/**
	 * Bound to the main looper, so the toast or the installer start posted from a pool thread runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void isUpdate(final VersionInfo mVersionInfo) {
		int serverCode = 0;
		try {
			// For example, " 12 " trims to 12. A null or empty code throws, which leaves
			// serverCode at 0.
			serverCode = Integer.parseInt(mVersionInfo.getVersionCode().trim());
		} catch (Exception e) {
			// A missing or unreadable code counts as no update.
			e.printStackTrace();
		}
		int appCode = getVersionCode();
		Tool.Log_i("UpdateManager ... server " + serverCode + ", app " + appCode);
		// The comparison is strictly greater, so a server code equal to the app's counts as up to
		// date. With the app at code 1, an empty code (0) and "1" both end in the toast.
		if (serverCode > appCode) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.bulletin_update)
					.setMessage(mVersionInfo.getVersiondesc())
					.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							downloadApk(mVersionInfo.getAppPath());
						}
					})
					.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		} else {
			Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
		}
	}

	private int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// When the own package cannot be read the app counts as code 0, so any positive server
			// code offers the update.
			return 0;
		}
	}

	/**
	 * Downloads BASE_URL + appPath on Tool.pool, then starts the installer on the UI thread.
	 */
	private void downloadApk(final String appPath) {
		Tool.pool.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// The file takes the last path segment of appPath, so "/upload/evdenor.apk"
					// becomes evdenor.apk in the app's external files folder.
					final File apk = new File(context.getExternalFilesDir(null), Tool.getNameInUrl(appPath));
					// Any exception from the download or the file, not only a network error, goes
					// to the catch below: it shows the network-failure toast and starts no
					// installer.
					DownloadNetImgUtil.downloadToFile(Constants.BASE_URL + appPath, apk);
					Tool.Log_i("UpdateManager ... saved " + apk);
					handler.post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
							// The context need not be an activity, so the installer starts in a
							// new task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, R.string.mounting_network_fail, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
}
