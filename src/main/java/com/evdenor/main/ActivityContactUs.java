/*
 * Loads a contact list through Bean_provider and shows each entry's connect value as a row. The
 * handler turns the answer into one map per entry for a SimpleAdapter and also keeps the entries,
 * so a row click can look up the same index and open mail to that value.
 */
package com.evdenor.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.Connectus_info;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contact list; tapping an entry opens mail to that entry's address (its connect value).
 */
public class ActivityContactUs extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
	private ImageView nav_icon_back = null;
	private LoadDataView mLoadDataView = null;
	private ListView contactus_list = null;
	private SimpleAdapter adapter = null;
	private RelativeLayout contactus_main = null;
	/**
	 * Rows for the SimpleAdapter, one map per contact; each success appends to this list and
	 * builds a new adapter over it.
	 */
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	/**
	 * Entries from the last successful answer. The click handler indexes into it by row position,
	 * which lines up because the rows are built in the same order.
	 */
	private ArrayList<Connectus_info> mConnectus_infos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		contactus_list = (ListView) findViewById(R.id.contactus_list);
		contactus_main = (RelativeLayout) findViewById(R.id.contactus_main);
		nav_icon_back.setOnClickListener(this);

		// Retry asks for the contacts again without restarting the loading indicator.
		mLoadDataView = new LoadDataView(this,
				new LoadDataView.FailureClickCallback() {
					@Override
					public void onFailureClick() {
						Bean_provider.queryConnectUs_provider(handler);
					}
				});

		contactus_list.setOnItemClickListener(this);
		// The loading view is attached before the request starts, so it is in place when the first
		// answer arrives.
		mLoadDataView.attach(contactus_main);
		Bean_provider.queryConnectUs_provider(handler);
		mLoadDataView.LoadingStart();
	}

	@Override
	public void onClick(View v) {
		if (nav_icon_back.equals(v)) {
			finish();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// contacts loaded
			case Bean_provider.MSG_REQUEST_SUCCESS:
				// A null obj skips building rows but still ends loading below.
				if (msg.obj != null) {
					mConnectus_infos = (ArrayList<Connectus_info>) msg.obj;
					Tool.Log_i("ActivityContactUs ...........size == "
							+ mConnectus_infos.size());
					HashMap<String, String> item;
					String emailName = null;
					for (Connectus_info mConnectusInfo : mConnectus_infos) {
						emailName = mConnectusInfo.getConnectValue();
						item = new HashMap<String, String>();
						Tool.Log_i("ActivityContactUs ...........emailName == "
								+ emailName);
						item.put("emailName", emailName);
						data.add(item);
					}
					// Each row shows the connect value under key emailName, the address a click
					// mails.
					adapter = new SimpleAdapter(ActivityContactUs.this, data,
							R.layout.contactus_item,
							new String[] { "emailName" },
							new int[] { R.id.contactus_email_name });
					contactus_list.setAdapter(adapter);
				}
				mLoadDataView.LoadingSuccess();
				break;
			// no contacts
			case Bean_provider.MSG_NO_DATA:
				mLoadDataView.LoadingNoData();
				// An empty answer only sets the loader to no data and leaves the list as it was.
				break;
			// loading failed
			case Bean_provider.MSG_REQUEST_FAILED:
				mLoadDataView.LoadingFailure();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int size = mConnectus_infos.size();
		// The position is checked against the stored entries before the lookup.
		if (position >= 0 && position < size) {
			String name = mConnectus_infos.get(position).getConnectValue();
			// Tool.openEmail is given the connect value as the address to write to.
			Tool.openEmail(this, name);
		}
	}
}
