package com.evdenor.utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evdenor.main.ActivitySearch;
import com.evdenor.main.R;
import com.evdenor.main.bean.DownloadInfo;
import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Shared helpers: logging, the background pool, dates, text for Html.fromHtml, intents and downloads.
 */
public class Tool {

	/**
	 * Background pool for every network and file task. Its threads are daemons so they never keep
	 * the process alive.
	 */
	public static final ExecutorService pool = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "evdenor-pool");
			thread.setDaemon(true);
			return thread;
		}
	});

	// Display formats, English month names; used on the UI thread only.
	public static final SimpleDateFormat mDateFormatYearEN = new SimpleDateFormat("yyyy", Locale.ENGLISH);
	public static final SimpleDateFormat mDateFormatEN = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
	public static final SimpleDateFormat mDateFormatSearch = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

	// Server formats: exhibition begin/end days and createTime.
	private static final String PATTERN_DAY = "yyyy-MM-dd";
	private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";

	public static void Log_i(String msg) {
		if (Constants.DEBUG) {
			Log.i(Constants.TAG, msg);
		}
	}

	/**
	 * One dot of a carousel indicator; the flipper checks it, so it takes no taps itself.
	 */
	public static RadioButton getRadioButton(Context context) {
		RadioButton mRadioButton = new RadioButton(context);
		mRadioButton.setButtonDrawable(R.drawable.selector_indicator);
		mRadioButton.setClickable(false);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.radiobutton_margin);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin, margin, margin, margin);
		mRadioButton.setLayoutParams(params);
		return mRadioButton;
	}

	/**
	 * Opens the search over all kinds (no search type extra).
	 */
	public static void startSearchActivity(Context context) {
		Intent intent = new Intent(context, ActivitySearch.class);
		startActivity(context, intent);
	}

	public static void setLastUpdateTime(PullToRefreshBase<?> refreshView) {
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
		refreshView.setLastUpdatedLabel(format.format(new Date()));
	}

	/**
	 * Pages of Constants.PAGESIZE rows needed for totalRows, e.g. 21 rows give 3 pages.
	 */
	public static int getMaxPageCount(int totalRows) {
		if (totalRows <= 0) {
			return 0;
		}
		return (totalRows + Constants.PAGESIZE - 1) / Constants.PAGESIZE;
	}

	/**
	 * Turns tags that the server sent escaped (&lt;p&gt;) back into tags for Html.fromHtml.
	 */
	public static String HtmlFomat(String html) {
		if (html == null) {
			return null;
		}
		return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}

	/**
	 * Full-width characters to half-width ones (the ideographic space to a plain space).
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/**
	 * Chinese punctuation to the ASCII marks; nothing here makes a '<' or '>', so tags stay as they are.
	 */
	public static String stringFilter(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '\u3002': // 。
				sb.append('.');
				break;
			case '\uFF0C': // ，
			case '\u3001': // 、
				sb.append(',');
				break;
			case '\uFF1A': // ：
				sb.append(':');
				break;
			case '\uFF1B': // ；
				sb.append(';');
				break;
			case '\uFF01': // ！
				sb.append('!');
				break;
			case '\uFF1F': // ？
				sb.append('?');
				break;
			case '\uFF08': // （
				sb.append('(');
				break;
			case '\uFF09': // ）
				sb.append(')');
				break;
			case '\u3010': // 【
				sb.append('[');
				break;
			case '\u3011': // 】
				sb.append(']');
				break;
			case '\u201C': // “
			case '\u201D': // ”
			case '\u300A': // 《
			case '\u300B': // 》
			case '\u300C': // 「
			case '\u300D': // 」
			case '\u300E': // 『
			case '\u300F': // 』
				sb.append('"');
				break;
			case '\u2018': // ‘
			case '\u2019': // ’
				sb.append('\'');
				break;
			case '\u2026': // …
				sb.append("...");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}

	public static void openBrowser(Context context, int resId) {
		openBrowser(context, context.getString(resId));
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(context, intent);
	}

	public static void openEmail(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		startActivity(context, intent);
	}

	// A context that is no activity (an adapter's, say) needs a new task.
	private static void startActivity(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Exhibition day "yyyy-MM-dd" to millis at the start of that day; 0 when it cannot be read.
	 */
	public static long getTimeInMillis(String time) {
		return parse(time, PATTERN_DAY);
	}

	/**
	 * createTime "yyyy-MM-dd HH:mm:ss" to millis; 0 when it cannot be read.
	 */
	public static long getTimeInMillisSearch(String time) {
		return parse(time, PATTERN_TIME);
	}

	private static long parse(String time, String pattern) {
		if (time == null) {
			return 0;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time.trim()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Flag of an exhibition by day: over before today, running today (begin and end included), or
	 * still to come. An unreadable day counts as 1970-01-01.
	 */
	public static int matchTime(String begintime, String endtime) {
		SimpleDateFormat day = new SimpleDateFormat(PATTERN_DAY, Locale.ENGLISH);
		long today = getTimeInMillis(day.format(new Date()));
		if (getTimeInMillis(endtime) < today) {
			return R.drawable.flag_past;
		} else if (getTimeInMillis(begintime) > today) {
			return R.drawable.flag_coming;
		}
		return R.drawable.flag_running;
	}

	/**
	 * Null for null, blank or "null" text (JSON null read as a string), else the text itself.
	 */
	public static String isEmpty(String str) {
		if (str == null || str.trim().length() == 0 || "null".equals(str.trim())) {
			return null;
		}
		return str;
	}

	/**
	 * The file name after the last '/', e.g. "/upload/a.jpg" gives "a.jpg".
	 */
	public static String getNameInUrl(String url) {
		if (url == null) {
			return null;
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * Saves the file into the app's pictures folder and toasts the success or failure text through
	 * handler. It blocks, so call it on pool.
	 */
	public static void downloadFile(final Context context, final DownloadInfo mDownloadInfo, Handler handler) {
		boolean success = false;
		try {
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			DownloadNetImgUtil.downloadToFile(mDownloadInfo.getUrl(), new File(dir, mDownloadInfo.getName()));
			success = true;
			Log_i("downloadFile ... " + mDownloadInfo.getUrl() + " -> " + dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String text = success ? mDownloadInfo.getSuccess() : mDownloadInfo.getFailed();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * {widthPixels, heightPixels} of the screen.
	 */
	public static int[] getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * The app's versionName, or null when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
