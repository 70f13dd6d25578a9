/*
 * Fetches JSON from a URL with a blocking GET inside the constructor and reports the result to the
 * listener. onSuccess receives the response's "data" object; onFailure receives request_failure
 * for a non-200 status, or catch_Exception with the exception. Nothing happens when path or
 * listener is null. Because the request runs on the calling thread, Android callers must construct
 * it off the main thread.
 */
package com.evdenor.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 通过URL 获取JSON
 *
 */
public class HttpJson {
	/**
	 * Applied only as the read timeout, in milliseconds; connecting uses the connection's default.
	 */
	private static final int time_out = 5000;
	public static final int catch_Exception = -1;
	public static final int request_failure = -2;
	
	public interface HttpJsonListener {
		public void onSuccess(int requestCode, JSONObject response);
		public void onFailure(int errorCode, Throwable e);
	}
	
	public HttpJson(final String path, final HttpJsonListener mHttpJsonListener) {
		if (path != null && mHttpJsonListener != null) {
			URL url = null;
			HttpURLConnection conn = null;
			JSONObject jsonData = null;
			byte[] buff = new byte[1024];
			try {
				url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(time_out);
				conn.setRequestMethod("GET"); 
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					// 先收集全部字节再解码，避免多字节字符被缓冲区截断
					ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
					int len=0;
					InputStream in = conn.getInputStream();
					while((len = in.read(buff)) != -1){
						mOutputStream.write(buff, 0, len);
					}
					in.close();
					
					String json = new String(mOutputStream.toByteArray());
					if(json != null) {
						// A body without a "data" object throws here and is reported as
						// catch_Exception.
						jsonData = new JSONObject(json).getJSONObject("data");
					}
				} else {
					mHttpJsonListener.onFailure(request_failure, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHttpJsonListener.onFailure(catch_Exception, e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Called outside the try, so an exception thrown by onSuccess is not also reported as a
			// failure.
			if (jsonData != null) {
				// The request code passed is always 0.
				mHttpJsonListener.onSuccess(0, jsonData);
			}
		}
	}
	
}
