/*
 * Robolectric tests of the reading screens over the bundled data. They cover the categories list
 * opened from the main menu, and the verse pager with its arrows, counter and go-to-page dialog.
 * They also cover the favourite box and bookmark, the biography screen, the favourites list and
 * the help screen. openFromMenu taps a menu button by its text and builds the categories screen
 * from the intent it started. openCategory opens the pager directly with a category's bundle, and
 * counter reads the "page … total" label.
 */
package ua.a5.haiku;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ua.a5.haiku.dao.Category;
import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.view.activity.AcBiography;
import ua.a5.haiku.view.activity.AcCategories;
import ua.a5.haiku.view.activity.AcFavourites;
import ua.a5.haiku.view.activity.AcHelp;
import ua.a5.haiku.view.activity.AcMainMenu;
import ua.a5.haiku.view.activity.AcViewItem;
import ua.a5.socialapi.share.activities.AcShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReadingScreensTest {

	private AppManager app;

	@Before
	public void startApp() throws Exception {
		// Each test gets its app from TestApp.start before it runs.
		app = TestApp.start();
	}

	/** Taps a main-menu button and opens the categories screen it starts. */
	private AcCategories openFromMenu(String button) {
		AcMainMenu menu = Robolectric.buildActivity(AcMainMenu.class).setup().get();
		TestApp.viewWithText(menu.getWindow().getDecorView(), button).performClick();
		// Robolectric only records the started intent, so the next screen is built from that
		// intent here.
		return Robolectric.buildActivity(AcCategories.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private ActivityController<AcViewItem> openCategory(long categoryId) {
		Intent intent = new Intent(app, AcViewItem.class)
				.putExtra("CATEGORY_BUNDLE", CategoryManager.instance().findById(categoryId).getBundle());
		return Robolectric.buildActivity(AcViewItem.class, intent).setup();
	}

	private static String counter(AcViewItem activity) {
		return ((TextView) activity.findViewById(R.id.tvRiddleNumber)).getText().toString();
	}

	@Test
	public void menuListsAuthorsOfEachTypeByNameAndOpensOne() {
		// Only authors of the tapped type are listed, sorted by name.
		ListView haiku = openFromMenu("Haiku").findViewById(R.id.lvCategories);
		assertEquals(Arrays.asList("Kobayashi Issa", "Masaoka Shiki", "Matsuo Basho", "Yosa Buson"), names(haiku));
		AcCategories tanka = openFromMenu("Tanka");
		ListView list = tanka.findViewById(R.id.lvCategories);
		assertEquals(Arrays.asList("Ono no Komachi", "Saigyo"), names(list));

		// Position 1 in the sorted tanka list is its second author, and the started intent must
		// carry that category's bundle.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(tanka).getNextStartedActivity();
		assertEquals(AcViewItem.class.getName(), open.getComponent().getClassName());
		assertEquals("Saigyo", Category.createFromBundle(open.getBundleExtra("CATEGORY_BUNDLE")).getCategory_name());
	}

	private static List<String> names(ListView list) {
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((Category) list.getAdapter().getItem(i)).getCategory_name();
		}
		return Arrays.asList(names);
	}

	@Test
	public void emptyCategoryShowsToastInsteadOfOpening() {
		// Added with type 2, this category shows in the tanka list at position 0 because names are
		// sorted. It has no items, so tapping it gives a toast and starts nothing.
		CategoryManager.instance().addAllEntities(Arrays.asList(new Category(99L, 2, "Anonymous", null, null, null, null)));
		AcCategories tanka = openFromMenu("Tanka");
		((ListView) tanka.findViewById(R.id.lvCategories)).performItemClick(null, 0, 0);
		assertEquals("Anonymous has no verses yet.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tanka).getNextStartedActivity());
	}

	@Test
	public void arrowsSwipeAndPageDialogMoveThroughVerses() {
		AcViewItem activity = openCategory(4L).get();
		ViewPager pager = activity.findViewById(R.id.view_pager);
		assertEquals("Matsuo Basho", ((TextView) activity.findViewById(R.id.tvCategoryName)).getText().toString());
		// Category 4 has 3 verses: on the first page the counter reads 1 of 3 and the previous
		// arrow is disabled.
		assertEquals("1 … 3", counter(activity));
		assertFalse(activity.findViewById(R.id.btnPrevious).isEnabled());

		activity.findViewById(R.id.btnNext).performClick();
		assertEquals("2 … 3", counter(activity));
		assertEquals(1, pager.getCurrentItem());
		// Setting the pager item simulates a swipe; the counter and arrows follow any page change,
		// not only the buttons.
		pager.setCurrentItem(2);
		assertEquals("3 … 3", counter(activity));
		assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
		activity.findViewById(R.id.btnPrevious).performClick();
		assertEquals(1, pager.getCurrentItem());

		// The dialog takes a 1-based page. "1" goes to index 0, "9" is clamped to the last page,
		// 3, and text that is not a number leaves the page unchanged.
		goToPage(activity, "1");
		assertEquals("1 … 3", counter(activity));
		assertEquals(0, pager.getCurrentItem());
		goToPage(activity, "9");
		assertEquals("3 … 3", counter(activity));
		goToPage(activity, "two");
		assertEquals("3 … 3", counter(activity));

		// A category with no items shows 0 of 0 and survives a page request.
		CategoryManager.instance().addAllEntities(Arrays.asList(new Category(99L, 1, "Anonymous", null, null, null, null)));
		AcViewItem empty = openCategory(99L).get();
		goToPage(empty, "1");
		assertEquals("0 … 0", counter(empty));
	}

	private static void goToPage(AcViewItem activity, String page) {
		// Tapping the counter opens the page dialog; idling the looper runs anything the OK button
		// posted.
		activity.findViewById(R.id.tvRiddleNumber).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tvPage)).setText(page);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void favouriteBoxStoresTheFlag() {
		AcViewItem activity = openCategory(6L).get();
		// Marks the second verse of category 6, so the test also proves the flag lands on the
		// shown item and not on the first.
		activity.findViewById(R.id.btnNext).performClick();
		activity.findViewById(R.id.cbFavourite).performClick();
		List<Item> favourites = ItemsManager.instance().findAllFavourites();
		assertEquals(1, favourites.size());
		assertEquals(ItemsManager.instance().findByCategory(6L).get(1).getId(), favourites.get(0).getId());
	}

	@Test
	public void bookmarkBringsPagerBackOnResume() {
		// Category 19 has 3 verses. Bookmark page 2, whose ribbon animates, then go back to page
		// 1; on resume the pager returns to the bookmarked index 1.
		ActivityController<AcViewItem> controller = openCategory(19L);
		AcViewItem activity = controller.get();
		activity.findViewById(R.id.btnNext).performClick();
		View bookmark = activity.findViewById(R.id.bookmark);
		bookmark.performClick();
		assertTrue(bookmark.getBackground() instanceof AnimationDrawable);
		activity.findViewById(R.id.btnPrevious).performClick();
		assertEquals("1 … 3", counter(activity));

		controller.pause().resume();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals("2 … 3", counter(activity));
	}

	@Test
	public void categoryNameOpensBiography() {
		AcViewItem item = openCategory(4L).get();
		item.findViewById(R.id.tvCategoryName).performClick();
		AcBiography bio = Robolectric.buildActivity(AcBiography.class, shadowOf(item).getNextStartedActivity()).setup().get();
		// The author name is padded with a space on each side, and the body's ## markers become
		// paragraph breaks indented with two tabs.
		assertEquals(" Matsuo Basho ", ((TextView) bio.findViewById(R.id.tvAuthorName)).getText().toString());
		assertEquals("1644 - 1694", ((TextView) bio.findViewById(R.id.tvAuthorYears)).getText().toString());
		String text = ((TextView) bio.findViewById(R.id.tvAuthorBio)).getText().toString();
		assertTrue(text.startsWith("\t\tA wandering poet"));
		assertTrue(text.contains("art.\n\t\tHe wrote"));
		assertFalse(text.contains("##"));
		ImageView pic = bio.findViewById(R.id.ivAuthorsPic);
		// The expected picture for category 4 is R.drawable.pic4.
		assertEquals(R.drawable.pic4, shadowOf(pic.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void favouritesListEditRemoveAndLongPressShare() {
		// With no favourites the empty layout shows and Edit is disabled.
		AcFavourites empty = Robolectric.buildActivity(AcFavourites.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.laFavouritesEmpty).getVisibility());
		assertFalse(empty.findViewById(R.id.btnEdit).isEnabled());

		// The first item of category 8 is marked through the manager, and a new screen is built
		// afterwards so that it lists the item.
		Item item = ItemsManager.instance().findByCategory(8L).get(0);
		item.setIs_favorite(true);
		ItemsManager.instance().saveOrUpdate(item);
		AcFavourites favourites = Robolectric.buildActivity(AcFavourites.class).setup().get();
		assertEquals(View.GONE, favourites.findViewById(R.id.laFavouritesEmpty).getVisibility());
		ListView list = favourites.findViewById(R.id.lvFavourites);
		// The row is built straight from the adapter; outside edit mode its remove button is
		// hidden.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(item.getBody(), ((TextView) row.findViewById(R.id.tvItemBody)).getText().toString());
		assertEquals("Kobayashi Issa", ((TextView) row.findViewById(R.id.tvAuthorInfo)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.btnRemoveRiddle).getVisibility());

		// A long press shares the verse as body, blank line, author, blank line, then the app's
		// closing text.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		Intent share = shadowOf(favourites).getNextStartedActivity();
		assertEquals(AcShare.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("SHARE_MESSAGE_EXTRA").startsWith(item.getBody() + "\n\nKobayashi Issa\n\n"));

		// Edit mode shows the remove button in rows built after it. Removing the only favourite
		// clears its flag and brings the empty layout back.
		favourites.findViewById(R.id.btnEdit).performClick();
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnRemoveRiddle).getVisibility());
		row.findViewById(R.id.btnRemoveRiddle).performClick();
		assertTrue(ItemsManager.instance().findAllFavourites().isEmpty());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.laFavouritesEmpty).getVisibility());
	}

	@Test
	public void helpShowsItsTextsWithIndents() {
		AcHelp help = Robolectric.buildActivity(AcHelp.class).setup().get();
		// Each help text must start with two tabs, be longer than 20 characters and contain no ##,
		// so its markers were turned into indented paragraphs.
		for (int id : new int[] {R.id.tvEntry, R.id.tvHaikuDescription, R.id.tvTankaDescription}) {
			String text = ((TextView) help.findViewById(id)).getText().toString();
			assertTrue(text, text.startsWith("\t\t") && text.length() > 20);
			assertFalse(text.contains("##"));
		}
	}
}
