/*
 * Wraps the Facebook SDK so text can be posted to the user's feed. The constructor restores a
 * saved access token and expiry from the shared API preferences, isAuth asks the SDK whether that
 * session is valid, and authenticate runs the SDK's authorize dialog, saving the new token before
 * running the caller's action. shareMessage sends the text through an asynchronous Graph request
 * and reports the outcome with a toast on the UI thread. Activity results must reach
 * authorizeCallback for an authorize flow that leaves the app to finish.
 */
package ua.a5.socialapi.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.cocialapi.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;

import ua.a5.socialapi.util.exceptions.AuthenticateException;

import static ua.a5.socialapi.constants.SocialApiConst.API_PREFS;
import static ua.a5.socialapi.constants.SocialApiConst.ErrorMessages.NULL_POINTER_ERROR_TEMPLATE;
import static ua.a5.socialapi.constants.SocialApiConst.Prefs.FACEBOOK_ACCESS_EXPIRES;
import static ua.a5.socialapi.constants.SocialApiConst.Prefs.FACEBOOK_ACCESS_TOKEN;
import static ua.a5.socialapi.constants.SocialApiConst.SOCIAL_API_DEDUG_TAG;

public final class FacebookAPI extends SocialAPI{
	
	/**
	 * The single permission requested by authorize.
	 */
	private static final String[] FACEBOOK_PREFS = new String[] { "publish_stream" };
	private final Activity activity;
	private Facebook facebook;
	
	public FacebookAPI(Activity activity, String facebookAppId){
		if(activity == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "activity"));
		this.activity = activity;
		facebook = new Facebook(facebookAppId);
		loadPrefsForFacebook();
	}
	
	private void loadPrefsForFacebook(){
		SharedPreferences prefs = activity.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE);
		String facebookAccesToken = prefs.getString(FACEBOOK_ACCESS_TOKEN, null);
		// With no stored expiry the session expires 600000 ms after load time; a token is set only
		// when one was saved.
		long facebookAccesExpires = prefs.getLong(FACEBOOK_ACCESS_EXPIRES, new Date().getTime() + 600000);	
		if(facebookAccesToken != null)
			facebook.setAccessToken(facebookAccesToken);
        facebook.setAccessExpires(facebookAccesExpires);
	}

	@Override
	public boolean isAuth() {
		// Validity is decided by the SDK from the token and expiry set in loadPrefsForFacebook or
		// by a completed authorize.
		return facebook.isSessionValid();
	}

	@Override
	public void authenticate(final PostAuthAction action) {
		// When already authenticated the action runs at once.
		if(!isAuth()){
			facebook.authorize(activity, FACEBOOK_PREFS, new Facebook.DialogListener() {
				@Override
				public void onComplete(Bundle values) {
					// Token and expiry are saved so the next instance restores this session in
					// loadPrefsForFacebook.
					SharedPreferences.Editor et = activity.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE).edit();	  
	                et.putString(FACEBOOK_ACCESS_TOKEN,facebook.getAccessToken());	 
	                et.putLong(FACEBOOK_ACCESS_EXPIRES,facebook.getAccessExpires());
	                et.commit();
	        		if(action != null) action.doAction();	
				}
				@Override
				public void onFacebookError(FacebookError e) {
					Log.e(SOCIAL_API_DEDUG_TAG, "FB_FACEBOOK_ERROR : " + e.getMessage());
					Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();
				}
				@Override
				public void onError(DialogError e) {
					Log.e(SOCIAL_API_DEDUG_TAG, "FB_ERROR : " + e.getMessage());
					Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();
				}
				@Override
				public void onCancel() {
					// Cancelling only logs; the action is not run and no toast is shown.
					Log.d(SOCIAL_API_DEDUG_TAG, "FB_CANCEL");					
				}
			});			
		} else if(action != null) {
			action.doAction();
		}
	}
	
	@Override
	public void shareMessage(String message) {
		// Callers must authenticate first; a null message throws on trim, and a blank one is
		// dropped without any request.
		if(!isAuth())
			throw new AuthenticateException();
		String fMessage = message.trim();
		if(fMessage.equals("")) return;
		Bundle facebookBundle = new Bundle();
		facebookBundle.putString("message", fMessage);
		AsyncFacebookRunner fbRunner = new AsyncFacebookRunner(facebook);
		// AsyncFacebookRunner calls this listener on its own worker thread, so each callback posts
		// its toast through runOnUiThread.
		fbRunner.request("me/feed", facebookBundle, "POST", new AsyncFacebookRunner.RequestListener() {
			
			@Override
			public void onMalformedURLException(MalformedURLException e, Object state) {
				Log.v("FB_MALFORMED_URL", "malformed");
				activity.runOnUiThread(new Runnable() {	
					@Override
					public void run() {
						Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();							
					}
				});
			}
			
			@Override
			public void onIOException(IOException e, Object state) {
				Log.e("FB_IO_EXCEPTION", e.getMessage());
				activity.runOnUiThread(new Runnable() {	
					@Override
					public void run() {
						Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();							
					}
				});
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException e, Object state) {
				Log.e("FB_FILE_NOT_FOUND", e.getMessage());
				activity.runOnUiThread(new Runnable() {	
					@Override
					public void run() {
						Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();							
					}
				});
			}
			
			@Override
			public void onFacebookError(FacebookError e, Object state) {
				Log.e("FB_FACEBOOK_ERROR", e.getMessage());
				activity.runOnUiThread(new Runnable() {	
					@Override
					public void run() {
						Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();							
					}
				});
			}
			
			@Override
			public void onComplete(String response, Object state) {
				activity.runOnUiThread(new Runnable() {	
					@Override
					public void run() {
						Toast.makeText(activity, R.string.share_success, Toast.LENGTH_LONG).show();							
					}
				});
			}
		}, null);
		
	}
	
	/**
	 * Hands activity results to the SDK; an authorize that goes through another app reports to the
	 * DialogListener above only through this call.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data){
		facebook.authorizeCallback(requestCode, resultCode, data);		
	}

}
