/*
 * Shows the models of one accessory sort as a list and opens the product list for a tapped model.
 * onCreate reads the sort and search extras, wires the list and back button, then starts a thread
 * that calls getListItems, which builds the request URL, downloads and parses the answer and
 * stores it in mountingList. On success the thread sends SUCCESS to handler, which runs on the UI
 * thread and puts listObj into an adapter. The click listener reads mountingList, so it depends on
 * that list being the one the adapter shows.
 */
package com.evdenor.mounting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.R;
import com.evdenor.mounting.adapter.MountingModelListAdapter;
import com.evdenor.mounting.entity.MountingModelListObj;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Constants;

import java.util.List;

import org.json.JSONException;

/***
 * 配件资料字类展示列表
 * 
 */
public class MountingClassyDetail extends Activity {
	private static final String TAG = "MountingClassyDetail";

	private ListView mountingClassifyList;
	private LinearLayout mountingLoadmore; 
	private String sortId;
	private String sortName; 
	private String productItemCode;
	private String productItemCodeEn;
	private boolean searchProcess; 

	/**
	 * Set by getListItems and read by the click listener; after a successful load it is the same
	 * list object as listObj, so a tapped position indexes straight into it.
	 */
	private List<MountingModelListObj> mountingList = null; 
	private List<MountingModelListObj> listObj; 

	private String mountingClassify;
	private String mountingNetFail;

	/**
	 * Message code for a loaded list; handler also takes 0, shown as a network failure toast, and
	 * 3, shown as a no-data toast.
	 */
	private static final int SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mounting_classify);
		
		mountingNetFail = getString(R.string.mounting_network_fail);
		
		Intent intent = getIntent();
		sortId = intent.getStringExtra("sortId");
		sortName = intent.getStringExtra("sortName");
		productItemCode = intent.getStringExtra("productItemCode");
		// Defaults to false when the extra is absent, which selects the unfiltered request in
		// getListItems.
		searchProcess = intent.getBooleanExtra("searchProcess", false);
		mountingClassify = intent.getStringExtra("mountingClassify");
		
		ImageView nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		TextView nav_logo_text = (TextView) findViewById(R.id.nav_logo_text);
		
		mountingClassifyList = (ListView)findViewById(R.id.mountingClassifyList);
		mountingLoadmore = (LinearLayout) findViewById(R.id.mountingLoadmore);
		
		nav_logo_text.setVisibility(View.INVISIBLE);
		getString(R.string.top_reback);
		Log.i(TAG, "我是MountingClassyDetail的sortName" + sortName);
		
		mountingClassifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//如果数据结果个数为0的时候必须阻止跳转
				String productCount = mountingList.get(position).getProductCount();
				Log.i(TAG, "mountingList的长度"+mountingList.size());
				// Only a count equal to the exact string "0类" stops here with the no-data toast
				// through message 3; any other value, null included, goes on to the product list.
				if("0类".equals(productCount)){
					Message message = handler.obtainMessage(3);
					message.sendToTarget();
				}else{
					String modelId = mountingList.get(position).getModelId();
					String modelName = null;
					// cho is fixed to "en", so the English model name is sent, cut to its first
					// five characters: a nine-character name keeps five, a four-character one is
					// unchanged.
					String cho = "en";
					if ("zh".equals(cho)) {
						modelName = mountingList.get(position).getModelName();
					} else if ("en".equals(cho)) {
						modelName = mountingList.get(position).getModelNameEn();
						if (modelName.length() > 5) {
							modelName = modelName.substring(0, 5);
						}
					} else {
						modelName = mountingList.get(position).getModelNameEn();
						if (modelName.length() > 5) {
							modelName = modelName.substring(0, 5);
						}
					}
					// These extras use the keys MountingClassyProduct reads in its onCreate;
					// sortName is not among them.
					Intent intent = new Intent();
					intent.putExtra("modelId", modelId);
					intent.putExtra("modelName", modelName);
					intent.putExtra("productItemCode", productItemCode);
					intent.putExtra("searchProcess", searchProcess);
					intent.setClass(MountingClassyDetail.this,
							MountingClassyProduct.class);
					startActivity(intent);
				}
			}
		});

		nav_icon_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		}); 

		// Network work runs off the UI thread and results return through handler, since only the
		// UI thread may touch the views; if getListItems throws, no SUCCESS is sent.
		new Thread(new Runnable() {
			public void run() {
				try {
					listObj = getListItems();
					handler.sendMessage(handler.obtainMessage(SUCCESS, listObj));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	  
	/**
	 * Created with no Looper argument while the activity is constructed on the main thread, so
	 * handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS: 
				MountingModelListAdapter mountingClassy = new MountingModelListAdapter(
						MountingClassyDetail.this, listObj);
				mountingClassifyList.setAdapter(mountingClassy);
				// The loading view is swapped for the list only while it is still visible.
				if(mountingLoadmore.getVisibility() == View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					mountingClassifyList.setVisibility(View.VISIBLE);
				} 
				break; 
				
			case 0:
				// The failure toast shows only while the loading view is on screen; once it is
				// gone, message 0 does nothing.
				if(mountingLoadmore.getVisibility() == View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					Toast.makeText(MountingClassyDetail.this, mountingNetFail, Toast.LENGTH_SHORT).show();
				} 
				break;
				
			case 3:
				Toast.makeText(MountingClassyDetail.this, getResources().getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};


	private List<MountingModelListObj> getListItems() throws JSONException {
		String mountingStr=null;
		String url;
		try {
			String cho = "en";
			// With cho fixed to "en", the request goes to the jsonen path; in search mode the item
			// code is encoded with Uri.encode, so a space becomes %20, otherwise the code
			// parameter is sent empty.
			if ("zh".equals(cho)) {  
				if (searchProcess) {
					url = Constants.BASE_URL+"/json/jsonSeachProductBySortIdList.shtml?sortID=" + sortId
							+ "&productItemCode=" + productItemCode;
				} else {
					url = Constants.BASE_URL+"/json/jsonProductBySortIdList.shtml?sortID=" + sortId
							+ "&productItemCode=";
				}
			} else if ("en".equals(cho)) { 
				if (searchProcess) {
					url = Constants.BASE_URL+"/jsonen/jsonSeachProductBySortIdList.shtml?sortID=" + sortId
							+ "&productItemCodeEn=" + Uri.encode(productItemCode);
				} else {
					url = Constants.BASE_URL+"/jsonen/jsonProductBySortIdList.shtml?sortID=" + sortId
							+ "&productItemCodeEn=";
				}
			} else {
				if (searchProcess) {
					url = Constants.BASE_URL+"/jsonen/jsonSeachProductBySortIdList.shtml?sortID=" + sortId
							+ "&productItemCodeEn=" + productItemCode;
				} else {
					url = Constants.BASE_URL+"/jsonen/jsonProductBySortIdList.shtml?sortID=" + sortId
							+ "&productItemCodeEn=";
				}
			}
			System.out.println("url = " + url);
			mountingStr = DownloadNetImgUtil.getNetJsonContent(url);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download leaves mountingStr null and passes handler to NetworkException;
			// parsing below is still tried.
			new NetworkException(handler);
		}
		try {
			mountingList = JsonParserFactory
					.parseMountingModelJson(mountingStr);
		} catch (JSONException e) {
			// An answer that does not parse is told as a failed download is, and ends the load.
			e.printStackTrace();
			new NetworkException(handler);
			// Rethrown so the loading thread skips sending SUCCESS.
			throw e;
		}
		
		return mountingList;
	}
}
