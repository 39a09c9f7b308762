/*
 * Stand-in for the TwitterOAuthView library, which no package registry serves. Written from its
 * callers in this project (TwitterAPI and twitter_auth_dialog): a WebView that runs Twitter's
 * OAuth handshake through twitter4j.
 */
package com.neovisionaries.android.twitter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterOAuthView extends WebView {

	public static enum Result {
		REQUEST_TOKEN_ERROR,
		AUTHORIZATION_ERROR,
		ACCESS_TOKEN_ERROR
	}

	/**
	 * Called on the UI thread when the handshake ends.
	 */
	public static interface Listener {
		public void onSuccess(TwitterOAuthView view, AccessToken accessToken);
		public void onFailure(TwitterOAuthView view, Result result);
	}

	public TwitterOAuthView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gets a request token, shows its authorization page and, when the page redirects to
	 * callbackUrl, trades the oauth_verifier for an access token. The callback page itself is
	 * loaded only when showCallbackPage is true.
	 */
	public void start(String consumerKey, String consumerSecret, final String callbackUrl,
			final boolean showCallbackPage, final Listener listener) {
		final Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(consumerKey)
				.setOAuthConsumerSecret(consumerSecret)
				.build()).getInstance();
		new AsyncTask<Void, Void, RequestToken>() {
			@Override
			protected RequestToken doInBackground(Void... params) {
				try {
					return twitter.getOAuthRequestToken(callbackUrl);
				} catch (TwitterException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(final RequestToken requestToken) {
				if (requestToken == null) {
					listener.onFailure(TwitterOAuthView.this, Result.REQUEST_TOKEN_ERROR);
					return;
				}
				setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (!url.startsWith(callbackUrl)) {
							return false;
						}
						String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
						if (verifier == null) {
							listener.onFailure(TwitterOAuthView.this, Result.AUTHORIZATION_ERROR);
						} else {
							getAccessToken(twitter, requestToken, verifier, listener);
						}
						return !showCallbackPage;
					}
				});
				loadUrl(requestToken.getAuthorizationURL());
			}
		}.execute();
	}

	private void getAccessToken(final Twitter twitter, final RequestToken requestToken,
			final String verifier, final Listener listener) {
		new AsyncTask<Void, Void, AccessToken>() {
			@Override
			protected AccessToken doInBackground(Void... params) {
				try {
					return twitter.getOAuthAccessToken(requestToken, verifier);
				} catch (TwitterException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(AccessToken accessToken) {
				if (accessToken == null) {
					listener.onFailure(TwitterOAuthView.this, Result.ACCESS_TOKEN_ERROR);
				} else {
					listener.onSuccess(TwitterOAuthView.this, accessToken);
				}
			}
		}.execute();
	}
}
