/*
 * An AlertDialog that closes when the user touches outside it. When shown, it sets its content
 * view and reshapes its window into a left-anchored, full-height panel at 95% opacity that uses
 * the animLeft window animation. The panel takes two thirds of the screen width when the display
 * size is known.
 */
package com.evdenor.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evdenor.main.R;
import com.evdenor.utils.Tool;

public class ExitDialog extends AlertDialog {

	/**上下文对象*/
	private Context context = null;

	/**视图加载器*/
	private LayoutInflater inflater = null;

	/**冯虚视图对象*/
	private View contentView = null;

	/**意图*/
	private Intent intent = null;

	public ExitDialog(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.setCanceledOnTouchOutside(true);
		initView();
	}

	public ExitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.setCanceledOnTouchOutside(true);
		initView();
	}

	private View initView() {

		return contentView;
	}

	@Override
	public void show() {
		// The window attributes are changed only after super.show(), so these settings are applied
		// to the window as it is shown.
		super.show();
		setContentView(contentView);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int[] metrics = Tool.getDisplayMetrics(context);
		// A null metrics array leaves the width at whatever the window already had.
		if (metrics != null) {
			if (metrics[0] != 0 && metrics[1] != 0) {
				// Division comes first in integer arithmetic, so a 1080 px width gives 360 * 2 =
				// 720, and 1000 gives 333 * 2 = 666.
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
}
