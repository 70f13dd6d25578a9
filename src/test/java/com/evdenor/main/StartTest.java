/*
 * Checks the main tab screen: four labelled tabs in order, with the bulletin screen embedded
 * first, then tab switching and the static home call, and a Back press that opens a confirm
 * dialog, where Negative keeps the activity and Positive finishes it.
 */
package com.evdenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start. Four tabs, the News tab first, each tab's screen created on demand, Back asks before it exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void server() {
		// Runs once before any test in this class, ahead of Jobs.start.
		Jobs.server();
	}

	@Test
	public void tabsSwitchAndBackAsksBeforeExit() {
		ActivityMain main = Jobs.start(ActivityMain.class, null);
		TabWidget tabs = main.getTabWidget();
		String[] labels = {"News", "Products", "Accessories", "Calendar"};
		assertEquals(4, tabs.getTabCount());
		for (int i = 0; i < 4; i++) {
			// Labels come from the tab_item_text view inside each tab indicator, so index i must
			// match labels[i].
			assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_item_text)).getText());
		}
		// LocalActivityManager reports the activity embedded in the selected tab.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ActivityBulletin);

		// Index 2 is "Accessories".
		main.getTabHost().setCurrentTab(2);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ActivityEquipment);
		// the home button of inner screens goes back to the News tab
		ActivityTabHost.displayHomePaper();
		assertEquals(0, main.getTabHost().getCurrentTab());

		// Only ACTION_DOWN is sent, so the dialog must come from the down event alone.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.home_sure_exit), shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the Positive click posted to the main looper before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
