/*
 * Searches by keyword and lists the results, each of which can be tapped to open its own detail
 * screen. The search-type extra sets the scope: when it is missing (-1) every kind is searched
 * through searchAll_provider, otherwise only products. A keyboard action sends the trimmed keyword
 * to Bean_provider; the answer comes back on handler, which refills mSearchItems in place and
 * tells Search_item_Adapter, while mLoadDataView shows progress, no-data and failure. The text
 * watcher keeps keyWord in step with the box and shows the delete icon only for non-blank text.
 */
package com.evdenor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.SearchAcc;
import com.evdenor.main.bean.SearchItem;
import com.evdenor.main.provider.Search_item_Adapter;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.mounting.SingleProductDetail;

import java.util.ArrayList;

/**
 * @Description : 搜索界面
 **/
public class ActivitySearch extends Activity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, AdapterView.OnItemClickListener {

    public static final String ACTION_SEARCH_TYPE = "search_type";

    private ImageView nav_icon_back = null;

    private ListView search_list = null;

    private EditText search_input = null;

    private ImageView search_delete = null;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<SearchItem> mSearchItems = new ArrayList<SearchItem>();

    private Search_item_Adapter mSearch_item_Adapter = null;

    /**
     * Trimmed text of the search box, updated on every text change and on submit; the retry and
     * the no-result toast use it.
     */
    private String keyWord = "";

    /**
     * Reused for news and product results; accessory results build their own intent.
     */
    private Intent intent = new Intent();

    /**
     * -1 when the caller passed no search type, meaning search everything; any other value limits
     * the search to products.
     */
    private int flag = -1;

    private RelativeLayout search_main = null;

    private LoadDataView mLoadDataView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acc_search);

        flag = getIntent().getIntExtra(ACTION_SEARCH_TYPE, -1);

        nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
        search_list = (ListView) findViewById(R.id.search_list);
        search_input = (EditText) findViewById(R.id.search_input);
        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_main = (RelativeLayout) findViewById(R.id.search_main);

        // keyWord follows the box through afterTextChanged, so a retry searches the current
        // trimmed text with the same scope, and does nothing when the box is blank.
        mLoadDataView = new LoadDataView(this, new LoadDataView.FailureClickCallback() {
            @Override
            public void onFailureClick() {
                if (!TextUtils.isEmpty(keyWord)) {
                    if (flag == -1) {
                        Bean_provider.searchAll_provider(handler, keyWord);
                    } else {
                        Bean_provider.searchProductInfo_provider(handler, keyWord);
                    }
                }
            }
        });
        mLoadDataView.attach(search_main);

        // The list stays transparent until results arrive; the success case then gives it the
        // bg_kuang background.
        search_list.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        nav_icon_back.setOnClickListener(this);
        search_delete.setOnClickListener(this);

        mSearch_item_Adapter = new Search_item_Adapter(this, mSearchItems);
        search_list.setAdapter(mSearch_item_Adapter);

        search_input.setOnEditorActionListener(this);
        search_input.addTextChangedListener(this);

        search_list.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (nav_icon_back.equals(v)) {
            finish();
        } else if (search_delete.equals(v)) {
            // Setting empty text fires afterTextChanged, which empties keyWord and hides this
            // icon.
            search_input.setText("");

            mSearchItems.clear();
            mSearch_item_Adapter.notifyDataSetChanged();

            search_list.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Any of these five keyboard actions submits the search; other action ids are ignored.
        if (EditorInfo.IME_ACTION_DONE == actionId
                || EditorInfo.IME_ACTION_GO == actionId
                || EditorInfo.IME_ACTION_NEXT == actionId
                || EditorInfo.IME_ACTION_SEARCH == actionId
                || EditorInfo.IME_ACTION_SEND == actionId) {
            // Text of only spaces trims to empty, so no request is sent and the keyboard stays
            // open.
            keyWord = v.getText().toString().trim();

            if (!TextUtils.isEmpty(keyWord)) {

                mLoadDataView.LoadingStart();

                if (flag == -1) {
                    Bean_provider.searchAll_provider(handler, keyWord);
                } else {
                    Bean_provider.searchProductInfo_provider(handler, keyWord);
                }

                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        // Returning false leaves the editor's own handling of the action in place.
        return false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Non-empty results get the framed background and return early; an empty list or
                // null msg.obj falls through to the transparent reset and LoadingSuccess below.
                case WHAT_LOAD_SUCCESS:
                    if (msg.obj != null) {
                        mSearchItems.clear();
                        // msg.obj is taken to be an ArrayList of SearchItem; the cast is
                        // unchecked.
                        mSearchItems.addAll((ArrayList<SearchItem>) msg.obj);
                        if (!mSearchItems.isEmpty()) {
                            mSearch_item_Adapter.notifyDataSetChanged();
                            search_list.setBackgroundResource(R.drawable.bg_kuang);
                            mLoadDataView.LoadingSuccess();
                            return;
                        } else {
                            // The emptied list is told to the adapter, or the list would fail on it.
                            mSearch_item_Adapter.notifyDataSetChanged();
                            // The keyword is formatted into the search_toast string.
                            Toast.makeText(ActivitySearch.this, getString(R.string.search_toast, keyWord), Toast.LENGTH_SHORT).show();
                        }
                    }
                    search_list.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    mLoadDataView.LoadingSuccess();
                    break;
                case WHAT_LOAD_NO_DATE:
                    // Nothing found: the earlier results go, as an empty result list does.
                    mSearchItems.clear();
                    mSearch_item_Adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(keyWord)) {
                        Toast.makeText(ActivitySearch.this, getString(R.string.search_toast, keyWord), Toast.LENGTH_SHORT).show();
                    }
                    search_list.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    mLoadDataView.LoadingSuccess();
                    break;
                case WHAT_LOAD_FAILURE:
                    // Only the loading view changes, so results from an earlier search stay
                    // listed.
                    mLoadDataView.LoadingFailure();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The codes match ActivityProducts' exhibition codes, but each activity reads only its own
     * handler.
     */
    private static final int WHAT_LOAD_SUCCESS = 1111;
    private static final int WHAT_LOAD_NO_DATE = 1112;
    private static final int WHAT_LOAD_FAILURE = 1113;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        keyWord = search_input.getText().toString().trim();
        // Uses the trimmed length, so a box holding only spaces keeps the delete icon hidden.
        if (keyWord.length() > 0) {
            search_delete.setVisibility(ImageView.VISIBLE);
        } else {
            search_delete.setVisibility(ImageView.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSearchItems != null && !mSearchItems.isEmpty()) {
            // The position indexes mSearchItems directly, matching the adapter built on this list.
            SearchItem mSearchItem = mSearchItems.get(position);
            if (mSearchItem != null) {
                int dataType = mSearchItem.getDatatype();
                String item_id = mSearchItem.getId();

                // data types: 1 news, 2 product, 3 accessory
                if (SearchItem.type_news == dataType) {
                    if (!TextUtils.isEmpty(item_id)) {
                        intent.setClass(this, ActivityInfoDetail.class);
                        intent.putExtra("newsId", item_id);
                        startActivity(intent);
                    }
                } else if (SearchItem.type_product == dataType) {
                    if (!TextUtils.isEmpty(item_id)) {
                        intent.setClass(this, ActivityProductDetail.class);
                        intent.putExtra("productinfoId", item_id);
                        startActivity(intent);
                    }
                } else if (SearchItem.type_accessories == dataType) {
                    // Items of the accessory type are taken to be SearchAcc, which carries the
                    // product and model ids that SingleProductDetail needs.
                    SearchAcc mSearchAcc = (SearchAcc) mSearchItem;
                    String mProductId = mSearchAcc.getProductId();
                    String mModelId = mSearchAcc.getModelId();
                    if (!TextUtils.isEmpty(mProductId) && !TextUtils.isEmpty(mModelId)) {
                        Intent intent = new Intent();
                        intent.putExtra("productId", mProductId);
                        intent.putExtra("modelId", mModelId);
                        // Both ids must be non-empty before the screen opens, with ACTION_SINGLE
                        // set to 2.
                        intent.putExtra(SingleProductDetail.ACTION_SINGLE, 2);
                        intent.setClass(this, SingleProductDetail.class);
                        startActivity(intent);
                    }

                }
            }
        }
    }
}
