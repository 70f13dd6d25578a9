package com.evdenor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.view.LoadDataView;
import com.evdenor.mounting.MountingClassyDetail;
import com.evdenor.mounting.adapter.MountingClassyfyAdapter;
import com.evdenor.mounting.entity.MountingObj;
import com.evdenor.utils.CompareUtil;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Constants;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Searches accessory categories by keyword on a background thread and opens the matching category
 * detail when an item is tapped.
 */
public class ActivityAccSearch extends Activity implements View.OnClickListener,TextView.OnEditorActionListener,TextWatcher,AdapterView.OnItemClickListener {
	private static final int SUCCESS=1;

	private ImageView nav_icon_back = null;
	private ListView search_list;
	private EditText search_input = null;
	private ImageView search_delete = null;
	private String keyWord = "";
	private List<MountingObj> mountingList = null;
	private MountingClassyfyAdapter mountingClassy;
	private Button searchDelBtn;
	private List<MountingObj> productList;
	private RelativeLayout search_main = null;
	private LoadDataView mLoadDataView = null;
    
	public static void startAccSearch(Context mContext){
		Intent mIntent=new Intent(mContext,ActivityAccSearch.class);
		mContext.startActivity(mIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acc_search);

		nav_icon_back = (ImageView)findViewById(R.id.nav_icon_back);
		search_list = (ListView)findViewById(R.id.search_list);
		search_input = (EditText) findViewById(R.id.search_input);
		search_delete = (ImageView) findViewById(R.id.search_delete);
		search_main = (RelativeLayout)findViewById(R.id.search_main);
		
		mLoadDataView = new LoadDataView(this,new LoadDataView.FailureClickCallback() {
			
			@Override
			public void onFailureClick() {
				
			}
		});
		mLoadDataView.attach(search_main);
		
		nav_icon_back.setOnClickListener(this);
		search_delete.setOnClickListener(this);
		search_input.setOnEditorActionListener(this);
		search_input.addTextChangedListener(this);

		search_list.setOnItemClickListener(this);
	}

	/**
	 * SUCCESS installs a new adapter over productList. Message 3 shows the no-data toast and is
	 * sent both for an empty result and for a tapped category whose count is "0类". Message 0
	 * (NetworkException) tells of a failed search and leaves the rows shown before.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// The rows that onItemClick reads are set here, with the adapter, on the UI thread.
				mountingList = productList;
				mountingClassy = new MountingClassyfyAdapter(ActivityAccSearch.this, productList);
				search_list.setAdapter(mountingClassy);
				mLoadDataView.LoadingSuccess();
				// The overlay is hidden outright after success, so a later search has to make it
				// visible again through LoadingStart.
				mLoadDataView.setVisibility(View.GONE);
				
				break;
				
			case 3:
				Toast.makeText(ActivityAccSearch.this, getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
				// Here the overlay is moved to its success state but stays visible, whereas
				// SUCCESS also hides it.
				mLoadDataView.LoadingSuccess();
				break;

			case 0:
				Toast.makeText(ActivityAccSearch.this, getString(R.string.mounting_network_fail), Toast.LENGTH_SHORT).show();
				mLoadDataView.LoadingSuccess();
				break;
			}
		};
	};
	
	/**
	 * This runs off the main thread. The keyword is encoded into the query string.
	 * The language is fixed to "en", so only the itemCodeEn endpoint is ever called. A failed
	 * download or an answer that does not parse sends message 0 and ends the search by throwing.
	 */
	private List<MountingObj> getListItems(String itemCode) throws JSONException {
		String mountingStr = null;
		// A local: the field that onItemClick reads is only set on the UI thread, with the adapter.
		List<MountingObj> mountingList;
		try {
			String language = "en";
			if("zh".equals(language)){
				mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/json/jsonSeacherProductSort.shtml?itemCode=" + itemCode);
			}else if("en".equals(language)){
				mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonSeacherProductSort.shtml?itemCodeEn=" + Uri.encode(itemCode));
			}else{
				mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonSeacherProductSort.shtml?itemCodeEn=" + itemCode);
			}
		} catch (Exception e) {	
			e.printStackTrace();
			new NetworkException(handler);
			}
		// If the download threw, mountingStr is still null and is handed to the parser anyway, which
		// throws. The returned list becomes mountingList, which onItemClick indexes by position.
		try {
			mountingList = JsonParserFactory.parseSearchProductList(mountingStr);
			CompareUtil compareUtil = new CompareUtil(); 
			// Results are sorted with CompareUtil before display, so list positions follow that
			// ordering rather than the order the server returned.
			Collections.sort(mountingList,compareUtil);
			// An empty result posts message 3, and the caller then also posts SUCCESS, so an empty
			// adapter is installed as well.
			if(mountingList.size() == 0){
				handler.obtainMessage(3).sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			new NetworkException(handler);
			throw e;
		}
		return mountingList;
	}

	public void onClick(View v) {
		if(nav_icon_back.equals(v)){
			finish();
		}else if(search_delete.equals(v)){
			//清空EditText内容
			search_input.setText("");
			// 清空ListView
			if(productList != null ){
				productList.clear();
			}
			if(mountingList != null){
				mountingList.clear();
			}
			if(mountingClassy != null ){
				mountingClassy.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position is resolved against mountingList. This lines up with the rows because the
		// handler sets it to the list of the adapter shown.
		String productCount = mountingList.get(position).getProductCount();
		if("0类".equals(productCount)){
			Message message = handler.obtainMessage(3);
			message.sendToTarget();
		}else{
			String sortId = mountingList.get(position).getSortId();
			String sortName = null;
			String productItemCode = null;
			
			String language = "en";
			if("zh".equals(language)){
				sortName = mountingList.get(position).getSortName();
				productItemCode = mountingList.get(position).getProductItemCode();
			}else if("en".equals(language)){ 
				// 配件分类名称
				sortName = mountingList.get(position).getSortNameEn();
				// English category names are cut to their first 5 characters before being passed
				// on. For example, "Batteries" becomes "Batte".
				if(sortName.length()>5){ 
					sortName = sortName.substring(0, 5);
				}
				productItemCode = mountingList.get(position).getProductItemCodeEn();
			}else{
				sortName = mountingList.get(position).getSortNameEn();
				if(sortName.length()>5){
					sortName = sortName.substring(0, 5);
				}
				productItemCode = mountingList.get(position).getProductItemCodeEn();
			}
			
			Intent it = new Intent();
			it.putExtra("sortId", sortId);
			it.putExtra("sortName", sortName);
			it.putExtra("productItemCode", productItemCode);
			// searchProcess=true and mountingClassify="Search" tell MountingClassyDetail that it
			// was opened from search results rather than from category browsing.
			it.putExtra("searchProcess", true);
			it.putExtra("mountingClassify", "Search");
			it.setClass(ActivityAccSearch.this, MountingClassyDetail.class);
			startActivity(it);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This only toggles the delete icon. It does not start a search.
		keyWord = search_input.getText().toString().trim();
		if(keyWord.length() > 0){
			search_delete.setVisibility(View.VISIBLE);
		}else{
			search_delete.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any of these IME actions starts the search, so keyboards with Done, Go, Next, Search or
		// Send keys all trigger it.
		if (EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_GO == actionId || EditorInfo.IME_ACTION_NEXT == actionId|| EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_ACTION_SEND == actionId) {
			keyWord = v.getText().toString().trim();
			if(!TextUtils.isEmpty(keyWord)){
				mLoadDataView.LoadingStart();
				new Thread(new Runnable() {
					public void run() {
						try {
							productList = getListItems(keyWord);
							handler.sendMessage(handler.obtainMessage(SUCCESS,productList));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				//use the method of getListItems to query the list of search results 
			}else{
				if(mountingClassy != null){
					// productList is only cleared once an adapter exists, and an adapter exists
					// only after at least one completed search.
					productList.clear();
					mountingClassy.notifyDataSetChanged();
				}
				Toast.makeText(this, getString(R.string.search_nodata_tip), Toast.LENGTH_SHORT).show();
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			// getCurrentFocus() must return a view here, because a null would fail at
			// getWindowToken().
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		}
		// Returning false lets the editor's default action handling run as well.
		return false;
	}
}
