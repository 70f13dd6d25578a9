/*
 * Loads a network image into an ImageView off the main thread, showing a bundled placeholder when
 * loading fails. doInBackground hands the first URL argument, the placeholder and the view to
 * DownloadNetImgUtil. onPostExecute then decodes the returned file Uri or falls back to the
 * placeholder.
 */
package com.evdenor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evdenor.main.R;

public class AsyncImageTask extends AsyncTask<String,  Integer, Uri> {
	
	private ImageView imageView;
	private Bitmap bitmap;
	private Context mContext;

	public AsyncImageTask(ImageView imageView,Context mContext){
		this.imageView = imageView;
		this.mContext = mContext;
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.default_download);
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri url = null;
		try {
			//加载网络图片
			url = DownloadNetImgUtil.getImage(params[0], bitmap,imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}


	@Override
	protected void onPostExecute(Uri result) {
		if (result == null || imageView == null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// The Uri's path is read as a local file path for decoding.
			Bitmap pngBM = BitmapFactory.decodeFile(result.getPath());
			imageView.setImageBitmap(pngBM);
		}
	}
}
