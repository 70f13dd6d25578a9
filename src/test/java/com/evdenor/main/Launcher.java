package com.evdenor.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenor.utils.Tool;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stub content server on 127.0.0.1, then ActivityMain as the launcher opens it. Prints the texts
 * of the first screen and writes target/screenshot.png. Not a surefire-default name: runs only with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
	@Test
	public void launch() throws Exception {
		Jobs.server();
		// Native graphics set up their JNI state on first use; when several Tool.pool threads decode the first pictures
		// at once, that set-up runs off the main thread and aborts or hangs the JVM. Decode one on the main thread first.
		BitmapFactory.decodeFile("stubs/server/img/banner1.png");
		ActivityMain main = Jobs.start(ActivityMain.class, null);
		final View decor = main.getWindow().getDecorView();
		// the news tab fills its carousel and its list from the server
		// each tab's activity has a window of its own: look its views up through it
		Activity news = main.getLocalActivityManager().getCurrentActivity();
		final ListView list = ((PullToRefreshListView) news.findViewById(R.id.bulletin_listView)).getRefreshableView();
		final TextView title = (TextView) news.findViewById(R.id.bulletin_newsTitle);
		// and the pictures of both (fetched on Tool.pool, shown by the next turn of the looper)
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) Tool.pool;
		Jobs.await(() -> list.getChildCount() > 0 && title.getText().length() > 0
				&& pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		Jobs.await(() -> true);
		System.out.println("LAUNCHER first screen texts: " + Jobs.texts(decor));
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File out = new File("target/screenshot.png");
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("LAUNCHER screenshot: " + out.getAbsolutePath());
	}
}
