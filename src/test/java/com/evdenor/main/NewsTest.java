/*
 * Drives the news screens, the search screen and the carousel pager adapters through Robolectric
 * against the stub content server, checking what the user would see and which intent each tap
 * starts. The server is started once before the class, and every test ends by clearing the fail
 * and cut faults, so a fault set with Jobs.fail reaches only the test that set it. Screens load
 * off the main thread, so each check on server data first waits through Jobs.await; loadedHome and
 * loadedDetail do that wait for the two screens most tests open. Rows are read through rows, which
 * redraws each adapter row and gathers all its shown texts, so one search hit adds its title, kind
 * and date in turn.
 */
package com.evdenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdenor.main.bean.NewsPicture;
import com.evdenor.main.provider.InfiniteViewPagerAdapter;
import com.evdenor.main.provider.NewsPictureAdapter;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.main.view.InfoVideoView;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.main.view.MenuDialog;
import com.evdenor.mounting.SingleProductDetail;
import com.evdenor.utils.Constants;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** News home (carousel, paged list, menu, search icon), news detail, search all and opening its hits. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Titles from the stub server: NEWS_13 heads both the list and the carousel, and NEWS_11 is
	 * the third list row and the second carousel picture, whose opening carries newsId "11" as the
	 * tests below check.
	 */
	private static final String NEWS_13 = "Year in review: ten new products in 2026";
	private static final String NEWS_11 = "Evdenor Winter Showcase opens in Istanbul";

	/**
	 * Jobs.server starts the server only once per JVM, so calling it again from each test class
	 * does nothing more.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/**
	 * Clearing here also covers a test that fails between Jobs.fail and Jobs.noFaults, so the
	 * server does not go on failing requests in the next test.
	 */
	@After
	public void noFaults() {
		Jobs.noFaults();
	}

	@Test
	public void newsHomeShowsCarouselAndPagedListAndOpensItsLinks() {
		ActivityBulletin home = loadedHome();
		RadioGroup dots = (RadioGroup) home.findViewById(R.id.bulletin_indicator);
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.bulletin_listView);
		ListView list = pull.getRefreshableView();
		// The stub server gives three carousel pictures, so the flipper and the dot group each
		// hold three children and the first dot starts checked.
		assertEquals(3, ((AnimViewFlipper) home.findViewById(R.id.bulletin_viewPaper)).getChildCount());
		assertEquals(3, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		assertEquals(NEWS_13, ((TextView) home.findViewById(R.id.bulletin_newsTitle)).getText().toString());
		// Each news row shows a single text, so rows yields one title per row and the first page
		// size of 10 can be read straight from its length.
		List<String> page1 = rows(list);
		assertEquals(10, page1.size());
		assertEquals(Arrays.asList(NEWS_13, "Second warehouse opens near the harbour", NEWS_11), page1.subList(0, 3));
		assertEquals("New catalogue of accessory parts is online", page1.get(9));

		// Page 2 holds the last 3 of the 13 news, and it must be appended below page 1 unchanged,
		// which the subList check proves.
		home.onPullUpToRefresh(pull);
		Jobs.await(() -> list.getCount() > 10);
		List<String> all = rows(list);
		assertEquals(13, all.size());
		assertEquals(page1, all.subList(0, 10));
		assertEquals("Evdenor opens its new hinge assembly line", all.get(12));
		// past the last page: no request, the rows stay and the user is told
		home.onPullUpToRefresh(pull);
		// No request is sent here, so running the queued main-looper work is enough for the toast,
		// without waiting on the server.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nodata_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(13, list.getCount());

		// The reload replaces the 13 rows with page 1 alone; the test takes the pull view being
		// shown again as the end of the reload.
		home.onPullDownToRefresh(pull);
		Jobs.await(() -> pull.getVisibility() == View.VISIBLE);
		assertEquals(page1, rows(list));

		// Position 2 is the third row, NEWS_11, and the started detail gets the id as a String
		// extra.
		shadowOf(list).performItemClick(2);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityInfoDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("11", open.getStringExtra("newsId"));

		// The more icon shows a MenuDialog; the search icon starts ActivitySearch without
		// ACTION_SEARCH_TYPE, the form that lists news, products and accessories together.
		home.findViewById(R.id.nav_icon_more).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof MenuDialog && menu.isShowing());
		home.findViewById(R.id.nav_icon_search).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
		assertFalse(search.hasExtra(ActivitySearch.ACTION_SEARCH_TYPE));
	}

	@Test
	public void carouselSwipeMovesTitleAndDotAndTapOpensTheShownNews() {
		ActivityBulletin home = loadedHome();
		AnimViewFlipper paper = (AnimViewFlipper) home.findViewById(R.id.bulletin_viewPaper);
		RadioGroup dots = (RadioGroup) home.findViewById(R.id.bulletin_indicator);
		TextView title = (TextView) home.findViewById(R.id.bulletin_newsTitle);
		// A fling from x 300 to x 10 moves left and advances one picture: from NEWS_13 to NEWS_11,
		// with the title and the second dot following.
		Jobs.swipe(paper, 300, 10);
		assertEquals(NEWS_11, title.getText().toString());
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
		// The tap opens the picture now shown, not the first one, so the extra is "11".
		Jobs.tap(paper);
		assertEquals("11", shadowOf(home).getNextStartedActivity().getStringExtra("newsId"));
		// Two flings rightward: the first goes back from picture 2 to picture 1, the second wraps
		// from picture 1 to picture 3, the last dot.
		Jobs.swipe(paper, 10, 300);
		Jobs.swipe(paper, 10, 300); // from the first picture back to the last
		assertEquals("Evdenor wins the design award for the H110 hinge", title.getText().toString());
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
	}

	@Test
	public void newsDetailShowsTheTappedNewsAndTogglesTheFont() {
		ActivityBulletin home = loadedHome();
		// Tapping the unswiped carousel opens its first picture's news, NEWS_13.
		Jobs.tap(home.findViewById(R.id.bulletin_viewPaper));
		ActivityInfoDetail detail = loadedDetail(shadowOf(home).getNextStartedActivity());
		assertEquals(NEWS_13, Jobs.text(detail, R.id.infodetail_title));
		assertEquals("2026-12-10 09:30:00", Jobs.text(detail, R.id.infodetail_time));
		// This news has two pictures, so its own carousel and dot group hold two children each.
		assertEquals(2, ((AnimViewFlipper) detail.findViewById(R.id.infodetail_viewPaper)).getChildCount());
		assertEquals(2, ((RadioGroup) detail.findViewById(R.id.infodetail_indicator)).getChildCount());
		// the HTML is read: its text without tags
		assertEquals("Year in review: ten new products in 2026.", Jobs.text(detail, R.id.infodetail_content).trim());

		TextView content = (TextView) detail.findViewById(R.id.infodetail_content);
		float size = content.getTextSize();
		// One press adds 3 px to the content text size and the next press restores it, so the icon
		// toggles between two sizes rather than growing each time.
		detail.findViewById(R.id.nav_icon_font).performClick();
		assertEquals(size + 3, content.getTextSize(), 0.01);
		detail.findViewById(R.id.nav_icon_font).performClick();
		assertEquals(size, content.getTextSize(), 0.01);
	}

	@Test
	public void newsDetailEndsLoadingOnUnknownIdAndKeepsTheFontForTheNextNews() {
		// The stub server has no news 999: the screen shows the no-data toast, hides its loader
		// and never shows its scroll view.
		ActivityInfoDetail none = Jobs.start(ActivityInfoDetail.class, detailIntent("999"));
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(none.getString(R.string.nodata_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, loader(none.findViewById(R.id.infodetail_main)).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.infodetail_scroll).getVisibility());

		// the enlarged font is a setting: the next news opens with it
		float size = ((TextView) none.findViewById(R.id.infodetail_content)).getTextSize();
		// The font icon works on a screen without data too, and its choice reaches the next
		// screen, news 2, which opens 3 px larger than the size read before the click.
		none.findViewById(R.id.nav_icon_font).performClick();
		ActivityInfoDetail next = loadedDetail(detailIntent("2"));
		assertEquals(size + 3, ((TextView) next.findViewById(R.id.infodetail_content)).getTextSize(), 0.01);
		assertEquals("Four days, 1,200 visitors at our booth in Hall 10.1.\n\nWe showed the H110 hinge and the new slides.",
				Jobs.text(next, R.id.infodetail_content).trim());
	}

	@Test
	public void searchAllListsTheThreeKindsAndOpensEachHit() {
		ActivitySearch search = Jobs.start(ActivitySearch.class, null);
		ListView list = (ListView) search.findViewById(R.id.search_list);
		// Jobs.submit focuses the field, types and sends the keyboard's search key, the path a
		// user takes.
		Jobs.submit(search, "lift");
		Jobs.await(() -> list.getCount() > 0);
		// Each hit row shows three texts, title, kind and date, so these 12 texts are 4 rows: one
		// news, two products and one accessory.
		assertEquals(Arrays.asList("Lift systems range gets a lighter aluminium arm", "News", "Jul 07, 2026",
				"Evdenor L20 Lift-Up System", "Products", "Jun 21, 2026",
				"Evdenor L40 Bi-Fold Lift System", "Products", "Jul 21, 2026",
				"Lift arm", "Accessories", "Jan 01, 2026"), rows(list));

		// Position 0 is the news hit and opens the news detail with that title.
		shadowOf(list).performItemClick(0);
		ActivityInfoDetail news = loadedDetail(shadowOf(search).getNextStartedActivity());
		assertEquals("Lift systems range gets a lighter aluminium arm", Jobs.text(news, R.id.infodetail_title));

		// Position 1 is a product hit; its screen fills the nav title only after the product
		// loads, hence the wait before comparing.
		shadowOf(list).performItemClick(1);
		Intent product = shadowOf(search).getNextStartedActivity();
		ActivityProductDetail productDetail = Jobs.start(ActivityProductDetail.class, product);
		Jobs.await(() -> Jobs.text(productDetail, R.id.nav_logo_text).length() > 0);
		assertEquals("Evdenor L20 Lift-Up System", Jobs.text(productDetail, R.id.nav_logo_text));

		// Position 3 is the accessory hit, which starts SingleProductDetail with ACTION_SINGLE 2
		// instead of a product detail.
		shadowOf(list).performItemClick(3);
		Intent part = shadowOf(search).getNextStartedActivity();
		assertEquals(SingleProductDetail.class.getName(), part.getComponent().getClassName());
		assertEquals(2, part.getIntExtra(SingleProductDetail.ACTION_SINGLE, -1));
		SingleProductDetail partDetail = Jobs.start(SingleProductDetail.class, part);
		View img = partDetail.findViewById(R.id.productImg);
		// The picture is shown once the part has loaded, and only then is it clicked.
		Jobs.await(() -> img.getVisibility() == View.VISIBLE);
		// The click opens a popup window; its content view is read from the application's latest
		// popup and must list the part's fields.
		img.performClick();
		View fields = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(Jobs.texts(fields).containsAll(Arrays.asList("Lift Parts", "Lift arm", "Made to order", "L20")));
	}

	@Test
	public void searchSendsNoEmptyKeywordTellsOfNoHitsAndClears() {
		ActivitySearch search = Jobs.start(ActivitySearch.class, null);
		ListView list = (ListView) search.findViewById(R.id.search_list);
		View loading = loader(search.findViewById(R.id.search_main));
		View delete = search.findViewById(R.id.search_delete);
		// A keyword of blanks sends nothing: the loader stays hidden, no toast is shown and the
		// delete icon stays invisible.
		Jobs.submit(search, "   ");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, loading.getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, delete.getVisibility());

		// a keyword of two words is searched whole
		Jobs.submit(search, "lift system");
		// With three texts per row, texts 0 and 3 are the titles of rows 1 and 2; the count of 2
		// shows the two words were not searched apart.
		Jobs.await(() -> list.getCount() > 0);
		assertEquals(Arrays.asList("Lift systems range gets a lighter aluminium arm", "Evdenor L40 Bi-Fold Lift System"),
				Arrays.asList(rows(list).get(0), rows(list).get(3)));
		assertEquals(2, list.getCount());

		Jobs.submit(search, "damper");
		// The list already holds rows from the last search, so waiting on a count above zero would
		// pass at once; the wait is for a row of the new hits.
		Jobs.await(() -> rows(list).contains("Damper"));
		assertEquals(Arrays.asList("Damper", "Damper unit"), Arrays.asList(rows(list).get(0), rows(list).get(3)));
		// The delete icon empties both the field and the list and then hides itself.
		delete.performClick();
		assertEquals("", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
		assertEquals(0, list.getCount());
		assertEquals(View.INVISIBLE, delete.getVisibility());

		Jobs.submit(search, "zzz");
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The no-hits toast names the keyword, and the loader is hidden again.
		assertEquals("No results for zzz", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getCount());
		assertEquals(View.GONE, loading.getVisibility());

		// no hits right after hits: the earlier rows go
		Jobs.submit(search, "damper");
		Jobs.await(() -> list.getCount() > 0);
		// Without this reset the toast of the earlier zzz search would end the next wait before
		// the new answer comes.
		ShadowToast.reset();
		Jobs.submit(search, "zzz");
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, list.getCount());
	}

	/** A news page that failed is asked for again, by the next pull-up or by retry, below the rows already shown. */
	@Test
	public void aFailedNewsPageIsAskedAgainBelowTheShownRows() {
		ActivityBulletin home = loadedHome();
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.bulletin_listView);
		ListView list = pull.getRefreshableView();
		// The retry view is the LoadFailure view inside the LoadDataView beside the list.
		View retry = loader(home.findViewById(R.id.bulletin_listView_layout)).findViewById(R.id.LoadFailure);
		// Only requests whose path and query hold pageno=2 fail, so page 1 keeps loading.
		Jobs.fail("pageno=2");
		home.onPullUpToRefresh(pull);
		Jobs.await(() -> retry.getVisibility() == View.VISIBLE);
		Jobs.noFaults();
		// After the failure the next pull-up asks page 2 again and adds its 3 rows below the 10
		// shown.
		home.onPullUpToRefresh(pull);
		Jobs.await(() -> list.getCount() == 13);

		home.onPullDownToRefresh(pull);
		Jobs.await(() -> list.getCount() == 10 && pull.getVisibility() == View.VISIBLE);
		// The same failure after a reload, this time answered through the retry view instead of a
		// pull-up.
		Jobs.fail("pageno=2");
		home.onPullUpToRefresh(pull);
		Jobs.await(() -> retry.getVisibility() == View.VISIBLE);
		Jobs.noFaults();
		retry.performClick();
		Jobs.await(() -> list.getCount() == 13);
		assertEquals("Evdenor opens its new hinge assembly line", rows(list).get(12));
	}

	/** A news page that comes after the screen was left is dropped (it crashed on the list that onDestroy empties). */
	@Test
	public void newsPageComingAfterTheScreenIsGoneIsDropped() {
		// The controller is built here, not through Jobs.start, so the test can destroy the screen
		// itself.
		ActivityController<ActivityBulletin> screen = Robolectric.buildActivity(ActivityBulletin.class).setup();
		PullToRefreshListView pull = (PullToRefreshListView) screen.get().findViewById(R.id.bulletin_listView);
		Jobs.await(() -> pull.getRefreshableView().getCount() > 0);
		screen.get().onPullDownToRefresh(pull); // page 1 again, and the user leaves before it comes
		screen.destroy();
		// The test passes if nothing throws while the main looper runs for 2 s, long enough for
		// the late page to arrive and be handled.
		long end = System.currentTimeMillis() + 2000;
		Jobs.await(() -> System.currentTimeMillis() > end);
	}

	/** A video the user paused stays paused when its surface is made anew, as when the screen comes back. */
	@Test
	public void pausedVideoStaysPausedWhenTheScreenComesBack() {
		// A one-element array lets the listener lambda hand out the player that the video view
		// creates.
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((made, shadow) -> player[0] = made);
		// The shadow player is given media info for the video's address: a length of 60000 ms and
		// no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(Constants.BASE_URL + "/upload/evdenor-line.mp4")), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// News 10 carries the video, which starts playing on its own, as the first wait requires.
		ActivityInfoDetail detail = loadedDetail(detailIntent("10"));
		Jobs.await(() -> player[0] != null && player[0].isPlaying());
		SurfaceView surface = (SurfaceView) detail.findViewById(R.id.videoview_surface);
		InfoVideoView video = (InfoVideoView) ((ViewGroup) detail.findViewById(R.id.infodetail_video)).getChildAt(0);
		// A click on the surface pauses the playing video.
		surface.performClick();
		assertFalse(player[0].isPlaying());
		SurfaceHolder holder = surface.getHolder();
		// The callbacks are called directly on the InfoVideoView, as the surface being destroyed
		// and made again would call them.
		video.surfaceDestroyed(holder);
		video.surfaceCreated(holder);
		assertFalse(player[0].isPlaying());
	}

	/** The carousel pagers take away the page they are given: a pager position is no child index. */
	@Test
	public void pagerAdaptersRemoveTheDestroyedPage() {
		Context app = RuntimeEnvironment.getApplication();
		FrameLayout pager = new FrameLayout(app);
		ArrayList<NewsPicture> pictures = new ArrayList<NewsPicture>(Arrays.asList(new NewsPicture(), new NewsPicture()));
		NewsPictureAdapter news = new NewsPictureAdapter(app, pictures, null);
		// Positions 100 and 101 are pager positions far past the container's two children:
		// destroying 100 must remove the first page, leaving the second as the only child.
		Object first = news.instantiateItem(pager, 100), second = news.instantiateItem(pager, 101);
		news.destroyItem(pager, 100, first);
		assertEquals(1, pager.getChildCount());
		assertSame(second, pager.getChildAt(0));

		// two stored pages: position 2 is a new page made from the first one's picture
		pager.removeAllViews();
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < 2; i++) {
			views.add(View.inflate(app, R.layout.bulletin_paper_item, null));
		}
		// The factory builds a fresh page each time it is called and ignores the tag it gets.
		InfiniteViewPagerAdapter infinite = new InfiniteViewPagerAdapter(views,
				tag -> View.inflate(app, R.layout.bulletin_paper_item, null));
		infinite.instantiateItem(pager, 0);
		infinite.instantiateItem(pager, 1);
		// Position 2 lies past the two stored views, so a new page is made; destroying it must
		// leave the two stored views, in their order.
		Object made = infinite.instantiateItem(pager, 2);
		infinite.destroyItem(pager, 2, made);
		assertEquals(2, pager.getChildCount());
		assertSame(views.get(0), pager.getChildAt(0));
		assertSame(views.get(1), pager.getChildAt(1));
	}

	/**
	 * Waits until both the carousel and the first page of the list are filled, the state the home
	 * tests start from.
	 */
	private static ActivityBulletin loadedHome() {
		ActivityBulletin home = Jobs.start(ActivityBulletin.class, null);
		AnimViewFlipper paper = (AnimViewFlipper) home.findViewById(R.id.bulletin_viewPaper);
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.bulletin_listView)).getRefreshableView();
		Jobs.await(() -> paper.getChildCount() > 0 && list.getCount() > 0);
		return home;
	}

	private static Intent detailIntent(String newsId) {
		return new Intent(RuntimeEnvironment.getApplication(), ActivityInfoDetail.class).putExtra("newsId", newsId);
	}

	/**
	 * Waits for the scroll view, which stays hidden for a news without data, so use this only for
	 * ids the server has, or the wait times out after 10 s.
	 */
	private static ActivityInfoDetail loadedDetail(Intent intent) {
		assertEquals(ActivityInfoDetail.class.getName(), intent.getComponent().getClassName());
		ActivityInfoDetail detail = Jobs.start(ActivityInfoDetail.class, intent);
		View scroll = detail.findViewById(R.id.infodetail_scroll);
		Jobs.await(() -> scroll.getVisibility() == View.VISIBLE);
		return detail;
	}





	/**
	 * Checks only the direct children of parent and returns the first LoadDataView; it throws if
	 * there is none.
	 */
	private static View loader(View parent) {
		ViewGroup g = (ViewGroup) parent;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i) instanceof LoadDataView) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no LoadDataView");
	}

	/** The texts of every row as the list's adapter draws it. */
	private static List<String> rows(ListView list) {
		// Each row is drawn anew with no view to reuse, and all its shown texts are added, so the
		// result is longer than the row count when a row shows several texts.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			out.addAll(Jobs.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}
}
