/*
 * Drives the products screens — the products home with its carousel and category grid, the paged
 * product list, the product detail, the picture viewer and the product search — against the stub
 * content server, and checks two adapters on their own. The server is started once before the
 * class and the fail and cut faults are cleared after each test. The helper next reads and checks
 * the intent a screen started, and each flow is followed by starting that intent on the next
 * screen, so a test walks from screen to screen as the user does. pictureIntent opens the first
 * product's detail to get the viewer's intent, so the viewer tests use the same pictures as the
 * detail. Searches go through search, which clears the toasts and waits for a change in the hit
 * count or a toast.
 */
package com.evdenor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.evdenor.main.bean.ParameterGroup;
import com.evdenor.main.bean.ProductInfoPicture;
import com.evdenor.main.provider.Productdetail_item_Adapter;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.main.view.TypeGridView;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Products home, product list, product detail, picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
	/**
	 * Starts the stub server if no earlier test class in this JVM has.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/**
	 * Keeps a page fault set in one test from failing requests in the next.
	 */
	@After
	public void noFaults() {
		Jobs.noFaults();
	}

	@Test
	public void productsHomeShowsCarouselAndCategoriesAndOpensACategory() {
		ActivityProducts a = Jobs.start(ActivityProducts.class, null);
		AnimViewFlipper flipper = (AnimViewFlipper) a.findViewById(R.id.products_viewPaper);
		RadioGroup dots = (RadioGroup) a.findViewById(R.id.products_indicator);
		// gridImages waits for the category grid first, so the carousel is awaited after it.
		List<ImageView> cells = gridImages(a);
		Jobs.await(() -> flipper.getChildCount() > 0);
		assertEquals(2, flipper.getChildCount());
		assertEquals(2, dots.getChildCount());
		// The title under the carousel is that of the shown picture: the first of two, then after
		// a left fling the second, with the second dot.
		assertEquals("New: the H110 Soft-Close Hinge", Jobs.text(a, R.id.products_infoName));
		Jobs.swipe(flipper, 400, 100);
		assertEquals("Drawer slides tested to 80,000 cycles", Jobs.text(a, R.id.products_infoName));
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

		assertEquals(3, cells.size());
		// Each category cell is clicked only after all three show server pictures rather than the
		// loading picture.
		Jobs.await(() -> cells.stream().allMatch(ProductsTest::loaded));
		// The second cell is category 12, whose id and name are passed to the product list.
		cells.get(1).performClick();
		Intent list = next(a, ActivityProductList.class);
		assertEquals("12", list.getStringExtra("pcategoryId"));
		assertEquals("Drawer Slides", list.getStringExtra("pcategoryName"));
	}

	@Test
	public void productSearchListsMatchingProductsOnly() {
		ActivityProducts a = Jobs.start(ActivityProducts.class, null);
		a.findViewById(R.id.nav_icon_search).performClick();
		// The search screen is started with the intent the products screen gave, whatever type
		// extra that holds.
		ActivitySearch s = Jobs.start(ActivitySearch.class, next(a, ActivitySearch.class));
		// "slide" is also in a news title, which a search of everything would list too
		ListView hits = search(s, "slide");
		assertEquals(Arrays.asList("Evdenor S450 Full Extension Slide", "Evdenor S350 Soft-Close Slide", "Evdenor S500 Heavy Duty Slide"),
				firstTexts(hits));
		// Position 1 is the second hit, product 214.
		shadowOf(hits).performItemClick(1);
		Intent detail = next(s, ActivityProductDetail.class);
		assertEquals("214", detail.getStringExtra("productinfoId"));
	}

	@Test
	public void productListPagesRefreshesAndOpensAProduct() {
		ActivityProductList l = Jobs.start(ActivityProductList.class, categoryIntent());
		PullToRefreshListView pull = (PullToRefreshListView) l.findViewById(R.id.productlist_list);
		ListView lv = pull.getRefreshableView();
		// Page 1 of category 11 holds 10 products.
		Jobs.await(() -> lv.getAdapter().getCount() == 10);
		assertEquals("Concealed Hinges", Jobs.text(l, R.id.nav_logo_text));
		List<String> names = firstTexts(lv);
		assertEquals("Evdenor H110 Soft-Close Hinge", names.get(0));
		assertEquals("Evdenor H120 Aluminium Frame Hinge", names.get(9));
		// Page 2 adds the last 2 products, making 12.
		l.onPullUpToRefresh(pull);
		Jobs.await(() -> lv.getAdapter().getCount() == 12);
		assertEquals("Evdenor H175 Profile Hinge", firstTexts(lv).get(11));
		// Pull-down goes back to page 1 alone: 10 rows with the same names as before.
		l.onPullDownToRefresh(pull);
		Jobs.await(() -> lv.getAdapter().getCount() == 10 && pull.getVisibility() == View.VISIBLE);
		assertEquals(names, firstTexts(lv));

		// Position 1 is the second product; its id and name both travel in the intent.
		shadowOf(lv).performItemClick(1);
		Intent detail = next(l, ActivityProductDetail.class);
		assertEquals("202", detail.getStringExtra("productinfoId"));
		assertEquals("Evdenor H110 Push-Open Hinge", detail.getStringExtra("productinfoName"));
	}

	@Test
	public void homeIconOfTheListReturnsToTheNewsTab() {
		ActivityMain main = Jobs.start(ActivityMain.class, null);
		// Tab 1 is the products tab, a child activity read through the local activity manager.
		main.getTabHost().setCurrentTab(1);
		Activity products = main.getLocalActivityManager().getCurrentActivity();
		gridImages(products).get(0).performClick();
		ActivityProductList l = Jobs.start(ActivityProductList.class, next(products, ActivityProductList.class));
		ViewGroup top = (ViewGroup) l.findViewById(R.id.topLayout);
		// The last child of the top bar is taken as the home icon: it switches the main screen to
		// tab 0 and finishes the list.
		top.getChildAt(top.getChildCount() - 1).performClick();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(l.isFinishing());
	}

	@Test
	public void productDetailShowsPicturesFeaturesGroupsFontAndOpensAPicture() {
		ActivityProductDetail d = detail(firstProductIntent());
		AnimViewFlipper flipper = (AnimViewFlipper) d.findViewById(R.id.productDetail_viewPaper);
		assertEquals("Evdenor H110 Soft-Close Hinge", Jobs.text(d, R.id.nav_logo_text));
		assertEquals(3, flipper.getChildCount());
		assertEquals(3, ((RadioGroup) d.findViewById(R.id.productDetail_indicator)).getChildCount());
		// Features come first, then each parameter group's name followed by its key and value
		// pairs, in layout order.
		assertEquals(Arrays.asList("Features", "Integrated soft-close damper", "Tool-free clip-on mounting", "3D adjustment",
				"Dimensions", "Cup diameter", "35 mm", "Cup depth", "11.5 mm", "Door thickness", "16-22 mm",
				"Performance", "Opening angle", "110 deg", "Test cycles", "80,000"),
				Jobs.texts(d.findViewById(R.id.productDetail_otherGroup)));

		float size = rowTextSize(d);
		d.findViewById(R.id.nav_icon_font).performClick();
		// Only growth is checked after the first press; the second press must give back the size
		// exactly.
		assertTrue(rowTextSize(d) > size);
		d.findViewById(R.id.nav_icon_font).performClick();
		assertEquals(size, rowTextSize(d), 0.01f);

		// One left fling shows picture 2, so the viewer is opened at index 1 with all 3 pictures.
		Jobs.swipe(flipper, 400, 100);
		Jobs.tap(flipper);
		Intent show = next(d, ActivityShowImg.class);
		assertEquals(3, ((ArrayList<?>) show.getSerializableExtra("pictures")).size());
		assertEquals(1, show.getIntExtra("index", -1));
	}

	@Test
	public void pictureViewerCountsOpensDrawerAndSaves() throws Exception {
		ActivityShowImg v = Jobs.start(ActivityShowImg.class, pictureIntent(0));
		AnimViewFlipper flipper = (AnimViewFlipper) v.findViewById(R.id.showimg_viewPaper);
		SlidingDrawer drawer = (SlidingDrawer) v.findViewById(R.id.showimg_index_sliding);
		// The counter is one-based: index 0 of 3 pictures reads 1/3.
		assertEquals("1/3", Jobs.text(v, R.id.showimg_index));
		Jobs.swipe(flipper, 400, 100);
		assertEquals("2/3", Jobs.text(v, R.id.showimg_index));
		// A long press on the picture opens the drawer.
		longPress(flipper);
		assertTrue(drawer.isOpened());

		v.findViewById(R.id.showimg_save).performClick();
		// The file takes the name of the picture's path on the server, in the app's external
		// pictures folder.
		File saved = new File(v.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "banner1.png");
		String done = "Evdenor H110 Soft-Close Hinge Picture 2 saved";
		Jobs.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
		// The saved file must hold the stub server's bytes unchanged.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/img/banner1.png").toPath()), Files.readAllBytes(saved.toPath()));
		// One second of looper time later the drawer has closed by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawer.isOpened());
	}

	// ---- rules, branches and error paths ----

	@Test
	public void listPullUpPastTheLastPageAsksNothingAndPullDownStartsAgain() {
		ActivityProductList l = Jobs.start(ActivityProductList.class, categoryIntent());
		PullToRefreshListView pull = (PullToRefreshListView) l.findViewById(R.id.productlist_list);
		ListView lv = pull.getRefreshableView();
		Jobs.await(() -> lv.getAdapter().getCount() == 10);
		l.onPullUpToRefresh(pull);
		Jobs.await(() -> lv.getAdapter().getCount() == 12);
		// A pull-up past the last page answers at once with the toast and sends nothing.
		l.onPullUpToRefresh(pull);
		assertEquals(l.getString(R.string.nodata_tip), ShadowToast.getTextOfLatestToast());
		// A second of looper time shows no late rows arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(12, lv.getAdapter().getCount());
		// after page 1 again, the next pull-up is page 2 again: the last two products once
		l.onPullDownToRefresh(pull);
		Jobs.await(() -> lv.getAdapter().getCount() == 10);
		l.onPullUpToRefresh(pull);
		Jobs.await(() -> lv.getAdapter().getCount() == 12);
		// The second page must be added once only: after a second the count is still 12 and row 10
		// is the first product of page 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(12, lv.getAdapter().getCount());
		assertEquals("Evdenor H90 Mini Hinge", firstTexts(lv).get(10));
	}

	@Test
	public void detailWithoutFeaturesOrGroupsKeepsTheFontAndTakesTheNameFromTheServer() {
		ActivityProductDetail first = detail(firstProductIntent());
		float size = rowTextSize(first);
		first.findViewById(R.id.nav_icon_font).performClick();
		float enlarged = rowTextSize(first);
		// a search hit carries the id only: the name comes with the product
		ActivityProductDetail other = detail(new Intent().putExtra("productinfoId", "203"));
		assertEquals("Evdenor H95 Thick Door Hinge", Jobs.text(other, R.id.nav_logo_text));
		// Product 203 has one picture, no features and no parameter groups: one dot, a hidden
		// features view and no item list at all.
		assertEquals(1, ((RadioGroup) other.findViewById(R.id.productDetail_indicator)).getChildCount());
		assertEquals(View.GONE, other.findViewById(R.id.product_detail_features).getVisibility());
		assertEquals(null, other.findViewById(R.id.product_detail_item_list));
		// the enlarged font holds for the next product, and does not grow again
		ActivityProductDetail again = detail(firstProductIntent());
		assertEquals(enlarged, rowTextSize(again), 0.01f);
		// The press on the enlarged size returns it to the first size, so the toggle holds across
		// screens.
		again.findViewById(R.id.nav_icon_font).performClick();
		assertEquals(size, rowTextSize(again), 0.01f);
	}

	@Test
	public void viewerStartsAtTheGivenPictureWrapsAndReportsAFailedSave() {
		// pictureIntent(2) flings twice before tapping, so the viewer opens on the third picture.
		ActivityShowImg v = Jobs.start(ActivityShowImg.class, pictureIntent(2));
		AnimViewFlipper flipper = (AnimViewFlipper) v.findViewById(R.id.showimg_viewPaper);
		assertEquals("3/3", Jobs.text(v, R.id.showimg_index));
		assertEquals(2, flipper.getDisplayedChild());
		// A left fling from the last picture wraps to the first, and a right fling wraps back.
		Jobs.swipe(flipper, 400, 100);
		assertEquals("1/3", Jobs.text(v, R.id.showimg_index));
		Jobs.swipe(flipper, 100, 400);
		assertEquals("3/3", Jobs.text(v, R.id.showimg_index));

		// A picture whose path the server has no file for: the save reports failure with the
		// product name and picture number, and no file is left.
		ArrayList<ProductInfoPicture> gone = new ArrayList<ProductInfoPicture>();
		gone.add(new ProductInfoPicture());
		gone.get(0).setImgPath("/upload/missing.png");
		ActivityShowImg w = Jobs.start(ActivityShowImg.class,
				new Intent().putExtra("pictures", gone).putExtra("productinfoName", "Gone"));
		w.findViewById(R.id.showimg_save).performClick();
		Jobs.await(() -> "Gone Picture 1 could not be saved".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(w.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "missing.png").exists());
	}

	@Test
	public void productSearchKeepsAPhraseWhole() {
		// Type 2 searches products only; the phrase is sent whole and matches one product.
		ActivitySearch s = Jobs.start(ActivitySearch.class, new Intent().putExtra(ActivitySearch.ACTION_SEARCH_TYPE, 2));
		assertEquals(Arrays.asList("Evdenor H110 Soft-Close Hinge"), firstTexts(search(s, "Soft-Close Hinge")));
		search(s, "Gearbox");
		// search returns on the count change alone, so the no-hits toast is awaited separately.
		Jobs.await(() -> "No results for Gearbox".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A page that failed is asked for again by the next pull-up; a pull-down to an empty page shows the list again. */
	@Test
	public void listAsksAFailedPageAgainAndShowsItselfAfterAnEmptyPage() {
		ActivityProductList l = Jobs.start(ActivityProductList.class, categoryIntent());
		PullToRefreshListView pull = (PullToRefreshListView) l.findViewById(R.id.productlist_list);
		ListView lv = pull.getRefreshableView();
		View retry = l.findViewById(R.id.LoadFailure);
		Jobs.await(() -> lv.getAdapter().getCount() == 10);
		// Only page 2 requests fail; the next pull-up after the fault is cleared asks page 2
		// again.
		Jobs.fail("pageno=2");
		l.onPullUpToRefresh(pull);
		Jobs.await(() -> retry.getVisibility() == View.VISIBLE);
		Jobs.noFaults();
		l.onPullUpToRefresh(pull);
		Jobs.await(() -> lv.getAdapter().getCount() == 12);

		// Category 99 has no products, so the first load ends with a toast; the reset lets the
		// next wait see only the toast of the pull-down.
		ActivityProductList empty = Jobs.start(ActivityProductList.class, new Intent().putExtra("pcategoryId", "99"));
		PullToRefreshListView emptyPull = (PullToRefreshListView) empty.findViewById(R.id.productlist_list);
		Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
		ShadowToast.reset();
		empty.onPullDownToRefresh(emptyPull);
		Jobs.await(() -> empty.getString(R.string.nodata_tip).equals(ShadowToast.getTextOfLatestToast()));
		// After a pull-down that returns an empty page the pull view is shown again.
		assertEquals(View.VISIBLE, emptyPull.getVisibility());
	}

	/** A parameter group without a name keeps its title row, blank (there was none, and the list failed on it). */
	@Test
	public void parameterGroupWithoutANameKeepsItsTitleRow() throws Exception {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// The group has an empty name and one parameter, so row 0 is its title and row 1 the
		// parameter.
		Productdetail_item_Adapter group = new Productdetail_item_Adapter(RuntimeEnvironment.getApplication(),
				ParameterGroup.getParameterGroup(new JSONObject("{\"parameterGroupName\":\"\",\"parameter\":[{\"Weight\":\"95 g\"}]}")));
		View title = group.getView(0, null, parent);
		assertNotNull(title);
		// The title view is handed back as the reused view for row 1, and the row must still show
		// the parameter's key and value.
		assertEquals(Arrays.asList("Weight", "95 g"), Jobs.texts(group.getView(1, title, parent)));
	}

	// ---- helpers ----

	/** The intent the screen started, which must be for cls. */
	private static Intent next(Activity a, Class<?> cls) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
		// next one; with none it returns null and the check throws.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static Intent categoryIntent() {
		// Category 11 is the one with 12 products over two pages.
		return new Intent().putExtra("pcategoryId", "11").putExtra("pcategoryName", "Concealed Hinges");
	}

	private static Intent firstProductIntent() {
		return new Intent().putExtra("productinfoId", "201").putExtra("productinfoName", "Evdenor H110 Soft-Close Hinge");
	}

	/** The viewer's intent as the detail of the first product gives it, at picture index. */
	private static Intent pictureIntent(int index) {
		// Each left fling moves one picture forward, so index swipes then a tap open the viewer at
		// that picture.
		ActivityProductDetail d = detail(firstProductIntent());
		AnimViewFlipper flipper = (AnimViewFlipper) d.findViewById(R.id.productDetail_viewPaper);
		for (int i = 0; i < index; i++) {
			Jobs.swipe(flipper, 400, 100);
		}
		Jobs.tap(flipper);
		return next(d, ActivityShowImg.class);
	}

	private static ActivityProductDetail detail(Intent intent) {
		// Waits for the carousel, which is filled when the product has loaded.
		ActivityProductDetail d = Jobs.start(ActivityProductDetail.class, intent);
		AnimViewFlipper flipper = (AnimViewFlipper) d.findViewById(R.id.productDetail_viewPaper);
		Jobs.await(() -> flipper.getChildCount() > 0);
		return d;
	}


	private static float rowTextSize(Activity d) {
		// Runs the queued main-looper work first, so the size is read after any pending change.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the key view of the first parameter row found in the detail.
		return ((TextView) d.findViewById(R.id.product_detail_item_key)).getTextSize();
	}

	private static List<ImageView> gridImages(Activity products) {
		LinearLayout group = (LinearLayout) products.findViewById(R.id.products_type_group);
		// The grid is the last child of the group once loaded; until then the last child is some
		// other view.
		Jobs.await(() -> group.getChildAt(group.getChildCount() - 1) instanceof TypeGridView);
		List<ImageView> out = new ArrayList<ImageView>();
		collectImages(group.getChildAt(group.getChildCount() - 1), out);
		return out;
	}

	private static void collectImages(View v, List<ImageView> out) {
		// ImageViews are taken without looking inside; other groups are searched depth first.
		if (v instanceof ImageView) {
			out.add((ImageView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectImages(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** A server picture (32 px wide), not the loading one. */
	private static boolean loaded(ImageView v) {
		// A drawable other than a BitmapDrawable counts as not loaded.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 32;
	}

	private static ListView search(ActivitySearch s, String keyword) {
		ListView hits = (ListView) s.findViewById(R.id.search_list);
		ShadowToast.reset();
		// A search whose hits keep the same count and that shows no toast ends the wait only at
		// the 10 s timeout.
		int before = hits.getAdapter().getCount();
		Jobs.submit(s, keyword);
		Jobs.await(() -> hits.getAdapter().getCount() != before || ShadowToast.getTextOfLatestToast() != null);
		return hits;
	}

	/** The first text of each row as drawn by the adapter. */
	private static List<String> firstTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Takes text 0 of each row, so a row showing no text throws here.
			out.add(Jobs.texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return out;
	}



	private static void longPress(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Two seconds of looper time pass between down and up, past the long-press delay; the up
		// event carries the advanced uptime.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
