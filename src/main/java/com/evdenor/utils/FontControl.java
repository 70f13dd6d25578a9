/*
 * Persists per-screen font settings in two private SharedPreferences files: a float size per
 * control type in font_control and a magnify flag per control type in font_control_boo. Each
 * control type number becomes the string key, so type 2 is stored under "2" in both files. Writes
 * use commit, which blocks until the value is saved.
 */
package com.evdenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 字号控制
 *
 */
public final class FontControl {
	public final static float CHANGE_SIZE = 3.0f;
	public final static int CONTROL_TYPE_NEWS = 1;
	public final static int CONTROL_TYPE_PRODUCT = 2;
	public final static int CONTROL_TYPE_PRODUCT_TITLE = 3;
	
	private final static String FONT_COUNTROL_SPF = "font_control";
	private final static String FONT_COUNTROL_BOO_SPF = "font_control_boo";
	
	/**
	 * Overloaded with the boolean version below; an int size argument widens to float and lands
	 * here.
	 */
	public static void saveFontConfig(Context context, int control_type, float fontSize) {
		SharedPreferences spf = context.getSharedPreferences(FONT_COUNTROL_SPF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = spf.edit();
        mEditor.putFloat(String.valueOf(control_type), fontSize);
        mEditor.commit();
	}
	
	/**
	 * 字号 ==0则使用默认值
	 * @param context
	 * @param control_type
	 * @return
	 */
	public static float getFontConfig(Context context, int control_type) {
		SharedPreferences spf = context.getSharedPreferences(FONT_COUNTROL_SPF,
                Context.MODE_PRIVATE);
		String key = String.valueOf(control_type);
        // A result of 0 means no stored size, and the doc treats it as use the default. A size
        // saved as 0 therefore cannot be told apart from an unset one.
        return (spf.contains(key) ? spf.getFloat(key, 0) : 0);
	}
	
	/**
	 * 切换控制类型
	 * @param context
	 * @param control_type
	 */
	public static void changeFontConfig(Context context, int control_type) {
		SharedPreferences spf = context.getSharedPreferences(FONT_COUNTROL_BOO_SPF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = spf.edit();
        // Reads the current flag and writes its inverse, so an unset type goes from false to true.
        mEditor.putBoolean(String.valueOf(control_type), !isMagnify(context, control_type));
        mEditor.commit();
	}
	
	/**
	 * 保存是否要放大
	 * @param context
	 * @param control_type
	 * @param isMagnify
	 */
	public static void saveFontConfig(Context context, int control_type,
			boolean isMagnify) {
		SharedPreferences spf = context.getSharedPreferences(FONT_COUNTROL_BOO_SPF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = spf.edit();
        mEditor.putBoolean(String.valueOf(control_type), isMagnify);
        mEditor.commit();
	}
	
	/**
	 * 是否要放大
	 * @param context
	 * @param control_type
	 * @return
	 */
	public static boolean isMagnify(Context context, int control_type) {
		SharedPreferences spf = context.getSharedPreferences(FONT_COUNTROL_BOO_SPF,
                Context.MODE_PRIVATE);
		String key = String.valueOf(control_type);
		// A missing key yields false, so no type magnifies until it is toggled or saved as true.
		return (spf.contains(key) ? spf.getBoolean(key, false) : false);
	}
}
