/*
 * Shows two mounting products side by side. It takes two product ids from the launching intent and
 * fetches one JSON comparison for both on a worker thread. The worker calls getListItems, which
 * downloads the JSON and parses it into the mountingList field, then posts SUCCESS to handler. The
 * handler runs on the main thread and reads mountingList rather than the message payload. A
 * loading panel stays up until the first SUCCESS or 0 message hides it, which either reveals the
 * table or shows a failure toast. The back button only finishes the activity.
 */
package com.evdenor.mounting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.R;
import com.evdenor.mounting.entity.MountingCompareProductObj;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Constants;

import java.util.List;

import org.json.JSONException;

public class MountingProductDetail extends Activity {
	private static final int SUCCESS = 1;
	private TextView productTypeOne;
	private TextView productTypeTwo;
	private TextView productNameOne;
	private TextView productNameTwo;
	private TextView productAdapterOne;
	private TextView productAdapterTwo;
	private TextView productCharacterOne;
	private TextView productCharacterTwo;
	private Button mountingTopLeft;
	private TableLayout productTable;
	private LinearLayout mountingLoadmore;
	/**
	 * Failure text is read once in onCreate so that the handler's 0 case can show it as a toast.
	 */
	private String mountingNetFail;
	private List<MountingCompareProductObj> listObj;
	/**
	 * Raw ids from the intent extras. A missing extra leaves null, and string concatenation turns
	 * that into the text "null" in the request.
	 */
	private String productOneId;
	private String productTwoId;
	/**
	 * After a successful load, listObj and mountingList hold the same parsed list. The handler
	 * reads mountingList.
	 */
	List<MountingCompareProductObj> mountingList = null;
	private static final String TAG = "MountingProductDetail";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mounting_product_detail);
		mountingNetFail = getString(R.string.mounting_network_fail);
		// 获取启动本页的intent  
		Intent intent = getIntent();  
		// 获取数据 
		productOneId = intent.getStringExtra("productOne");  
		// Both ids are required; together they form the single request in getListItems.
		productTwoId = intent.getStringExtra("productTwo");  
		System.out.println("productOneId="+productOneId);
		System.out.println("productTwoId="+productTwoId);
		productTypeOne = (TextView) findViewById(R.id.productTypeOne);
		productTypeTwo = (TextView) findViewById(R.id.productTypeTwo);
		productNameOne = (TextView) findViewById(R.id.productNameOne);
		productNameTwo = (TextView) findViewById(R.id.productNameTwo);
		productAdapterOne = (TextView) findViewById(R.id.productAdapterOne);
		productAdapterTwo = (TextView) findViewById(R.id.productAdapterTwo);
		productCharacterOne = (TextView) findViewById(R.id.productCharacterOne);
		productCharacterTwo = (TextView) findViewById(R.id.productCharacterTwo);
		mountingTopLeft = (Button) findViewById(R.id.mountingTopLeft);
		mountingLoadmore = (LinearLayout) findViewById(R.id.mountingLoadmore);
		productTable = (TableLayout)findViewById(R.id.productTable);
		mountingTopLeft.setOnClickListener(new View.OnClickListener() {
			/**
			 * 点击返回 finish 当前Activity
			 */

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The download runs off the main thread. Results come back only through handler, because
		// Android views may be touched only on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A failed fetch or parse has sent message 0 and ends here by throwing, so
					// SUCCESS comes only with a parsed list.
					listObj = getListItems();
					handler.sendMessage(handler.obtainMessage(SUCCESS, listObj));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 获取中英文对比解析出来的对象
	 */
	private List<MountingCompareProductObj> getListItems() throws JSONException {
		// Builds one request for both products by joining the ids with a comma. For example, ids
		// 12 and 34 give productId=12,34. With language fixed to "en", the /jsonen/ path is the
		// one requested.
		String mountingStr = null;
		try {
			String language = "en";
			Log.i(TAG, "我要判断中英文"+language);
			if ("zh".equals(language)) {
				
				mountingStr = DownloadNetImgUtil
						.getNetJsonContent(Constants.BASE_URL+"/json/jsonProductBjView.shtml?productId=" + productOneId+","+productTwoId);
			} else if ("en".equals(language)) {
				mountingStr = DownloadNetImgUtil
						.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonProductBjView.shtml?productId=" + productOneId+","+productTwoId);

			} else {
				mountingStr = DownloadNetImgUtil
						.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonProductBjView.shtml?productId=" + productOneId+","+productTwoId);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The handler is passed to NetworkException. mountingStr then stays null, and the
			// parse below still runs on it.
			new NetworkException(handler);
		}
		try {
			// An answer that does not parse is told as a failed download is, and ends the load.
			mountingList = JsonParserFactory.parseMountingCompareProduct1(mountingStr);
		} catch (JSONException e) {
			e.printStackTrace();
			new NetworkException(handler);
			throw e;
		}

		// On success the list is stored in mountingList, which the handler reads, and is also
		// returned to run, which posts it as the message object.
		return mountingList;
	}
	/**
	 * Created as a field initializer while the activity is built, so it is bound to the main
	 * thread's looper. A what of 1 fills the table, and 0 reports a failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// The loading panel is the one-shot gate: the first message to arrive hides it,
				// and only then is the table made visible. A later SUCCESS would still refill the
				// texts.
				if(mountingLoadmore.getVisibility()==View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					productTable.setVisibility(View.VISIBLE);
				}
				// With fewer than two parts found (an unknown id) there is nothing to compare.
				if (mountingList.size() < 2) {
					Toast.makeText(MountingProductDetail.this, getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
					break;
				}
				for (int i = 0; i < mountingList.size(); i++) {
					System.out.println("mountingList="+mountingList.get(i));
					
				}
				// Fixed to "en", so the En getters fill the views. Item 0 goes to the One column
				// and item 1 to the Two column; any items past the second are not shown.
				String curLanguage = "en";
				if ("zh".equals(curLanguage)){
					productTypeOne.setText(mountingList.get(0).getItemCode());
					productTypeTwo.setText(mountingList.get(1).getItemCode());
					productNameOne.setText(mountingList.get(0).getProductName());
					productNameTwo.setText(mountingList.get(1).getProductName());
					productAdapterOne.setText(mountingList.get(0).getProductAdapterModel());
					productAdapterTwo.setText(mountingList.get(1).getProductAdapterModel());
					productCharacterOne.setText(mountingList.get(0).getProductDesc());
					productCharacterTwo.setText(mountingList.get(1).getProductDesc());
				} else if ("en".equals(curLanguage)) {
					productTypeOne.setText(mountingList.get(0).getItemCodeEn());
					productTypeTwo.setText(mountingList.get(1).getItemCodeEn());
					productNameOne.setText(mountingList.get(0).getProductNameEn());
					productNameTwo.setText(mountingList.get(1).getProductNameEn());
					productAdapterOne.setText(mountingList.get(0).getProductAdapterModelEn());
					productAdapterTwo.setText(mountingList.get(1).getProductAdapterModelEn());
					productCharacterOne.setText(mountingList.get(0).getProductDescEn());
					productCharacterTwo.setText(mountingList.get(1).getProductDescEn());
				}else {
					productTypeOne.setText(mountingList.get(0).getItemCodeEn());
					productTypeTwo.setText(mountingList.get(1).getItemCodeEn());
					productNameOne.setText(mountingList.get(0).getProductNameEn());
					productNameTwo.setText(mountingList.get(1).getProductNameEn());
					productAdapterOne.setText(mountingList.get(0).getProductAdapterModelEn());
					productAdapterTwo.setText(mountingList.get(1).getProductAdapterModelEn());
					productCharacterOne.setText(mountingList.get(0).getProductDescEn());
					productCharacterTwo.setText(mountingList.get(1).getProductDescEn());
				}
				break;
			case 0:
				// A 0 that arrives after the panel is already hidden shows no toast, so at most
				// one failure toast appears per load.
				if(mountingLoadmore.getVisibility()==View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					Toast.makeText(MountingProductDetail.this, mountingNetFail, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

}
