/*
 * Robolectric tests for the exhibition calendar, the side menu reached from the News screen, and
 * UpdateManager, run against what Jobs.server sets up once for the class. The calendar tests wait
 * for the adapter to fill, then check row texts, flags and the year header, and follow a row's
 * links into the news detail or a browser intent. The menu tests open the menu dialog, tap one of
 * its 5 items and run the started activity through Jobs.start. Tool.matchTime is checked with days
 * taken from the current date, so those checks do not depend on the day they run.
 */
package com.evdenor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenor.main.bean.Exhibition;
import com.evdenor.main.bean.VersionInfo;
import com.evdenor.main.provider.CalenderListViewAdapter;
import com.evdenor.utils.Constants;
import com.evdenor.utils.HttpJson;
import com.evdenor.utils.Tool;
import com.evdenor.utils.UpdateManager;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exhibition calendar, the side menu (About us, Follow us, Contact us, Showroom) and the update check.
 * The stub data holds 2 past and 1 running exhibition (till 2045) and 3 coming ones (2041 on): fewer than 4 current.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarMenuTest {
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@After
	public void noFaults() {
		Jobs.noFaults();
	}

	@Test
	public void calendarListsExhibitionsAndOpensTheirNewsOrWebPage() {
		ActivityCalender cal = Jobs.start(ActivityCalender.class, null);
		ListView list = ((PullToRefreshListView) cal.findViewById(R.id.calender_listview)).getRefreshableView();
		TextView year = (TextView) cal.findViewById(R.id.calender_year);
		// 3 current ones, then (fewer than 4) the coming ones pulled in above them
		Jobs.await(() -> list.getAdapter().getCount() == 6 && list.getChildCount() > 0);
		assertEquals(Arrays.asList("Kitchen Tech Summit 2043", "Chicago , USA", "Booth: Booth 1120", "Begin: Mar 10, 2043",
				"End: Mar 13, 2043"), Jobs.texts(list.getChildAt(0)));
		assertEquals("2043", year.getText());
		int[] flags = new int[6];
		for (int i = 0; i < 6; i++) {
			// Each row is built afresh with getView(i, null, list), so all 6 flags are read, not
			// only the rows on screen. getCreatedFromResId gives back the drawable's resource id.
			View row = list.getAdapter().getView(i, null, list);
			flags[i] = shadowOf(((ImageView) row.findViewById(R.id.callender_listView_item_flag)).getDrawable()).getCreatedFromResId();
		}
		int coming = R.drawable.flag_coming, past = R.drawable.flag_past;
		// Coming ones sit first, then the running one at position 3, then the past ones.
		assertArrayEquals(new int[] {coming, coming, coming, R.drawable.flag_running, past, past}, flags);

		// the year header follows the first visible row: the current ones at the end are of 2026
		list.setSelection(4);
		// The wait is on position 3, the running exhibition, as the first visible row.
		Jobs.await(() -> list.getFirstVisiblePosition() == 3);
		assertEquals("2026", year.getText());
		View row = list.getChildAt(0);
		assertEquals("Evdenor Winter Showcase", ((TextView) row.findViewById(R.id.callender_listView_item_name)).getText());
		// its inner link opens its news
		row.findViewById(R.id.callender_listView_item_icon).performClick();
		// The icon tap records an intent for the news. Jobs.start opens it, and its title arrives
		// later from the server.
		Intent news = shadowOf(cal).getNextStartedActivity();
		ActivityInfoDetail detail = Jobs.start(ActivityInfoDetail.class, news);
		TextView title = (TextView) detail.findViewById(R.id.infodetail_title);
		Jobs.await(() -> title.getText().length() > 0);
		assertEquals("Evdenor Winter Showcase opens in Istanbul", title.getText());
		// its name opens its web address
		row.findViewById(R.id.callender_listView_item_name).performClick();
		Intent web = shadowOf(cal).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.com/winter-showcase", web.getDataString());
	}

	/** A pull-down that failed can be pulled again, and then brings the coming exhibitions. */
	@Test
	public void calendarPullDownThatFailedCanBePulledAgain() {
		// Requests with isFuture=1 fail, so only the 3 current exhibitions load.
		Jobs.fail("isFuture=1");
		ActivityCalender cal = Jobs.start(ActivityCalender.class, null);
		PullToRefreshListView pull = (PullToRefreshListView) cal.findViewById(R.id.calender_listview);
		ListView list = pull.getRefreshableView();
		View header = pull.getChildAt(0);
		Jobs.await(() -> list.getAdapter().getCount() == 3);
		// the pull-down that fewer than 4 exhibitions start 1 s later fails
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The header is hidden again after the failed pull, which lets the list be pulled once
		// more.
		Jobs.await(() -> header.getVisibility() == View.GONE);
		Jobs.noFaults();
		// A pull started in code, with faults cleared, adds the 3 coming ones, giving 6 rows.
		pull.doPullRefreshing(false, 0);
		Jobs.await(() -> list.getAdapter().getCount() == 6);
	}

	/** A row's inner link without '=' is taken whole as the news id; a row without a web address, drawn in a recycled row, opens none. */
	@Test
	public void calendarRowLinksWithoutAnIdOrAWebAddress() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Exhibition> rows = new ArrayList<Exhibition>();
		// The first row has an inner link "12" with no '=' and a web address. The second has only
		// a name.
		for (String row : new String[] {"\"exhibitionInurl\":\"12\",\"exhibitionUrl\":\"http://www.example.com/a\"", "\"exhibitionName\":\"B\""}) {
			rows.add(Exhibition.getExhibition(new JSONObject("{\"exhibitionBegintime\":\"2026-06-09\",\"exhibitionEndtime\":\"2026-06-12\","
					+ "\"exhibitionLogo\":\"/upload/logo.png\"," + row + "}")));
		}
		CalenderListViewAdapter adapter = new CalenderListViewAdapter(a, rows);
		View row = adapter.getView(0, null, null);
		row.findViewById(R.id.callender_listView_item_icon).performClick();
		// With no '=', the whole link "12" becomes the newsId extra.
		assertEquals("12", shadowOf(a).getNextStartedActivity().getStringExtra("newsId"));
		// Row 1 is drawn into row 0's view, and the adapter reuses that view. The name and logo
		// taps must now follow row 1, which has no web address.
		assertTrue(row == adapter.getView(1, row, null));
		row.findViewById(R.id.callender_listView_item_name).performClick();
		row.findViewById(R.id.callender_listView_item_logo).performClick();
		// Neither tap recorded an intent; the earlier one was already taken.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Tool.matchTime: the begin and end days count as running; an exhibition is over only after its end day. */
	@Test
	public void exhibitionFlagByDay() {
		// Days are in yyyy-MM-dd form from the current date, the form Tool.getTimeInMillis reads.
		String yesterday = LocalDate.now().minusDays(1).toString(), today = LocalDate.now().toString(),
				tomorrow = LocalDate.now().plusDays(1).toString();
		assertEquals(R.drawable.flag_running, Tool.matchTime(today, today));
		assertEquals(R.drawable.flag_running, Tool.matchTime(yesterday, tomorrow));
		// An end day of yesterday is over whatever the begin day; an end of today would still
		// count as running.
		assertEquals(R.drawable.flag_past, Tool.matchTime("2026-01-27", yesterday));
		assertEquals(R.drawable.flag_coming, Tool.matchTime(tomorrow, tomorrow));
	}

	/** Opens the side menu from the News "more" icon and taps the item at position. */
	private static ActivityBulletin menuTap(int position) {
		ActivityBulletin news = Jobs.start(ActivityBulletin.class, null);
		news.findViewById(R.id.nav_icon_more).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bulletin_menu_list);
		// Position 4 is the update check.
		assertEquals(5, menu.getAdapter().getCount());
		shadowOf(menu).performItemClick(position);
		return news;
	}

	private static <T extends android.app.Activity> T menuStart(int position, Class<T> type) {
		// The item's click records the intent on the News activity, and it is checked against type
		// before it is started.
		Intent intent = shadowOf(menuTap(position)).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Jobs.start(type, intent);
	}

	@Test
	public void menuAboutUsShowsTheText() {
		ActivityAboutUS about = menuStart(0, ActivityAboutUS.class);
		TextView content = (TextView) about.findViewById(R.id.aboutus_content);
		Jobs.await(() -> content.getText().length() > 0);
		String text = content.getText().toString();
		assertTrue(text, text.startsWith("Evdenor makes hinges, drawer slides and lift systems for furniture."));
		// Tags in the server's text are rendered, so no '<' is left in the shown text.
		assertTrue(text, text.contains("Visit our showroom or write to us.") && !text.contains("<"));
	}

	@Test
	public void menuFollowUsOpensThePlatformLink() {
		ActivityFollowUs follow = menuStart(1, ActivityFollowUs.class);
		ListView list = (ListView) follow.findViewById(R.id.followus_list);
		// containsAll is used because the list may hold more than these three.
		assertTrue(Jobs.texts(list).containsAll(Arrays.asList("Facebook", "Twitter", "YouTube")));
		shadowOf(list).performItemClick(1);
		Intent web = shadowOf(follow).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Item 1 opens its link as an ACTION_VIEW intent.
		assertEquals("http://www.example.com/twitter", web.getDataString());
	}

	@Test
	public void menuContactUsMailsTheTappedAddress() {
		ActivityContactUs contact = menuStart(2, ActivityContactUs.class);
		ListView list = (ListView) contact.findViewById(R.id.contactus_list);
		Jobs.await(() -> list.getChildCount() == 3);
		assertEquals(Arrays.asList("sales@example.com", "service@example.com", "press@example.com"), Jobs.texts(list));
		shadowOf(list).performItemClick(1);
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:service@example.com", mail.getDataString());
	}

	@Test
	public void menuShowroomLoadsItsPage() {
		ActivityShowroom showroom = menuStart(3, ActivityShowroom.class);
		WebView web = (WebView) showroom.findViewById(R.id.showroom_web);
		// The page loads inside the screen's WebView.
		assertEquals("http://www.example.com/showroom", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void menuUpdateOffersTheNewerVersionDownloadsAndInstallsIt() throws Exception {
		ActivityBulletin news = menuTap(4);
		// The update dialog appears only once the version answer has arrived, hence the wait.
		Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1. Faster news loading\n2. Exhibition calendar shows coming fairs\n3. Bug fixes", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button downloads on Tool.pool, so the wait is for the install intent to be
		// recorded.
		Jobs.await(() -> shadowOf(news).peekNextStartedActivity() != null);
		Intent install = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file must match the stub APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/img/evdenor.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}

	/** Not newer (the app's own code 1) or unreadable: the "latest" toast, no dialog; a failed download: no installer. */
	@Test
	public void updateNotNewerShowsLatestAndFailedDownloadStartsNothing() throws Exception {
		ActivityBulletin news = Jobs.start(ActivityBulletin.class, null);
		JSONObject[] answer = new JSONObject[1];
		// Fetches the stub's version answer and keeps it in a one-slot array the anonymous
		// listener can write. Its versionCode is then replaced for each case below.
		new HttpJson(Constants.QUERY_VERSION, new HttpJson.HttpJsonListener() {
			public void onSuccess(int code, JSONObject data) {
				answer[0] = data.optJSONObject("versionInfo");
			}

			public void onFailure(int code, Throwable e) {
			}
		});
		String latest = news.getString(R.string.update_latest);
		// "1" equals the app's own code and "" cannot be parsed. Both give the latest toast and no
		// dialog.
		for (String code : new String[] {"1", ""}) {
			ShadowToast.reset();
			new UpdateManager(news).isUpdate(VersionInfo.getVersionInfo(answer[0].put("versionCode", code)));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(code, latest, ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}

		// Code 2 is newer, so the dialog shows; its appPath names a download that fails.
		new UpdateManager(news).isUpdate(VersionInfo.getVersionInfo(answer[0].put("versionCode", "2").put("appPath", "/upload/gone.apk")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String fail = news.getString(R.string.mounting_network_fail);
		Jobs.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast, no installer was started.
		assertNull(shadowOf(news).getNextStartedActivity());
	}
}
