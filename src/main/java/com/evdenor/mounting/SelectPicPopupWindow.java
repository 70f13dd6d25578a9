/*
 * Builds a popup anchored at the bottom that shows the details of one product. The constructor
 * inflates the alert_dialog layout and fills six text views from the given SingleProductObj. It
 * then sets the width, height, animation and a translucent background. The caller shows the popup
 * with showAtLocation. A touch that reaches the content root dismisses it.
 */
package com.evdenor.mounting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdenor.main.R;
import com.evdenor.mounting.entity.SingleProductObj;

public class SelectPicPopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout. It serves as both the popup's content view and the touch target
     * that closes it.
     */
    private View mMenuView;
    private static final String TAG = "SelectPicPopupWindow";
	/**
	 * productObj must not be null: its getters are called at once, starting with the second log
	 * line.
	 */
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, SingleProductObj productObj) {
		super(context);
		Log.i(TAG, "我是SelectPicPopupWindow的productObj"+productObj);
		Log.i(TAG, "我是SelectPicPopupWindow的productObjxxxx"+productObj.getProductSize());
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		TextView popuClassy = (TextView) mMenuView.findViewById(R.id.popuClassy);
		TextView popuType = (TextView) mMenuView.findViewById(R.id.popuType);
		TextView popuName = (TextView) mMenuView.findViewById(R.id.popuName);
		TextView popuSize = (TextView) mMenuView.findViewById(R.id.popuSize);
		TextView popuCharater = (TextView) mMenuView.findViewById(R.id.popuCharater);
		TextView popuAdapter = (TextView) mMenuView.findViewById(R.id.popuAdapter);
		// Lets the trait text scroll inside its view when it runs longer than the view can show.
		popuCharater.setMovementMethod(ScrollingMovementMethod.getInstance());
		Log.i(TAG, "我是SelectPicPopupWindow的productObj.getProductStatus()"+productObj.getProductStatusCh());
		// Fixed to "en", so the English getters are used. The size row is filled with the product
		// status text, not a size.
		String curLanguage = "en";
	if ("zh".equals(curLanguage)) {
			popuClassy.setText(productObj.getSortName());
			popuType.setText(productObj.getModelName());
			popuName.setText(productObj.getProductName());
			popuSize.setText(productObj.getProductStatusCh());
			popuAdapter.setText(productObj.getProductAdapterModel());
			popuCharater.setText(productObj.getProductTrait());
		} else if ("en".equals(curLanguage)) {
			popuClassy.setText(productObj.getSortNameEn());
			popuType.setText(productObj.getModelNameEn());
			popuName.setText(productObj.getProductNameEn());;
			popuSize.setText(productObj.getProductStatusEn());;
			popuAdapter.setText(productObj.getProductAdapterModelEn());
			popuCharater.setText(productObj.getProductTraitEn());
		}else {
			popuClassy.setText(productObj.getSortNameEn());
			popuType.setText(productObj.getModelNameEn());
			popuName.setText(productObj.getProductNameEn());;
			popuSize.setText(productObj.getProductStatusEn());;
			popuAdapter.setText(productObj.getProductAdapterModelEn());
			popuCharater.setText(productObj.getProductTraitEn());
		}
		// 设置SelectPicPopupWindow的View
	
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		// 设置SelectPicPopupWindow弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// ColorDrawable takes ARGB, so 0xb0000000 is black with alpha 0xb0, which is 176 of 255,
		// about 69 percent opaque.
		this.setBackgroundDrawable(dw);
        // Only touches that reach the root, meaning those no child such as the scrolling trait
        // text takes, dismiss the popup. Returning true marks them as handled.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

	}

}
