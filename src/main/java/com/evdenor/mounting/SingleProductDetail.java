/*
 * Shows one product's picture and, when the picture is tapped, a popup with its details. A worker
 * thread fetches the product JSON from one of two endpoints, chosen by the "single" intent extra,
 * and parses it into productObj. The worker then downloads the picture to a file and posts its Uri
 * to handler. On the main thread, handler hides the loading panel and decodes that file into the
 * image view, or shows a failure toast on message 0. Each tap on the image builds a new
 * SelectPicPopupWindow from productObj and shows it at the bottom of the screen.
 */
package com.evdenor.mounting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evdenor.main.R;
import com.evdenor.mounting.entity.SingleProductObj;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleProductDetail extends Activity {
	/**
	 * 下载图片成功
	 */
	private static final int SUCCESS = 1;
	private static final String TAG = "SingleProductDetail";
	public static final String ACTION_SINGLE = "single";
	private ImageView productImg;
	private LinearLayout productLoadmore;
	private ImageView nav_icon_back;
	private String productId;
	private String modelId;
	/**
	 * -1 means the "single" extra was absent. Any other value makes getListItems use the
	 * QUERY_ACCESSOR endpoint.
	 */
	private int flag = -1;
	private SingleProductObj productObj;
	/**
	 * Holds the last parse result. It is kept across calls and returned unchanged when a parse
	 * fails.
	 */
	private SingleProductObj singleProductObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_product);
		// 获取启动本页的intent  
		Intent intent = getIntent();  
		// 获取数据 
		productId = intent.getStringExtra("productId");  
		modelId = intent.getStringExtra("modelId");  
		flag =  intent.getIntExtra(ACTION_SINGLE, -1);
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		productImg = (ImageView) findViewById(R.id.productImg);
		productLoadmore = (LinearLayout) findViewById(R.id.productLoadmore);
		
		
		// The fetch and the image download both run on this worker. loadImg is called from here,
		// so its network wait blocks this thread and not the UI.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					// If fetching or parsing failed, productObj may be null, and getProductPic
					// then throws; the catch below tells the failure with message 0.
					productObj = getListItems();
					Log.i(TAG, "我是SingleProductDetail页面的productObj"+productObj);
					//图片的地址连接被保存在Uri里面方便调用
					loadImg(productObj.getProductPic());
					
				} catch (Exception e) {
					e.printStackTrace();
					new NetworkException(handler);
				}
			}
		}).start();
		
		/**
		 * 返回键点击后关闭此Activity
		 */
		nav_icon_back.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each tap builds a fresh popup from the current productObj and keeps it in menuWindow,
		// where itemsOnClick can find it.
		productImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(SingleProductDetail.this, itemsOnClick, productObj);
				// 显示窗口
				menuWindow.showAtLocation((View) findViewById(R.id.productImg),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			}
		});	
	}
	
	private SelectPicPopupWindow menuWindow;
	/**
	 * Dismisses whichever popup was created most recently.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
		}

	};
	
	/**
	 * Load image.
	 * 
	 * @param URL
	 *            the URL
	 */

	protected void loadImg(String URL) {
		try {
			// The product's picture path is appended to BASE_URL. The handler reads the returned
			// Uri's path as a local file with decodeFile.
			Uri pngUri = DownloadNetImgUtil.getImage(Constants.BASE_URL + URL);
			Message message = handler.obtainMessage(SUCCESS);
			message.obj = pngUri;
			message.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			new NetworkException(handler);
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				//图片的地址连接被保存在这里
				Uri pngUri = (Uri) msg.obj;
				// Decoding happens only while the panel is still visible, so the image is set
				// once. decodeFile returns null for an unreadable file, which clears the view.
				if (productLoadmore.getVisibility() == View.VISIBLE) {
					productLoadmore.setVisibility(View.GONE);
					productImg.setVisibility(View.VISIBLE);
					Bitmap pngBM = BitmapFactory.decodeFile(pngUri.getPath());
					productImg.setImageBitmap(pngBM);
				}
				break;
			// Sent (NetworkException) when the product or its picture could not be had; it hides
			// the loading panel and shows the network-failure toast, once.
			case 0:
				if (productLoadmore.getVisibility() == View.VISIBLE) {
					productLoadmore.setVisibility(View.GONE);
					Toast.makeText(SingleProductDetail.this, getString(R.string.mounting_network_fail), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	
	/**
	 * 获取产品详情对象
	 */
	private SingleProductObj getListItems() {
		String singleStr = null;
		try {
			// With the flag set, the response is an object whose data.product is cut out and
			// wrapped in brackets. For example, {"data":{"product":{"a":1}}} becomes [{"a":1}], a
			// one-element array for the parser below.
			if (flag != -1) {
				singleStr = DownloadNetImgUtil.getNetJsonContent(Constants.QUERY_ACCESSOR+"?productId=" + productId + "&modelId=" + modelId);
				if(!TextUtils.isEmpty(singleStr)){
					try {
						JSONObject jsonObject = new JSONObject(singleStr);
						singleStr = jsonObject.getJSONObject("data").getJSONObject("product").toString();
						StringBuffer buf = new StringBuffer();
						buf.append("[");
						buf.append(singleStr);
						buf.append("]");
						singleStr = buf.toString();
					} catch (JSONException e) {
						// If that JSON cannot be read, singleStr keeps the raw response and goes
						// to the parser unchanged.
						e.printStackTrace();
					}
				}
			} else {
			// Without the flag, the product comes from the /jsonen/ view endpoint, with modelId
			// listed first.
			singleStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonProductView.shtml?modelId=" + modelId + "&productId=" + productId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new NetworkException(handler);
		}
		try {
			Tool.Log_i("singleStr == " + singleStr);
			// A parse failure is only logged. The method then returns the previous value of
			// singleProductObj, which is null on the first call.
			singleProductObj = JsonParserFactory.parseSingleProductList1(singleStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return singleProductObj;
	}
	
	
}
