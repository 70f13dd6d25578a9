package com.evdenor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used in layouts for long texts (the About us content).
 */
public class XRTextView extends TextView {

	/**
	 * Only the XML constructor exists, so the view cannot be created in code from a context alone.
	 */
	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
