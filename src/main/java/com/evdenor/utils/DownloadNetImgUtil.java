package com.evdenor.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Blocking downloads for background threads: JSON text, and pictures saved as local files.
 */
public class DownloadNetImgUtil {
	/**
	 * 5000 ms applies to connecting and to each read, so a transfer that stalls fails after 5 s
	 * without data.
	 */
	private static final int time_out = 5000;

	/**
	 * The body of a GET as UTF-8 text; a status other than 200 or an IO error throws.
	 */
	public static String getNetJsonContent(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
			copy(in, mOutputStream);
			in.close();
			return new String(mOutputStream.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Saves the picture at url into the temp folder (the app's cache folder on a device) and returns
	 * the file's Uri.
	 */
	public static Uri getImage(String url) throws IOException {
		// The url's hash in hex tells apart equal file names from different addresses: a hash of
		// 1a2b and the name a.jpg give 1a2b_a.jpg.
		String name = Integer.toHexString(url.hashCode()) + "_" + Tool.getNameInUrl(url);
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		downloadToFile(url, file);
		return Uri.fromFile(file);
	}

	/**
	 * As getImage(url). The fallback bitmap and the view stay with the caller: this runs off the UI
	 * thread.
	 */
	public static Uri getImage(String url, Bitmap bitmap, ImageView imageView) throws IOException {
		return getImage(url);
	}

	/**
	 * Writes the body of url to file.
	 */
	static void downloadToFile(String url, File file) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(time_out);
		conn.setReadTimeout(time_out);
		conn.setRequestMethod("GET");
		// getResponseCode sends the request, so a failing status throws here before any caller
		// reads the body.
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			// The connection is closed here because on a throw the caller gets no connection to
			// close.
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buff = new byte[4096];
		int len = 0;
		// read returns -1 only at the end of the stream; a short read just loops again.
		while ((len = in.read(buff)) != -1) {
			out.write(buff, 0, len);
		}
	}
}
