/*
 * A dialog that slides in from the left as a side menu with five fixed entries. The first four
 * entries open activities and the last one requests version information. Tapping any row closes
 * the dialog. Version results come back through a Handler, which gives them to UpdateManager to
 * decide whether an update is offered.
 */
package com.evdenor.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdenor.main.ActivityAboutUS;
import com.evdenor.main.ActivityContactUs;
import com.evdenor.main.ActivityFollowUs;
import com.evdenor.main.ActivityShowroom;
import com.evdenor.main.R;
import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.Menuitem;
import com.evdenor.main.bean.VersionInfo;
import com.evdenor.main.provider.MenuAdapter;
import com.evdenor.utils.Tool;
import com.evdenor.utils.UpdateManager;

import java.util.ArrayList;

/**
 * <p>
 * <b> 侧边客户端列表界面</b>
 */
public class MenuDialog extends AlertDialog implements AdapterView.OnItemClickListener {
	
	/**上下文对象*/
	private Context context = null;

	/**视图加载器*/
	private LayoutInflater inflater = null;

	/**选项列表*/
	private ListView bulletin_menu_list = null;

	/**选项适配器*/
	private MenuAdapter mMenuAdapter = null;

	/**菜单项集合*/
	private ArrayList<Menuitem> mMenuitems = null;

	/**冯虚视图对象*/
	private View contentView = null;
	
	/**意图*/
	private Intent intent = null;

	public MenuDialog(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.setCanceledOnTouchOutside(true);
		initView();
	}

	public MenuDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.setCanceledOnTouchOutside(true);
		initView();
	}
	
	/**
	 * 添加数据
	 */
	private void fillInMenus() {
		// The order in which items are added sets the list positions that onItemClick switches on,
		// so reordering here also means changing the switch cases.
		mMenuitems = new ArrayList<Menuitem>();
		Menuitem about = new Menuitem(R.drawable.selector_nav_icon_aboutus,R.string.bulletin_about);
		mMenuitems.add(about);
		Menuitem follow = new Menuitem(R.drawable.selector_nav_icon_followus,R.string.bulletin_follow);
		mMenuitems.add(follow);
		Menuitem contact = new Menuitem(R.drawable.selector_nav_icon_contactus,R.string.bulletin_contact);
		mMenuitems.add(contact);
		Menuitem showroom = new Menuitem(R.drawable.selector_nav_icon_showroom,R.string.bulletin_showroom);
		mMenuitems.add(showroom);
		// Only the update entry also carries the app's current version name for display.
		Menuitem update = new Menuitem(R.drawable.selector_nav_icon_update,R.string.bulletin_update,
				Tool.getVersionName(context));
		mMenuitems.add(update);
	}

	/**
	 * 生成侧边菜单项
	 */
	private View initView() {
		contentView = inflater.inflate(R.layout.bulletin_menu, null);
		bulletin_menu_list = (ListView) contentView.findViewById(R.id.bulletin_menu_list);
		fillInMenus();
		mMenuAdapter = new MenuAdapter(context, mMenuitems);
		bulletin_menu_list.setAdapter(mMenuAdapter);
		bulletin_menu_list.setOnItemClickListener(this);
		return contentView;
	}
	
	@Override
	public void show() {
		super.show();
		setContentView(contentView);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int[] metrics = Tool.getDisplayMetrics(context);
		if (metrics != null) {
			if (metrics[0] != 0 && metrics[1] != 0) {
				// Integer division comes first, so a width of 1080 gives 720 and 1000 gives 666.
				params.width = (metrics[0]) / 3 * 2;
			} else {
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			}
		}
		params.height =
				WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity =
				Gravity.LEFT;
		params.alpha = 0.95f;
		window.setAttributes(params);
		window.setWindowAnimations(R.style.animLeft);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The positions follow the order in fillInMenus.
		switch (position) {
		case 0:
			intent = new Intent(context,ActivityAboutUS.class);
			break;
		case 1:
			intent = new Intent(context,ActivityFollowUs.class);
			break;
		case 2:
			intent = new Intent(context,ActivityContactUs.class);
			break;
		case 3:
			intent = new Intent(context,ActivityShowroom.class);
			break;
		case 4:
			// No activity is started for this entry; the version check runs separately and replies
			// through handler after the dialog has already closed.
			Bean_provider.queryVersion_provider(handler);
			break;
		default:
			break;
		}
		// The intent is null for position 4 and for any other unlisted position, so no activity
		// starts for those.
		if(intent != null) {
			context.startActivity(intent);
		}
		cancel();
		// The field is cleared so a later tap on the update entry does not start the previously
		// chosen activity again.
		intent = null;
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the dialog, so
	 * replies are handled on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				// Any non-null obj is cast to VersionInfo, so a reply carrying another type would
				// throw here.
				VersionInfo mVersionInfo = (VersionInfo)msg.obj;
				if (mVersionInfo != null) {
					UpdateManager mUpdateManager = new UpdateManager(context);
					mUpdateManager.isUpdate(mVersionInfo);
				}
			}
		}
	};
}
