/*
 * Loads the machine list on a background thread and shows it in a ListView. load starts the
 * thread, which calls getListItems and posts SUCCESS to handler; a failed download instead leads
 * to message 0 through NetworkException. The handler swaps the mountingLoadmore loading row for
 * the list or for the mountingLoadFailure button. That button shows the loading row again and
 * repeats load.
 */
package com.evdenor.mounting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdenor.main.R;
import com.evdenor.mounting.adapter.MachineClassyfyAdapter;
import com.evdenor.mounting.entity.MachineObj;
import com.evdenor.utils.Constants;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Tool;

import java.util.List;

import org.json.JSONException;

/***
 * Machine list: loads the machines over the network, with a retry button on failure.
 */
public class MachineSearchListActivity extends Activity {
	private ListView mountingClassifyList;
	private LinearLayout mountingLoadmore;
	private Button mountingLoadFailure;

	/**
	 * Written by getListItems on the worker thread. listObj takes its value, and the handler reads
	 * listObj, not msg.obj, to build the adapter.
	 */
	private List<MachineObj> machineList = null;
	private List<MachineObj> listObj;

	/**
	 * The handler treats 0 as the failure code, so SUCCESS must differ from it.
	 */
	private static final int SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mounting_classify);

		ImageView nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		mountingClassifyList = (ListView) findViewById(R.id.mountingClassifyList);
		mountingLoadmore = (LinearLayout) findViewById(R.id.mountingLoadmore);
		mountingLoadFailure = (Button) findViewById(R.id.mountingLoadFailure);

		nav_icon_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		mountingLoadFailure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The loading row must be visible again, because both handler cases act only while
				// it is.
				mountingLoadmore.setVisibility(View.VISIBLE);
				mountingLoadFailure.setVisibility(View.GONE);
				load();
			}
		});

		// The list stays hidden until SUCCESS arrives.
		mountingClassifyList.setVisibility(View.GONE);
		load();
	}

	private void load() {
		new Thread(new Runnable() {
			public void run() {
				try {
					listObj = getListItems();
					handler.sendMessage(handler.obtainMessage(SUCCESS, listObj));
				} catch (Exception e) {
					// An exception here is only logged; no message is sent from this catch, so the
					// screen keeps its loading row.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Message codes: SUCCESS attaches the adapter and swaps the loading row for the list, 0 swaps
	 * it for the retry button.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if(mountingLoadFailure.getVisibility() == View.VISIBLE){
					mountingLoadFailure.setVisibility(View.GONE);
				}
				MachineClassyfyAdapter machineClassy = new MachineClassyfyAdapter(
						MachineSearchListActivity.this, listObj);
				mountingClassifyList.setAdapter(machineClassy);
				// The list is revealed only while the loading row shows, which holds after
				// onCreate and after a retry tap.
				if(mountingLoadmore.getVisibility() == View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					mountingClassifyList.setVisibility(View.VISIBLE);
				}
				break;

			case 0:
				if(mountingLoadmore.getVisibility() == View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					mountingLoadFailure.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * Downloads and parses the machine list; as in its siblings, a failed download sends message
	 * 0 through NetworkException.
	 */
	private List<MachineObj> getListItems() {
		String mountingStr = null;
		try {
			mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonMechanicsList.shtml");
			Tool.Log_i("MachineSearchListActivity ... mountingStr == " + mountingStr);
		} catch (Exception e) {
			e.printStackTrace();
			new NetworkException(handler);
		}
		try {
			machineList = JsonParserFactory.parseMechineJson(mountingStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return machineList;
	}
}
