/*
 * Robolectric tests that drive the accessories screens against what Jobs.server sets up once for
 * the class. They cover the menu, the chain from categories to models to parts, the two-part
 * compare, the one-part detail, the item-code search that reuses the same chain, and the machine
 * list. Helpers wait on list contents with Jobs.await, tap rows or views, and open the intent each
 * tap records as the next activity with Jobs.start. Jobs.noFaults runs after every test, as it
 * also does mid-test before a retry, undoing what Jobs.fail or Jobs.cut set.
 */
package com.evdenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdenor.mounting.MachineSearchListActivity;
import com.evdenor.mounting.MountingClassyDetail;
import com.evdenor.mounting.MountingClassyProduct;
import com.evdenor.mounting.MountingProductDetail;
import com.evdenor.mounting.SingleProductDetail;
import com.evdenor.mounting.entity.MountingProductObj;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The accessories menu, categories -> models -> parts, accessory search by item code, the machine list. */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@After
	public void noFaults() {
		Jobs.noFaults();
	}

	/** The list once it holds count rows (footer not counted) and has laid them out. */
	private static ListView rows(Activity a, int id, int count) {
		ListView list = (ListView) a.findViewById(id);
		// Waits for three things: the adapter; count data rows, with footers taken off (15 parts
		// plus the load-more footer give a getCount of 16); and at least min(count, 3) laid-out
		// children, so getChildAt can reach the first rows. A count of 0 needs only the adapter.
		Jobs.await(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == count
				&& list.getChildCount() >= Math.min(count, 3));
		return list;
	}

	/** Taps row pos and starts the screen it asks for. */
	private static <T extends Activity> T open(Activity from, ListView list, int pos, Class<T> type) {
		// The item listener runs at once, but the activity it starts is only recorded. The
		// recorded intent is checked against type and then built with Jobs.start.
		shadowOf(list).performItemClick(pos);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Jobs.start(type, next);
	}

	/** Taps the view and returns the intent it started (null for none), after the looper ran. */
	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper first runs anything the click posted, so an intent started from
		// posted work is also seen.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private static CheckBox box(ListView list, int pos) {
		// getChildAt counts from the first visible row, so pos is shifted by
		// getFirstVisiblePosition. A pos that is off screen has no child.
		return (CheckBox) list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.productChk);
	}

	private static void search(ActivityAccSearch s, String keyword) {
		// Idling lets the work the submit posted run before the test reads toasts or the list.
		Jobs.submit(s, keyword);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuOpensCategoriesMachinesAndSearch() {
		ActivityEquipment menu = Jobs.start(ActivityEquipment.class, null);
		// Each tap takes the next recorded intent, so the three checks read three separate intents
		// in order.
		assertEquals(ActivityAccessories.class.getName(), tap(menu, R.id.mountingClassify).getComponent().getClassName());
		assertEquals(MachineSearchListActivity.class.getName(), tap(menu, R.id.machineClassify).getComponent().getClassName());
		assertEquals(ActivityAccSearch.class.getName(), tap(menu, R.id.nav_icon_search).getComponent().getClassName());
	}

	@Test
	public void categoriesToModelsToPartsCompareAndOnePart() {
		ActivityAccessories sorts = Jobs.start(ActivityAccessories.class, null);
		ListView list = rows(sorts, R.id.mountingClassifyList, 3);
		// Texts come two per row, a category name and then its piece count.
		assertEquals(Arrays.asList("Hinge Parts", "20 pieces", "Slide Parts", "4 pieces", "Lift Parts", "2 pieces"), Jobs.texts(list));
		MountingClassyDetail models = open(sorts, list, 0, MountingClassyDetail.class);
		list = rows(models, R.id.mountingClassifyList, 2);
		assertEquals(Arrays.asList("H110 Hinge", "17 pieces", "H45 Corner Hinge", "3 pieces"), Jobs.texts(list));

		MountingClassyProduct parts = open(models, list, 0, MountingClassyProduct.class);
		// The first page holds 15 of the model's 17 parts, so load more has 2 left to fetch.
		ListView partList = rows(parts, R.id.productList, 15);
		assertEquals("HC-1001", Jobs.texts(partList).get(0));
		parts.findViewById(R.id.bt_load).performClick();
		// That is 17 parts plus the footer, and the button is hidden once nothing is left.
		Jobs.await(() -> partList.getCount() == 17 + 1 && parts.findViewById(R.id.bt_load).getVisibility() == View.GONE);

		box(partList, 0).performClick();
		// With a single tick, compare starts nothing and shows the mounting_product_lowTwo text.
		assertNull(tap(parts, R.id.productTopRight));
		assertEquals(parts.getString(R.string.mounting_product_lowTwo), ShadowToast.getTextOfLatestToast());
		box(partList, 1).performClick();
		MountingProductDetail both = Jobs.start(MountingProductDetail.class, tap(parts, R.id.productTopRight));
		Jobs.await(() -> both.findViewById(R.id.productTable).getVisibility() == View.VISIBLE);
		// Texts come as one pair per field, the first part and then the second: item code, name,
		// model, description.
		assertEquals(Arrays.asList("HC-1001", "HC-1002", "Hinge cup", "Hinge arm", "H110", "H110", "Hinge cup, H110", "Hinge arm, H110"),
				Jobs.texts(both.findViewById(R.id.productTable)));

		// Tapping row 2 itself, not its box, opens the one-part screen.
		SingleProductDetail one = open(parts, partList, 2, SingleProductDetail.class);
		ImageView img = (ImageView) one.findViewById(R.id.productImg);
		// the server's 32 px picture (the loading placeholder is 48 px)
		Jobs.await(() -> img.getVisibility() == View.VISIBLE && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 32);
		img.performClick();
		// The tap on the picture shows a popup with the part's fields, found through the
		// application's latest popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(Arrays.asList("Hinge Parts", "Mounting plate", "In stock", "H110", "Nickel-plated steel"), Jobs.texts(popup.getContentView()));
	}

	@Test
	public void searchByItemCodeRunsTheChainInSearchMode() {
		ActivityAccSearch s = Jobs.start(ActivityAccSearch.class, null);
		ListView list = (ListView) s.findViewById(R.id.search_list);
		search(s, "  ");
		assertEquals(s.getString(R.string.search_nodata_tip), ShadowToast.getTextOfLatestToast());
		// nothing sent: the loading overlay (added after the list) never started
		assertEquals(View.GONE, ((ViewGroup) s.findViewById(R.id.search_main)).getChildAt(1).getVisibility());
		// No request was sent, so the list never got an adapter.
		assertNull(list.getAdapter());

		search(s, "2"); // HC-1002, HC-1012, HA-2001..2003 (Hinge), SR-3002 (Slide), LS-4002 (Lift): fewest first
		list = rows(s, R.id.search_list, 3);
		// Fewest matches come first, so Hinge Parts with 5 is row 2, the row opened next.
		assertEquals(Arrays.asList("Slide Parts", "1 pieces", "Lift Parts", "1 pieces", "Hinge Parts", "5 pieces"), Jobs.texts(list));
		MountingClassyDetail models = open(s, list, 2, MountingClassyDetail.class);
		list = rows(models, R.id.mountingClassifyList, 2);
		// In search mode the counts are the matching parts only (2 for H110, not its 17).
		assertEquals(Arrays.asList("H110 Hinge", "2 pieces", "H45 Corner Hinge", "3 pieces"), Jobs.texts(list));
		MountingClassyProduct parts = open(models, list, 0, MountingClassyProduct.class);
		list = rows(parts, R.id.productList, 2);
		// Only the parts whose code holds the keyword are listed.
		assertEquals(Arrays.asList("HC-1002", "HC-1012"), Jobs.texts(list));
	}

	@Test
	public void machinesShowNameAndPicture() {
		MachineSearchListActivity machines = Jobs.start(MachineSearchListActivity.class, null);
		ListView list = rows(machines, R.id.mountingClassifyList, 3);
		// names are cut to 16 characters
		assertEquals(Arrays.asList("EM-200 Hinge Bor", "EM-310 Slide Pre", "EM-420 Assembly "), Jobs.texts(list));
		ImageView pic = (ImageView) list.getChildAt(0).findViewById(R.id.mountingImage);
		// The row picture comes from the server. It is 32 px wide once it has replaced the
		// placeholder.
		Jobs.await(() -> ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 32);
	}

	/** A short model: no "load more"; compare needs ticks; a third tick drops the oldest; the strip below the rows is no row. */
	@Test
	public void partsListRules() {
		// Built by hand with the extras a model row passes. Model 42 has 3 parts, all on one page.
		Intent it = new Intent().putExtra("modelId", "42").putExtra("modelName", "H45 C").putExtra("searchProcess", false);
		MountingClassyProduct parts = Jobs.start(MountingClassyProduct.class, it);
		ListView list = rows(parts, R.id.productList, 3);
		assertEquals(View.GONE, parts.findViewById(R.id.bt_load).getVisibility());

		assertNull(tap(parts, R.id.productTopRight));
		// With no tick at all, compare shows mounting_product_null and starts nothing.
		assertEquals(parts.getString(R.string.mounting_product_null), ShadowToast.getTextOfLatestToast());

		// a tap on the emptied footer under the last part (it crashed on rows.get(3))
		View footer = list.getChildAt(3);
		// Child 3 is the footer under the 3 parts. A real down/up pair at its middle goes through
		// the list's own touch handling, which performItemClick would bypass.
		float y = footer.getTop() + footer.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's click runs delayed
		// The tap on the footer opened no screen.
		assertNull(shadowOf(parts).getNextStartedActivity());

		box(list, 0).performClick();
		box(list, 1).performClick();
		box(list, 2).performClick();
		// Ticking rows 0, 1 and 2 in that order drops row 0, the oldest tick, so compare gets the
		// ids of rows 1 and 2, 519 and 520.
		assertFalse(box(list, 0).isChecked());
		Intent compare = tap(parts, R.id.productTopRight);
		assertEquals("519", compare.getStringExtra("productOne"));
		assertEquals("520", compare.getStringExtra("productTwo"));
	}

	/** Search: no match tells so and lists nothing; the delete icon clears the keyword and the list. */
	@Test
	public void searchRules() {
		ActivityAccSearch s = Jobs.start(ActivityAccSearch.class, null);
		search(s, "zzz");
		// A no-match answer still sets an adapter with 0 rows and shows nodata_tip.
		rows(s, R.id.search_list, 0);
		assertEquals(s.getString(R.string.nodata_tip), ShadowToast.getTextOfLatestToast());

		search(s, "LS-");
		ListView list = rows(s, R.id.search_list, 1);
		View delete = s.findViewById(R.id.search_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals("", ((EditText) s.findViewById(R.id.search_input)).getText().toString());
		// The delete icon empties the input and the list that held the one LS- match.
		assertEquals(0, list.getCount());
	}

	/** Categories and search tell an answer that failed or does not parse, and keep working; a failed search leaves the rows before. */
	@Test
	public void categoriesAndSearchTellFailedAnswers() {
		// With the sort-list answer cut, the categories screen shows its retry view instead of
		// rows.
		Jobs.cut("jsonProductSortList");
		ActivityAccessories sorts = Jobs.start(ActivityAccessories.class, null);
		View retry = sorts.findViewById(R.id.mountingLoadFailure);
		Jobs.await(() -> retry.getVisibility() == View.VISIBLE);
		Jobs.noFaults();
		// Faults were cleared just before, so the retry loads the 3 categories.
		retry.performClick();
		rows(sorts, R.id.mountingClassifyList, 3);

		ActivityAccSearch s = Jobs.start(ActivityAccSearch.class, null);
		View loading = ((ViewGroup) s.findViewById(R.id.search_main)).getChildAt(1);
		String fail = s.getString(R.string.mounting_network_fail);
		// With the search request failing, the failure toast shows and the loading overlay is
		// hidden again.
		Jobs.fail("jsonSeacherProductSort");
		search(s, "LS-");
		Jobs.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()) && loading.getVisibility() == View.GONE);
		Jobs.noFaults();
		search(s, "LS-");
		ListView list = rows(s, R.id.search_list, 1);
		List<String> shown = Jobs.texts(list);
		// Resetting toasts makes the next wait see only the toast from the failed search, not the
		// one already shown.
		ShadowToast.reset();
		Jobs.cut("jsonSeacherProductSort");
		search(s, "HC-");
		Jobs.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		// The rows of the last good search stay as they were.
		assertEquals(shown, Jobs.texts(list));
	}

	/** Parts: a failed later page is told and asked again, with no row twice; compare before any page; compare answers that fail. */
	@Test
	public void partsAndCompareTellFailedAnswers() {
		String fail = RuntimeEnvironment.getApplication().getString(R.string.mounting_network_fail);
		MountingClassyProduct parts = Jobs.start(MountingClassyProduct.class, new Intent().putExtra("modelId", "41"));
		ListView list = rows(parts, R.id.productList, 15);
		View more = parts.findViewById(R.id.bt_load);
		Jobs.fail("pageno=2");
		more.performClick();
		Jobs.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()) && more.getVisibility() == View.VISIBLE);
		// After the failed page 2 the list still has 15 rows plus the footer, and load more stays
		// visible. The retry then adds only the 2 missing rows, giving 17 plus the footer, with
		// none of page 1 again.
		assertEquals(15 + 1, list.getCount());
		Jobs.noFaults();
		more.performClick();
		Jobs.await(() -> list.getCount() == 17 + 1 && more.getVisibility() == View.GONE);

		Jobs.fail("modelId=42");
		MountingClassyProduct none = Jobs.start(MountingClassyProduct.class, new Intent().putExtra("modelId", "42"));
		Jobs.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		// The list of model 42 never loaded, so compare has nothing ticked and shows
		// mounting_product_null.
		assertNull(tap(none, R.id.productTopRight));
		assertEquals(none.getString(R.string.mounting_product_null), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		Jobs.cut("jsonProductBjView");
		// With the compare answer cut, opening compare for 519 and 520 only toasts the failure.
		Jobs.start(MountingProductDetail.class, new Intent().putExtra("productOne", "519").putExtra("productTwo", "520"));
		Jobs.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		Jobs.noFaults();
		MountingProductDetail one = Jobs.start(MountingProductDetail.class, new Intent().putExtra("productOne", "519").putExtra("productTwo", "999"));
		// With 999 as the second id, the screen shows the nodata_tip toast.
		Jobs.await(() -> one.getString(R.string.nodata_tip).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A third tick drops the oldest even when that row's box now shows another row, whose tick stays. */
	@Test
	public void aThirdTickKeepsItsBoxWhenTheOldestRowWasRecycled() {
		MountingClassyProduct parts = Jobs.start(MountingClassyProduct.class, new Intent().putExtra("modelId", "41"));
		ListView list = rows(parts, R.id.productList, 15);
		CheckBox first = box(list, 0);
		first.performClick();
		box(list, 1).performClick();
		// two rows down, then two more: the boxes of rows 0 and 1 are reused for the rows that come in
		list.setSelection(2);
		Jobs.await(() -> list.getFirstVisiblePosition() == 2);
		list.setSelection(4);
		Jobs.await(() -> list.getFirstVisiblePosition() == 4);
		View row = first;
		// Climbs from the box to its row view, to find the position that the recycled box now
		// shows.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int shown = list.getFirstVisiblePosition() + list.indexOfChild(row);
		first.performClick(); // the box of row 0, recycled for the row shown
		// The box keeps its tick although the tick dropped was row 0's.
		assertTrue(first.isChecked());
		Intent compare = tap(parts, R.id.productTopRight);
		assertEquals(id(list, 1), compare.getStringExtra("productOne"));
		// Compare gets row 1, the older tick left, first, and the row now shown in the recycled
		// box second.
		assertEquals(id(list, shown), compare.getStringExtra("productTwo"));
	}

	private static String id(ListView list, int pos) {
		// The id is read from the adapter item, not from the row view.
		return ((MountingProductObj) list.getItemAtPosition(pos)).getProductId();
	}
}
