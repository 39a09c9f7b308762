/*
 * Resolves the launcher by asking the package manager for MAIN/LAUNCHER activities of this package
 * and builds the first match. It sleeps 2.5 s in real time and idles the main looper so the
 * splash's delayed start fires. It then builds the class named in the started intent and walks its
 * decor view.
 */
package ua.a5.haiku;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity with the real
 * AppManager, then prints what the main menu shows once the splash has gone. It checks nothing.
 * Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws when the manifest declares no launcher activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
		System.out.println("Started " + splashClass.getSimpleName() + "; waiting for the splash...");
		// A real-time wait long enough for the splash delay to pass; idling the looper afterwards
		// runs the start it posted.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity menu = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println(menu.getClass().getSimpleName() + " shows:");
		print(menu.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Depth-first walk: a visible TextView, buttons included, is printed and not descended
		// into, and a hidden one prints nothing. Other ViewGroups are walked child by child
		// without checking their own visibility, so text inside a hidden layout is still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
