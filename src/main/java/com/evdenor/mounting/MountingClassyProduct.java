/*
 * Lists the products of one model page by page, and lets the user open one product or compare two
 * ticked ones. A thread loads page 1 with getListItems, which builds the URL for a page, downloads
 * it and parses it together with allMountingList; handler then builds the adapter over shownList.
 * The footer button loads each further page on Tool.pool and refreshes shownList from
 * allMountingList on the UI thread. Messages to handler hide the footer once no page remains, roll
 * pageNo back after a failure, and show toasts for the compare button.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evdenor.main.R;
import com.evdenor.mounting.adapter.MountingProductByAdapter;
import com.evdenor.mounting.entity.MountingProductObj;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/***
 * 配件资料产产品品展示列表
 * 
 */
public class MountingClassyProduct extends Activity implements
		AbsListView.OnScrollListener {
	private static final String TAG = "MountingClassyProduct";

	private ListView productList;
	private ImageView nav_icon_back;
	private LinearLayout productLoadmore;
	private ImageView productTopRight;
	private String sortName;
	private String modelId;
	private String modelName;
	private String productItemCode;
	private boolean searchProcess;

	private List<MountingProductObj> mountingList = null;
	private List<MountingProductObj> listObj;

	private String mountingStr = null;
	
	private String mountingNetFail;
	private String mountingProductNull;
	private String mounting_productLowTwo;
	
	/**
	 * Message codes read by handler; code 0 also arrives and is handled as a network failure.
	 */
	public static final int SUCCESS = 1;
	public static final int ACCOUNTSONLYONE = 2;
	public static final int ACCOUNTSOVERTWO = 3;
	public static final int ACCOUNTSISNULL = 4;
	public static final int ACCOUNTSLOW15 = 5;
	
	

	private View moreView;
	private Button bt;
	private ProgressBar pg;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_activity);
		
		mountingNetFail = getString(R.string.mounting_network_fail);
		mountingProductNull = getString(R.string.mounting_product_null);
		mounting_productLowTwo = getString(R.string.mounting_product_lowTwo);
		
		Intent intent = getIntent();
		sortName = intent.getStringExtra("sortName");
		modelId = intent.getStringExtra("modelId");
		modelName = intent.getStringExtra("modelName");
		Log.i(TAG, "我是MountingClassyProduct页面我要取到" + modelName);
		productItemCode = intent.getStringExtra("productItemCode");
		// Absent, this is false, and getListItems requests the unfiltered list.
		searchProcess = intent.getBooleanExtra("searchProcess", false);

		productList = (ListView) findViewById(R.id.productList);
		productTopRight = (ImageView) findViewById(R.id.productTopRight);
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		productLoadmore = (LinearLayout) findViewById(R.id.productLoadmore);
		
		getString(R.string.top_reback);

		// moreView is the list footer holding the load button bt and its spinner pg.
		moreView = getLayoutInflater().inflate(R.layout.moredata, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (ProgressBar) moreView.findViewById(R.id.pg);
		
		// Passing false makes the footer unselectable, so it raises no item click; older Android
		// needs a footer added before setAdapter, which here runs later in the handler.
		productList.addFooterView(moreView, null, false);
		productList.setOnScrollListener(this);
		productTopRight.setOnClickListener(listener);

		new Thread(new Runnable() {
			public void run() {
				try {
					// pageNo is 1 here, since its initializer runs when the activity is
					// constructed, before onCreate.
					listObj = getListItems(pageNo);
					handler.sendMessage(handler.obtainMessage(SUCCESS, listObj));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		nav_icon_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Swapping the button for the spinner keeps a second tap from starting another
				// load until this one ends.
				pg.setVisibility(View.VISIBLE);
				bt.setVisibility(View.GONE);
				Tool.pool.submit(new Runnable() {
					public void run() {
						// pageNo is raised on the pool thread and lowered on the UI thread by
						// message 0 when this page fails.
						pageNo++;
						List<MountingProductObj> temp = getListItems(pageNo);
						// When the returned list's size equals the total row count carried by its
						// first item, nothing remains: with totalRows "40" and 40 items,
						// ACCOUNTSLOW15 hides button and spinner. Otherwise the button comes back
						// and the new rows are copied into shownList on the UI thread.
						if (temp.size() == Integer
								.parseInt(temp.get(0).getTotalRows())) {
							Message message = handler.obtainMessage(ACCOUNTSLOW15);
							message.sendToTarget();
						} else {
							handler.post(new Runnable() {
								public void run() {
									bt.setVisibility(View.VISIBLE);
									pg.setVisibility(View.GONE);
									shownList.clear();
									shownList.addAll(allMountingList);
									mountingClassy.notifyDataSetChanged();
								}
							});

						}
					}
				});

				mountingClassy.notifyDataSetChanged();
			}
		});


		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("-------------------------------");
				// Rows are read from mountingList, the list the last getListItems call returned,
				// at the tapped position.
				String productId = mountingList.get(position).getProductId();
				String modelId = mountingList.get(position).getModelId();
				String itemCode = null;
				String itemCodeEn = null;
				// With cho fixed to "en", itemCodeEn is cut to five characters but only logged;
				// the extras sent are productId, modelId and modelName.
				String cho = "en";
				if ("zh".equals(cho)) {
					itemCode = mountingList.get(position).getItemCode();
				} else if ("en".equals(cho)) {
					itemCodeEn = mountingList.get(position).getItemCodeEn();
					if (itemCodeEn.length() > 5) {
						itemCodeEn = itemCodeEn.substring(0, 5);
					}
				} else {
					itemCodeEn = mountingList.get(position).getItemCodeEn();
					if (itemCodeEn.length() > 5) {
						itemCodeEn = itemCodeEn.substring(0, 5);
					}
				}
				Log.i(TAG, "我是MountingClassyProduct页面的productId" + productId);
				Log.i(TAG, "我是MountingClassyProduct页面的modelId" + modelId);
				Log.i(TAG, "我是MountingClassyProduct页面的itemCode" + itemCodeEn);
				Log.i(TAG, "我是MountingClassyProduct页面的modelName" + modelName);
				Intent intent = new Intent();
				intent.putExtra("productId", productId);
				intent.putExtra("modelId", modelId);
				if ("zh".equals(cho)) {
					intent.putExtra("itemCode", itemCode);
					intent.putExtra("modelName", modelName);
				} else if ("en".equals(cho)) { 
					intent.putExtra("modelName", modelName);
				} else {
					intent.putExtra("modelName", modelName);
					intent.putExtra("itemCode", itemCode);
				}
				intent.setClass(MountingClassyProduct.this,
						SingleProductDetail.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * pageNo starts at 1 and increases, but for a page whose load failed. allMountingList gathers
	 * the products from every page, since it is passed to the parser on each call.
	 */
	private int pageNo = 1;
	List<MountingProductObj> allMountingList = new ArrayList<MountingProductObj>();
	/**
	 * The rows the adapter shows, copied from allMountingList on the UI thread: the pool thread
	 * appends later pages to allMountingList while the list may be laying out its rows.
	 */
	private List<MountingProductObj> shownList = new ArrayList<MountingProductObj>();

	/**
	 * Builds the request URL for the given page, downloads it, parses it with allMountingList,
	 * stores the result in mountingList and returns it; page 3, for example, adds "&pageno=3". A
	 * parse failure is caught and passed to NetworkException, so the call then returns the earlier
	 * mountingList, or null before any success.
	 */
	private List<MountingProductObj> getListItems(int pageNo) {
		try {
			String cho = "en";
			String url;
			if ("zh".equals(cho)) {
				if (searchProcess) {
					url = Constants.BASE_URL+"/json/jsonSeachProductByModelIdList.shtml?modelId="
							+ modelId + "&productItemCode="
							+ productItemCode+"&pageno="+pageNo;
				} else {
					url = Constants.BASE_URL+"/json/jsonProductByModelIdList.shtml?modelId="
							+ modelId + "&productItemCode="+"&pageno="+pageNo; 
				}
			} else if ("en".equals(cho)) {
				if (searchProcess) {
					url = Constants.BASE_URL+"/jsonen/jsonSeachProductByModelIdList.shtml?modelId="
							+ modelId + "&productItemCodeEn="
							+ Uri.encode(productItemCode)+"&pageno="+pageNo;
				} else {
					url = Constants.BASE_URL+"/jsonen/jsonProductByModelIdList.shtml?modelId="
							+ modelId + "&productItemCodeEn="+"&pageno="+pageNo;
				}
			} else {
				if (searchProcess) {
					url = Constants.BASE_URL+"/jsonen/jsonSeachProductByModelIdList.shtml?modelId="
							+ modelId + "&productItemCodeEn="
							+ productItemCode+"&pageno="+pageNo;
				} else {
					url = Constants.BASE_URL+"/jsonen/jsonProductByModelIdList.shtml?modelId="
							+ modelId + "&productItemCodeEn="+"&pageno="+pageNo;
				}
			}
			System.out.println("url = " + url);
			mountingStr = DownloadNetImgUtil.getNetJsonContent(url);
		}  catch (Exception e) {
			e.printStackTrace();
			new NetworkException(handler);
			// The previous page's answer is not parsed again: the parse of null throws instead.
			mountingStr = null;
		}
		try {
			mountingList = JsonParserFactory
					.parseMountingProductJson(mountingStr, allMountingList);
			// Fewer than 15 items sends ACCOUNTSLOW15 to hide the load button and spinner; on page
			// 1 it is sent before SUCCESS, when no adapter exists yet, so only the footer changes.
			if(mountingList.size()<15){
				Message message = handler.obtainMessage(ACCOUNTSLOW15);
				message.sendToTarget();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			new NetworkException(handler);
		}

		return mountingList;
	}

	/**
	 * Built by the first SUCCESS and null until then, which listener and ACCOUNTSLOW15 both check
	 * for.
	 */
	private MountingProductByAdapter mountingClassy;

	/**
	 * Created while the activity is constructed on the main thread, so every case runs on the UI
	 * thread; it is also handed to the adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (listObj == null) {
					break; // The first page did not parse, and message 0 told of it.
				}
				// Only the first SUCCESS fills shownList from listObj; later pages reach it
				// through allMountingList.
				if (mountingClassy == null) {
					shownList.addAll(listObj);
					mountingClassy = new MountingProductByAdapter(
							MountingClassyProduct.this, shownList, handler);
					productList.setAdapter(mountingClassy);
				}
				// The first-load view is swapped for the list once; later SUCCESS messages find it
				// already gone.
				if(productLoadmore.getVisibility() == View.VISIBLE){
					productLoadmore.setVisibility(View.GONE);
					productList.setVisibility(View.VISIBLE);
				}
				break;

			case ACCOUNTSONLYONE:
				Toast.makeText(MountingClassyProduct.this, mounting_productLowTwo,
						Toast.LENGTH_SHORT).show();
				break;

			case ACCOUNTSISNULL:
				Toast.makeText(MountingClassyProduct.this, mountingProductNull,
						Toast.LENGTH_SHORT).show();
				break;
				
			case ACCOUNTSLOW15:
				pg.setVisibility(View.GONE);
				bt.setVisibility(View.GONE);
				if(mountingClassy != null){
					// Refilling shownList from allMountingList here, on the UI thread, is what
					// makes rows appended by the pool thread appear.
					shownList.clear();
					shownList.addAll(allMountingList);
					mountingClassy.notifyDataSetChanged();
				}
				break;
			case 0:
				// Still on page 1: only the loading view is hidden.
				if(productLoadmore.getVisibility() == View.VISIBLE){
					productLoadmore.setVisibility(View.GONE);
				} else {
					// A later page failed: the button comes back and asks for that page again.
					pageNo--;
					pg.setVisibility(View.GONE);
					bt.setVisibility(View.VISIBLE);
				}
				Toast.makeText(MountingClassyProduct.this, mountingNetFail, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private boolean isFirstTime;

	/**
	 * Compare button handler, which needs at least two ticked rows.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			// state maps a row position to its checked button. A position is counted as ticked
			// when its entry is not null.
			// Before the first page has come there is no adapter, and nothing is ticked.
			HashMap<Integer, CompoundButton> state = mountingClassy == null ? new HashMap<Integer, CompoundButton>() : mountingClassy.state;
			// One ticked row gives the too-few toast and none the nothing-ticked toast; any larger
			// count goes on to compare.
			if (state.size() == 1) {
				Message message = handler.obtainMessage(ACCOUNTSONLYONE);
				message.sendToTarget();
			} else if (state.size() == 0) {
				Message message = handler.obtainMessage(ACCOUNTSISNULL);
				message.sendToTarget();
			} else {
				List<String> productList = new ArrayList<String>();
				// Rows are scanned from position 0 up, so with rows 4, 1 and 7 ticked, rows 1 and
				// 4 become productOne and productTwo and row 7 is dropped.
				for (int i = 0; i < mountingClassy.getCount(); i++) {
					if (state.get(i) != null) {
						System.out.println("state");
						MountingProductObj temp = (MountingProductObj) mountingClassy
								.getItem(i);
						productList.add(temp.getProductId());
					}
				}
				for (int i = 0; i < productList.size(); i++) {
					System.out.println(productList.get(i));
				}
				Intent intent = new Intent();
				intent.putExtra("productOne", productList.get(0));
				intent.putExtra("productTwo", productList.get(1));
				intent.setClass(MountingClassyProduct.this,
						MountingProductDetail.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Left empty; further pages load only through the footer button.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
