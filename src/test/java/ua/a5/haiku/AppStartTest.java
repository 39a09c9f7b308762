/*
 * Robolectric tests of start-up: the splash's delayed hand-off to the main menu, the one-time
 * import of the shipped data and its repeat when a run did not finish, the import of only the
 * update data after an older import, and the main menu's loading dialog. holdExecutor parks a
 * blocking job on AsyncTask's serial executor, so a test can look at state while later tasks still
 * wait behind it. The counts, 6 categories and 17 items, are those of the data bundled with the
 * app.
 */
package ua.a5.haiku;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.utils.UserPreferences;
import ua.a5.haiku.view.activity.AcMainMenu;
import ua.a5.haiku.view.activity.AcSplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

	@Test
	public void splashOpensMainMenuAfterDelay() throws Exception {
		TestApp.start();
		ActivityController<AcSplash> splash = Robolectric.buildActivity(AcSplash.class).setup();
		// A second splash that is torn down before its delay ends shows that leaving early cancels
		// the hand-off.
		ActivityController<AcSplash> left = Robolectric.buildActivity(AcSplash.class).setup();
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		left.pause().stop().destroy();
		// Sleeps past the splash delay in real time, then idles the main looper so the delayed
		// start can run.
		Thread.sleep(AcSplash.DELAY + 500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(AcMainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// A splash left before the delay opens nothing.
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void firstStartImportsShippedDataOnce() throws Exception {
		// No update server answers here, so the app imports its own data all the same.
		AppManager app = TestApp.launch();
		// Not marked as done while the inserts that the reads queue are still waiting.
		CountDownLatch reached = new CountDownLatch(1);
		// The executor thread signals reached once it has got to the blocking job, so everything
		// queued after it is known to be waiting when the flag is read.
		CountDownLatch hold = holdExecutor(reached);
		reached.await();
		shadowOf(Looper.getMainLooper()).idle();
		// With the executor held the import cannot finish, so the done flag must still be false.
		assertFalse(new UserPreferences(app).getBooleanPreference("INIT_DATA_IMPORTED"));
		hold.countDown();
		TestApp.settle();
		assertEquals(6, CategoryManager.instance().countAll());
		assertEquals(17, ItemsManager.instance().countAll());
		assertEquals(3, ItemsManager.instance().countAllByCategory(4L));
		assertEquals("Masaoka Shiki", CategoryManager.instance().findById(20L).getAuthor_name());
		UserPreferences prefs = new UserPreferences(app);
		assertTrue(prefs.getBooleanPreference("INIT_DATA_IMPORTED"));
		assertTrue(prefs.getBooleanPreference("UPDATE_DATA_IMPORTED"));

		// A second onCreate with the flag already set must not import again, so the counts stay at
		// 6 and 17.
		app.onCreate();
		TestApp.settle();
		assertEquals(6, CategoryManager.instance().countAll());
		assertEquals(17, ItemsManager.instance().countAll());

		// A start after an import that did not finish imports it again, without doubles.
		prefs.setBooleanPreference("INIT_DATA_IMPORTED", false);
		app.onCreate();
		TestApp.settle();
		assertEquals(6, CategoryManager.instance().countAll());
		assertEquals(17, ItemsManager.instance().countAll());
		assertTrue(prefs.getBooleanPreference("INIT_DATA_IMPORTED"));
	}

	@Test
	public void startAfterOlderImportLoadsOnlyTheUpdateData() throws Exception {
		// Clears both tables and resets only the update flag, leaving INIT_DATA_IMPORTED set; this
		// is the state after an import of an older data set.
		AppManager app = TestApp.start();
		CategoryManager.instance().deleteAll();
		ItemsManager.instance().deleteAll();
		new UserPreferences(app).setBooleanPreference("UPDATE_DATA_IMPORTED", false);

		app.onCreate();
		TestApp.settle();
		// Only the update data arrives: one category, id 20, with its 2 items.
		assertEquals(1, CategoryManager.instance().countAll());
		assertEquals("Masaoka Shiki", CategoryManager.instance().findById(20L).getCategory_name());
		assertEquals(2, ItemsManager.instance().countAll());
		assertEquals(2, ItemsManager.instance().countAllByCategory(20L));
		assertTrue(new UserPreferences(app).getBooleanPreference("UPDATE_DATA_IMPORTED"));
	}

	/** Holds the AsyncTask queue at this point until the returned latch is counted down. */
	private static CountDownLatch holdExecutor(CountDownLatch reached) {
		CountDownLatch hold = new CountDownLatch(1);
		// Runs on the executor's worker thread, counts down reached, then blocks until hold is
		// released. SERIAL_EXECUTOR runs one job at a time, so every AsyncTask queued behind this
		// job waits.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			reached.countDown();
			try {
				hold.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		return hold;
	}

	@Test
	public void mainMenuShowsLoadingDialogUntilAllTasksEnd() throws Exception {
		// Held before launch, so the start-up tasks queue behind the blocking job and the menu
		// opens while loading is still under way.
		CountDownLatch hold = holdExecutor(new CountDownLatch(1));
		TestApp.launch();
		ActivityController<AcMainMenu> menu = Robolectric.buildActivity(AcMainMenu.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The user leaves and comes back while loading.
		menu.pause().resume();

		// Releasing lets the queued tasks end. Both the dialog shown first and the latest one, in
		// case resume showed a new one, must then be closed.
		hold.countDown();
		TestApp.settle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
