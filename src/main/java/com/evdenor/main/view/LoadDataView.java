/*
 * An overlay that fills its parent and switches between a loading animation, a retry button and
 * hidden. The caller drives it by calling LoadingStart, then LoadingSuccess or LoadingFailure.
 * Tapping retry puts the animation back and calls the failure callback so the caller can reload.
 */
package com.evdenor.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evdenor.main.R;

/**
 * <p>
 * <b> 数据加载动画 </b>
 */
public class LoadDataView extends FrameLayout implements android.view.View.OnClickListener {

	/**上下文对象*/
	private Context context = null;

	/**视图加载器*/
	private LayoutInflater inflater = null;

	/**加载动画布局*/
	private LinearLayout loadingLayout = null;

	/**加载失败点击框*/
	private Button LoadFailure = null;

	/**加载失败点击回调*/
	private FailureClickCallback mFailureClickCallback = null;

	/**
	 * 构造方法
	 * @param context 上下文对象
	 */
	public LoadDataView(Context context, FailureClickCallback callback) {
		// The overlay starts hidden; it appears only when the load-state methods are called.
		super(context);
		this.context = context;
		this.mFailureClickCallback = callback;
		this.inflater = LayoutInflater.from(context);
		addView(initLoadView());
		setVisibility(View.GONE);
	}

	/**
	 * 添加到指定布局中
	 * @param viewGroup 指定父布局
	 */
	public void attach(ViewGroup viewGroup) {
		// Both dimensions match the parent, so while visible the overlay covers everything in that
		// parent.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(this, params);
	}

	/**
	 * 初始化加载布局
	 * @return 返回加载视图
	 */
	private View initLoadView() {
		View loadView = inflater.inflate(R.layout.loadlayout, null);
		loadingLayout = (LinearLayout) loadView.findViewById(R.id.LoadingLayout);
		LoadFailure = (Button) loadView.findViewById(R.id.LoadFailure);
		LoadFailure.setOnClickListener(this);
		return loadView;
	}

	/**
	 * 开始动画
	 */
	public void LoadingStart() {
		LoadFailure.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 加载成功，隐藏视图
	 */
	public void LoadingSuccess() {
		// The loading animation's own visibility is left alone; hiding the whole frame is enough,
		// and LoadingStart makes it visible again.
		LoadFailure.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	/**
	 * 加载失败
	 */
	public void LoadingFailure() {
		// The frame is made visible first, so a failure reported after LoadingSuccess still shows
		// the retry button.
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		LoadFailure.setVisibility(View.VISIBLE);
	}

	/**
	 * 没有加载数据
	 */
	public void LoadingNoData() {
		// This only shows a short toast and does not change the overlay's visibility.
		Toast.makeText(context, context.getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (LoadFailure.equals(v)) {
			// The animation is switched back on before the callback, so it is already showing
			// while the caller reloads.
			LoadFailure.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			if (mFailureClickCallback != null) {
				mFailureClickCallback.onFailureClick();
			}
		}
	}

	public interface FailureClickCallback {

		public void onFailureClick();
	}
}
