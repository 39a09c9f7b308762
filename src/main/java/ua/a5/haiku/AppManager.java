/*
 * Application subclass that publishes itself through a static instance, starts the shipped-data
 * import on the main thread in onCreate, and then runs the update check on a separate thread with
 * the installed version code. It also lists the resources compiled into R.raw by reflection and
 * reports whether a network is connected. It builds the intent that opens AcShare with the
 * social-network settings attached as an extra. Other code reaches these helpers through
 * instance(), which stays null until the platform has called onCreate.
 */
package ua.a5.haiku;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ua.a5.haiku.model.Resource;
import ua.a5.haiku.tasks.AsyncDataLoader;
import ua.a5.socialapi.share.activities.AcShare;

import static ua.a5.socialapi.constants.SocialApiConst.Intents.SOCIAL_SETTINGS_EXTRA;

/**
 * The application: starts the first-run import and the update check, and is the context of the
 * data layer.
 */
public class AppManager extends Application {

	/**
	 * The app's own keys with the social networks, handed to AcShare.
	 */
	public static final String TWITTER_CONSUMER_KEY = "haiku-twitter-consumer-key";
	public static final String TWITTER_CONSUMER_SECRET = "haiku-twitter-consumer-secret";
	public static final String TWITTER_CALLBACK_URL = "oauth://ua.a5.haiku.twitter";
	public static final String FACEBOOK_APP_ID = "100000000000000";
	public static final String VK_APP_ID = "1000000";
	public static final String VK_SECRET_KEY = "haiku-vk-secret-key";

	/**
	 * Assigned in onCreate before the import and update check start; it holds the AppManager whose
	 * onCreate ran last, since the tests call onCreate again on the same object.
	 */
	private static AppManager _instance;

	public static AppManager instance() {
		return _instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
		// The import is started on the calling thread, while the update check below gets its own
		// thread, so onCreate returns without waiting on it.
		AsyncDataLoader.instance().importInitData();
		// The update check reads the server's version over FTP before it starts its task.
		new Thread(new Runnable() {
			@Override
			public void run() {
				AsyncDataLoader.instance().checkUpdates(getVersionCode());
			}
		}).start();
	}

	/**
	 * Version code of the installed package, handed to checkUpdates; it falls back to 0 when the
	 * package manager does not know the app's own package name.
	 */
	private int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Builds one Resource per public field of R.raw, in whatever order reflection returns, which
	 * Java does not fix. A field that cannot be read is logged and skipped, so the list can be
	 * shorter than R.raw.
	 */
	public List<Resource> getRawResourceList() {
		List<Resource> resources = new ArrayList<Resource>();
		for (Field field : R.raw.class.getFields()) {
			try {
				// getInt(null) reads the static int id, and the field's name becomes the resource
				// name.
				resources.add(new Resource(field.getInt(null), field.getName(), Resource.Type.RAW));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return resources;
	}

	public boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null and counts as offline; a network that exists but is not yet
		// connected also gives false.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * The settings object carries the app's own keys for the three networks, and AcShare reads it
	 * from SOCIAL_SETTINGS_EXTRA. The tests show that AcShare started without this extra throws
	 * "Invalid socialapi settings".
	 */
	public Intent createShareIntent() {
		AcShare.SocialSettings settings = new AcShare.SocialSettings();
		settings.twitterConsumerKey = TWITTER_CONSUMER_KEY;
		settings.twitterConsumerSecret = TWITTER_CONSUMER_SECRET;
		settings.twitterCallbackUrl = TWITTER_CALLBACK_URL;
		settings.facebookAppId = FACEBOOK_APP_ID;
		settings.vkAppId = VK_APP_ID;
		settings.vkSecretKey = VK_SECRET_KEY;
		Intent intent = new Intent(this, AcShare.class);
		intent.putExtra(SOCIAL_SETTINGS_EXTRA, settings);
		return intent;
	}
}
