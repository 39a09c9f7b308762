/*
 * Posts text to Twitter through twitter4j, splitting messages over 140 characters into several
 * tweets. The constructor checks the consumer credentials and reloads a stored token pair, which
 * alone sets isAuth. authenticate shows a dialog holding a TwitterOAuthView with this object as
 * listener; onSuccess saves the token, marks the instance authenticated and runs the pending
 * action, while onFailure only closes the dialog and shows a toast. shareMessage posts every chunk
 * on an AsyncTask and reports one toast for the whole message.
 */
package ua.a5.socialapi.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.example.cocialapi.R;
import com.neovisionaries.android.twitter.TwitterOAuthView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import ua.a5.socialapi.util.exceptions.AuthenticateException;

import static ua.a5.socialapi.constants.SocialApiConst.API_PREFS;
import static ua.a5.socialapi.constants.SocialApiConst.ErrorMessages.ILLEGAL_ARGUMENT_ERROR_TEMPLATE;
import static ua.a5.socialapi.constants.SocialApiConst.ErrorMessages.NULL_POINTER_ERROR_TEMPLATE;
import static ua.a5.socialapi.constants.SocialApiConst.Prefs.TWITTER_TOKEN;
import static ua.a5.socialapi.constants.SocialApiConst.Prefs.TWITTER_TOKEN_SECRET;
import static ua.a5.socialapi.constants.SocialApiConst.SOCIAL_API_DEDUG_TAG;

public final class TwitterAPI extends SocialAPI implements TwitterOAuthView.Listener{
	
	private static final int MAX_TWEET_LENGTH = 140;
	private static final Set<Character> SPACE_CHARS = new HashSet<Character>();
	static{
		SPACE_CHARS.add(' ');
		SPACE_CHARS.add('\t');
		SPACE_CHARS.add('\r');
		SPACE_CHARS.add('\n');
	}
		
	private String consumerKey = null;
	private String consumerSecret = null;
	private String callbackUrl = null;
	
	private AccessToken accessToken = null;
	/**
	 * Set only when a token is restored or onSuccess delivers one; nothing in this class sets it
	 * back to false.
	 */
	private boolean isAuth = false;
	private Dialog authDialog = null;
	/**
	 * Action waiting for the OAuth dialog to succeed; onSuccess runs it once and then clears it.
	 */
	private PostAuthAction action = null;	
	private Activity activity;
	
	public TwitterAPI(Activity activity, String consumerKey, String consumerSecret, String callbackURL){
		if(activity == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "activity"));
		if(consumerKey == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "consumerKey"));
		if(consumerSecret == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "consumerSecret"));
		// Blank credentials are rejected like null ones; callbackURL is stored without any check.
		if(consumerKey.trim().equals(""))
			throw new IllegalArgumentException(String.format(ILLEGAL_ARGUMENT_ERROR_TEMPLATE, "consumerKey"));
		if(consumerSecret.trim().equals(""))
			throw new IllegalArgumentException(String.format(ILLEGAL_ARGUMENT_ERROR_TEMPLATE, "consumerSecret"));
		
		this.activity = activity;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.callbackUrl = callbackURL;
		
		tryLoadAccessToken();
	}
	
	private void tryLoadAccessToken(){
		SharedPreferences prefs = activity.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE);
		String accesToken = prefs.getString(TWITTER_TOKEN, null);
		String accesTokenSecret = prefs.getString(TWITTER_TOKEN_SECRET, null);
		// Both halves of the token must be present; one alone leaves the instance unauthenticated.
		if(accesToken != null && accesTokenSecret != null){
			this.accessToken = new AccessToken(accesToken, accesTokenSecret);
			this.isAuth = true;
		}	
	}

	@Override
	public boolean isAuth() {
		return isAuth;
	}

	@Override
	public void authenticate(final PostAuthAction action) {
		// When already authenticated the action runs at once.
		if(!isAuth()){
			this.action = action;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View view = LayoutInflater.from(activity).inflate(R.layout.twitter_auth_dialog, null);
			TwitterOAuthView oauthView = (TwitterOAuthView)view.findViewById(R.id.twitter_o_auth_view);
			builder.setView(view);
			authDialog = builder.create();
			authDialog.show();
			// Started after the dialog is shown; the view reports back through onSuccess or
			// onFailure on this object.
			oauthView.start(consumerKey, consumerSecret, callbackUrl, false, this);
		} else if(action != null) {
			action.doAction();
		}
	}	
	
	@Override
	public void onSuccess(TwitterOAuthView view, AccessToken accessToken) {
		authDialog.dismiss();
        authDialog = null;
        this.accessToken = accessToken;
        this.isAuth = true;
        
        SharedPreferences prefs = activity.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = prefs.edit();
        et.putString(TWITTER_TOKEN, accessToken.getToken());
        et.putString(TWITTER_TOKEN_SECRET, accessToken.getTokenSecret());
        et.commit();
        if(action != null) action.doAction();
        action = null;
	}

	@Override
	public void onFailure(TwitterOAuthView view, TwitterOAuthView.Result result) {
		authDialog.dismiss();
        authDialog = null;
        Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();
	}

	@Override
	public void shareMessage(String message) {
		if(!isAuth())
			throw new AuthenticateException();
		String fMessage = message.trim();
		if(fMessage.equals("")) return;
		String[] ss = null;
		// A message of exactly 140 characters stays a single tweet.
		if(fMessage.length() <= MAX_TWEET_LENGTH)
			ss = new String[] { fMessage };
		else
			ss = splitMessage(fMessage);
		
		final String[] fss = ss;
		
		(new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				String res = null;
				ConfigurationBuilder builder = new ConfigurationBuilder();
    			builder.setOAuthConsumerKey(consumerKey);
    			builder.setOAuthConsumerSecret(consumerSecret);
    			Configuration configuration = builder.build();
            	// A new client is built on each call from the consumer pair and the current access
            	// token.
            	Twitter twitter = new TwitterFactory(configuration).getInstance(accessToken);
            	try{            		
            		// If one chunk fails, those before it stay posted and the whole share is
            		// reported as failed.
            		for(String m : fss)
            			twitter.updateStatus(m);
            		res = "success";
            	}catch(TwitterException e){
            		Log.e(SOCIAL_API_DEDUG_TAG, e.getMessage());
            		res = "fail";
            	}
            	return res;
			}
			
			@Override
			protected void onPostExecute(String result){	
				if(result.equals("success"))
					Toast.makeText(activity, R.string.share_success, Toast.LENGTH_LONG).show();
				if(result.equals("fail"))
					Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();
			}
			
		}).execute();
		
	}
	
	/**
	 * Cuts the text at the last whitespace within the first 140 characters, keeping that
	 * whitespace at the end of the chunk, or at exactly 140 characters when there is none. For 200
	 * characters whose last whitespace before index 140 is at index 130, the first chunk is
	 * characters 0 to 130 (131 long) and the remaining 69 form the last chunk.
	 */
	private String[] splitMessage(String message){
		String content = message.trim();
		LinkedList<String> list = new LinkedList<String>();
		while(content.length() > MAX_TWEET_LENGTH){
			int breakPoint = -1;
			for(int i = MAX_TWEET_LENGTH - 1; i >= 0; i--){
				if(SPACE_CHARS.contains(content.charAt(i))){
					breakPoint = i;
					break;
				}
			}			
			if(breakPoint < 0)
				breakPoint = MAX_TWEET_LENGTH - 1;
			// addFirst stores chunks in reverse order, so the array starts with the message's end
			// and shareMessage posts the opening chunk last.
			list.addFirst(content.substring(0, breakPoint + 1));
			content = content.substring(breakPoint + 1);
		}
		list.addFirst(content);
		return list.toArray(new String[]{});
	}

}
