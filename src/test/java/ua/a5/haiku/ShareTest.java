/*
 * Robolectric tests of sharing through AcShare. They cover the intent the verse screen sends, the
 * blank-message and missing-settings guards, Twitter OAuth through the in-dialog web view with
 * posting, long-tweet splitting and server errors. They also cover Facebook's login and runner
 * paths, and VK's redirect login and wall post. A local HTTP server started for each test answers
 * the OAuth, status and wall endpoints. reply registers each path with a fixed answer and records
 * what is sent to the tweet and wall paths. socialPrefs reads SOCIAL_API_PREFS to check the tokens
 * the login flows stored.
 */
package ua.a5.haiku;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.elvaza.kate.api.Auth;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.view.activity.AcViewItem;
import ua.a5.socialapi.api.FacebookAPI;
import ua.a5.socialapi.share.activities.AcShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social networks' servers are stood in for by one local HTTP server, which twitter4j's own
 * system properties and the VK stand-in's vk.api.url point at.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {

	private AppManager app;
	private HttpServer server;
	private final List<String> tweets = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> wallPosts = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * volatile because the server's handler thread reads it while the test thread sets it.
	 */
	private volatile boolean tweetsFail;

	@Before
	public void start() throws Exception {
		app = TestApp.start();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The token answers are form-encoded, as OAuth expects, and the status and wall answers
		// are JSON; only the last two record their requests.
		reply("/oauth/request_token", "oauth_token=rt&oauth_token_secret=rts&oauth_callback_confirmed=true", null);
		reply("/oauth/access_token", "oauth_token=at&oauth_token_secret=ats&user_id=1&screen_name=haiku", null);
		reply("/1.1/statuses/update.json", "{\"id\": 1, \"text\": \"posted\"}", tweets);
		reply("/vk/wall.post", "{\"response\": {\"post_id\": 7}}", wallPosts);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// These properties point twitter4j's OAuth and REST calls, and the VK client's API base,
		// at the local server.
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
		System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
		System.setProperty("vk.api.url", base + "/vk/");
	}

	private void reply(String path, String answer, List<String> requests) {
		server.createContext(path, exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			// Reads the whole request body before answering, byte by byte.
			for (int b; (b = in.read()) != -1; ) {
				body.write(b);
			}
			// tweetsFail affects only the status endpoint. A failing request is not recorded and
			// gets a 500 with a JSON error body.
			boolean failing = requests == tweets && tweetsFail;
			if (requests != null && !failing) {
				// A tweet is kept as its status text, a wall post as its whole decoded form.
				String form = body.toString("UTF-8");
				// For a tweet only the status parameter is kept; for a wall post the loop changes
				// nothing and the whole form is kept. Splitting happens before decoding, so an
				// encoded & inside the status cannot break it apart.
				for (String parameter : form.split("&")) {
					if (requests == tweets && parameter.startsWith("status=")) {
						form = parameter.substring("status=".length());
					}
				}
				requests.add(URLDecoder.decode(form, "UTF-8"));
			}
			byte[] bytes = (failing ? "{\"errors\": [{\"code\": 131, \"message\": \"Internal error\"}]}" : answer).getBytes("UTF-8");
			exchange.sendResponseHeaders(failing ? 500 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private AcShare share(String message) {
		// The intent from createShareIntent carries the social settings, and the message is added
		// under SHARE_MESSAGE_EXTRA.
		Intent intent = app.createShareIntent().putExtra("SHARE_MESSAGE_EXTRA", message);
		return Robolectric.buildActivity(AcShare.class, intent).setup().get();
	}

	private SharedPreferences socialPrefs() {
		return app.getSharedPreferences("SOCIAL_API_PREFS", Context.MODE_PRIVATE);
	}

	@Test
	public void shareButtonOpensShareScreenWithVerseAndAuthor() {
		Intent open = new Intent(app, AcViewItem.class)
				.putExtra("CATEGORY_BUNDLE", CategoryManager.instance().findById(4L).getBundle());
		AcViewItem viewItem = Robolectric.buildActivity(AcViewItem.class, open).setup().get();
		viewItem.findViewById(R.id.shareButton).performClick();
		Intent intent = shadowOf(viewItem).getNextStartedActivity();
		assertEquals(AcShare.class.getName(), intent.getComponent().getClassName());
		Item verse = ItemsManager.instance().findByCategory(4L).get(0);
		// The message is the verse body, a blank line, the author name, a blank line, then a fixed
		// closing line.
		assertEquals(verse.getBody() + "\n\nMatsuo Basho\n\nRead more Japanese poetry: https://play.google.com/store/apps/details?id=ua.a5.haiku",
				intent.getStringExtra("SHARE_MESSAGE_EXTRA"));
		assertFalse(Robolectric.buildActivity(AcShare.class, intent).setup().get().isFinishing());
	}

	@Test
	public void blankMessageFinishesAndMissingSettingsThrow() {
		// A message of only whitespace counts as blank, so the screen toasts and finishes at once.
		// Without the settings extra, building AcShare throws a RuntimeException with the checked
		// message.
		assertTrue(share("  \n").isFinishing());
		assertEquals(app.getString(R.string.not_information_for_share_text), ShadowToast.getTextOfLatestToast());
		try {
			Robolectric.buildActivity(AcShare.class, new Intent(app, AcShare.class).putExtra("SHARE_MESSAGE_EXTRA", "x")).setup();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Invalid socialapi settings", e.getMessage());
		}
	}

	@Test
	public void twitterAuthorizesThroughOAuthViewThenPosts() throws Exception {
		AcShare share = share("An old still pond");
		share.findViewById(R.id.twitterButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		WebView oauthView = dialog.findViewById(R.id.twitter_o_auth_view);
		// The request-token call runs in the background; once it settles, the web view has loaded
		// the authorize page for token rt.
		TestApp.settle();
		ShadowWebView web = shadowOf(oauthView);
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("/oauth/authorize?oauth_token=rt"));

		// Handing the WebViewClient the callback URL with a verifier completes OAuth. The access
		// token pair is stored, the dialog closes, the pending tweet is sent and the screen
		// finishes with a success toast.
		web.getWebViewClient().shouldOverrideUrlLoading(oauthView, AppManager.TWITTER_CALLBACK_URL + "?oauth_token=rt&oauth_verifier=v1");
		TestApp.settle();
		assertEquals("at", socialPrefs().getString("TWITTER_TOKEN", null));
		assertEquals("ats", socialPrefs().getString("TWITTER_TOKEN_SECRET", null));
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("An old still pond"), tweets);
		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void twitterSplitsLongMessagesAndReportsServerErrors() throws Exception {
		// A stored token pair skips the login dialog, so the tweet goes out straight away.
		socialPrefs().edit().putString("TWITTER_TOKEN", "at").putString("TWITTER_TOKEN_SECRET", "ats").commit();
		StringBuilder message = new StringBuilder("spring rain");
		// "spring rain" is 11 characters and each append adds 12, so the loop stops at 11 + 14 ×
		// 12 = 179 characters, too long for one tweet.
		while (message.length() < 170) {
			message.append(" spring rain");
		}
		share(message.toString()).findViewById(R.id.twitterButton).performClick();
		TestApp.settle();
		assertEquals(2, tweets.size());
		// The end goes out first, so the timeline reads from the top in order.
		assertEquals(message.toString(), tweets.get(1) + tweets.get(0));
		// The part sent second fits the 140 limit, and the two parts join back into the exact
		// message, with nothing lost or added.
		assertTrue(tweets.get(1).length() <= 140);

		// From here the status endpoint answers 500, and the screen reports share_fail.
		tweetsFail = true;
		share("An old still pond").findViewById(R.id.twitterButton).performClick();
		TestApp.settle();
		assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookLogsInWithTheSdkOrHandsThePostToItsRunner() throws Exception {
		AcShare share = share("An old still pond");
		share.findViewById(R.id.facebookButton).performClick();
		// Without a stored session the button starts the SDK's login activity for a result and
		// keeps the share screen open.
		Intent login = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
		assertFalse(share.isFinishing());

		// A token expiring one hour from now, 3600000 ms, counts as a valid session, so the button
		// hands the post to its runner and the screen finishes.
		socialPrefs().edit().putString("FACEBOOK_ACCESS_TOKEN", "fb")
				.putLong("FACEBOOK_ACCESS_EXPIRES", System.currentTimeMillis() + 3600000).commit();
		share = share("An old still pond");
		share.findViewById(R.id.facebookButton).performClick();
		assertTrue(share.isFinishing());
		// Asked to authenticate with a valid session, it goes straight on to the action.
		boolean[] ran = {false};
		new FacebookAPI(share, AppManager.FACEBOOK_APP_ID).authenticate(() -> ran[0] = true);
		assertTrue(ran[0]);
		// The Graph server can't be reached from here, so the runner reports a failure.
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vkLogsInThroughRedirectThenPostsToWall() throws Exception {
		AcShare share = share("An old still pond");
		share.findViewById(R.id.vkButton).performClick();
		WebView login = ShadowAlertDialog.getLatestDialog().findViewById(R.id.vk_auth_web_view);
		// The login web view opens the VK auth URL built from the app id and the default settings.
		assertEquals(Auth.getUrl(AppManager.VK_APP_ID, Auth.getSettings()), shadowOf(login).getLastLoadedUrl());

		// The token arrives in the redirect URL's fragment. onPageStarted with that URL stores the
		// token and user id, and the wall post then goes to the local server.
		shadowOf(login).getWebViewClient().onPageStarted(login, Auth.redirect_url + "#access_token=vt&expires_in=0&user_id=42", null);
		TestApp.settle();
		assertEquals("vt", socialPrefs().getString("VK_ACCESS_TOKEN", null));
		assertEquals(42, socialPrefs().getLong("VK_USER_ID", -1));
		assertEquals(1, wallPosts.size());
		// The recorded form carries owner_id from the redirect's user_id, the decoded message and
		// the access token.
		assertTrue(wallPosts.get(0), wallPosts.get(0).contains("owner_id=42&message=An old still pond"));
		assertTrue(wallPosts.get(0), wallPosts.get(0).contains("access_token=vt"));
		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void vkRedirectWithErrorFailsWithoutStoringAToken() throws Exception {
		AcShare share = share("An old still pond");
		share.findViewById(R.id.vkButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		WebView login = dialog.findViewById(R.id.vk_auth_web_view);
		// A redirect carrying an error instead of a token gives the fail toast and stores nothing.
		// The dialog closes, but the share screen stays open for another try.
		shadowOf(login).getWebViewClient().onPageStarted(login, Auth.redirect_url + "?error=access_denied", null);
		assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
		assertNull(socialPrefs().getString("VK_ACCESS_TOKEN", null));
		assertFalse(dialog.isShowing());
		assertFalse(share.isFinishing());
	}
}
