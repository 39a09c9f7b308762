/*
 * Clears the app's singletons and start-up flag through reflection, then returns the application,
 * which Robolectric builds on first access in lazily loaded tests. It then drives the main looper
 * and the serial AsyncTask queue until the work they hand each other has drained. start runs
 * launch and then settle. The reset must come before the application is fetched, so that start-up
 * does not find state left by an earlier test. viewWithText is a depth-first search for assertions
 * on view trees.
 */
package ua.a5.haiku;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.CoreDataManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.tasks.AsyncDataLoader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (tests run with a lazy application) after clearing the
 * singletons that an earlier test's app left, and waits for its background work.
 */
public final class TestApp {

	public static AppManager start() throws Exception {
		AppManager app = launch();
		settle();
		return app;
	}

	/**
	 * Creates the application without waiting for the tasks it starts.
	 */
	public static AppManager launch() throws Exception {
		// Each listed class must declare a static field named _instance, or getDeclaredField
		// throws NoSuchFieldException and the test fails; passing null as the target works only
		// because the field is static.
		for (Class<?> c : new Class<?>[] {CoreDataManager.class, CategoryManager.class, ItemsManager.class, AsyncDataLoader.class}) {
			Field instance = c.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// This static flag also outlives a test, so it is reset along with the singletons.
		AsyncDataLoader.loadingStarted = false;
		return (AppManager) RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper and the AsyncTask queue until both are quiet.
	 */
	public static void settle() throws Exception {
		// Three rounds are run because a finished background task may post to the main looper, and
		// a looper message may queue another task. Each round idles the looper and then waits for
		// the queue.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// SERIAL_EXECUTOR runs tasks one at a time in submission order, so once this empty
			// marker completes, every task queued before it has finished; get throws
			// TimeoutException after 10 seconds.
			FutureTask<Object> marker = new FutureTask<Object>(() -> null);
			AsyncTask.SERIAL_EXECUTOR.execute(marker);
			marker.get(10, TimeUnit.SECONDS);
		}
		// A last idle delivers the callbacks that the final round's tasks posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The first view under root that shows exactly this text.
	 */
	public static View viewWithText(View root, String text) {
		// The root is tested before its children, so a matching parent wins; any TextView
		// subclass, such as a Button, also matches. Children are searched in index order, and null
		// comes back when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
