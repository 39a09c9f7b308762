/*
 * Tests the random-poetry home-screen widget through Robolectric's ShadowAppWidgetManager. Each
 * test starts the app from reset singletons, places a widget, opens the configuration activity
 * with a configure intent, and reads the widget's shown views back through getViewFor. The tests
 * cover the default random verse and the tap that opens it in AcViewItem, the favourites-only
 * option, the message shown for an empty database, and the removal of per-widget preferences when
 * a deletion broadcast arrives.
 */
package ua.a5.haiku;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.utils.UserPreferences;
import ua.a5.haiku.view.activity.AcRandomPoetryWidgetConfig;
import ua.a5.haiku.view.activity.AcViewItem;
import ua.a5.haiku.view.widgets.RandomPoetryWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WidgetTest {

	private AppManager app;
	private ShadowAppWidgetManager widgets;
	private int widgetId;

	@Before
	public void placeWidget() throws Exception {
		// start also waits for start-up loading, so the database is filled before the widget is
		// placed.
		app = TestApp.start();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The returned id is the one the configure intent carries and the per-widget preference
		// keys end with.
		widgetId = widgets.createWidget(RandomPoetryWidget.class, R.layout.random_japan_poetry_widget);
	}

	private AcRandomPoetryWidgetConfig configure() {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// setup takes the activity through create, start and resume, so its views exist and can be
		// clicked.
		return Robolectric.buildActivity(AcRandomPoetryWidgetConfig.class, intent).setup().get();
	}

	private void apply(AcRandomPoetryWidgetConfig config) {
		config.findViewById(R.id.apply_button).performClick();
		// Idling delivers the work that the click posted, so the widget view is up to date before
		// shown reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shown(int viewId) {
		// Reads the view the shadow holds for this widget id, which reflects the latest update
		// sent to it.
		return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
	}

	@Test
	public void configuredWidgetShowsRandomVerseAndOpensIt() {
		// Until configuration is applied, the verse text is empty.
		assertEquals("", shown(R.id.tvRandomVerse));
		AcRandomPoetryWidgetConfig config = configure();
		// With no item marked as favourite, the favourites option is disabled; the next test
		// enables it by marking one.
		assertFalse(config.findViewById(R.id.show_favorite_poetry_radio_button).isEnabled());
		apply(config);
		// A RESULT_OK result from a finishing activity is how a widget configuration activity
		// reports success to the host.
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertTrue(config.isFinishing());

		Item verse = RandomPoetryWidget.getWidgetVerse(app, widgetId);
		assertEquals(verse.getBody(), shown(R.id.tvRandomVerse));
		assertEquals(CategoryManager.instance().findById(verse.getCategory_id()).getAuthor_name(), shown(R.id.tvAuthorInfo));

		widgets.getViewFor(widgetId).findViewById(R.id.randomContentLayout).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(AcViewItem.class.getName(), open.getComponent().getClassName());
		AcViewItem viewItem = Robolectric.buildActivity(AcViewItem.class, open).setup().get();
		List<Item> items = ItemsManager.instance().findByCategory(verse.getCategory_id());
		int index = 0;
		// Finds the verse's position in its category's list; if the verse is missing, get throws
		// IndexOutOfBoundsException and the test fails.
		while (!items.get(index).getId().equals(verse.getId())) {
			index++;
		}
		// The viewer shows a 1-based position and the list size: a verse at index 2 of 10 items
		// reads "3 … 10".
		assertEquals((index + 1) + " … " + items.size(),
				((TextView) viewItem.findViewById(R.id.tvRiddleNumber)).getText().toString());
	}

	@Test
	public void favouriteOptionShowsOnlyFavourites() {
		// Marks the third item of category 15 as the only favourite, so a favourites-only widget
		// can show no other verse and the author is known in advance.
		Item favourite = ItemsManager.instance().findByCategory(15L).get(2);
		favourite.setIs_favorite(true);
		ItemsManager.instance().saveOrUpdate(favourite);
		AcRandomPoetryWidgetConfig config = configure();
		assertTrue(config.findViewById(R.id.show_favorite_poetry_radio_button).isEnabled());
		config.findViewById(R.id.show_favorite_poetry_radio_button).performClick();
		apply(config);
		assertEquals(favourite.getBody(), shown(R.id.tvRandomVerse));
		assertEquals("Ono no Komachi", shown(R.id.tvAuthorInfo));
	}

	@Test
	public void emptyDatabaseShowsMessageAndDeletionClearsSettings() {
		// With no items, the widget shows the empty-list message and hides its progress bar.
		ItemsManager.instance().deleteAll();
		apply(configure());
		assertEquals(app.getString(R.string.items_list_is_empty_message), shown(R.id.tvRandomVerse));
		assertEquals(View.INVISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.pbRandomVerse).getVisibility());

		// The host hands the deletion to the provider itself.
		new RandomPoetryWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		UserPreferences prefs = new UserPreferences(app);
		// After the deletion broadcast, the completion flag for this id must no longer read true.
		assertFalse(prefs.getBooleanPreference("WIDGET_CONFIGURATION_COMPLETE" + widgetId));
		// Stored as false, so only a removed key gives back the default.
		assertTrue(prefs.getBooleanPreference("SHOW_FAVORITE_POETRY" + widgetId, true));
	}
}
