/*
 * Posts text to the user's VK wall through the Api class, logging in through a web page shown in a
 * dialog. The constructor checks the app id and secret and restores a saved token and user id;
 * isAuth is true exactly when an Api instance exists. authenticate stores the pending action and
 * loads the Auth URL in a WebView whose client watches page loads for the redirect address, then
 * creates the Api, saves token and user id, and runs the action. shareMessage posts on an
 * AsyncTask and reports with a toast.
 */
package ua.a5.socialapi.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.cocialapi.R;
import com.elvaza.kate.api.Api;
import com.elvaza.kate.api.Auth;

import ua.a5.socialapi.util.exceptions.AuthenticateException;

import static ua.a5.socialapi.constants.SocialApiConst.API_PREFS;
import static ua.a5.socialapi.constants.SocialApiConst.ErrorMessages.ILLEGAL_ARGUMENT_ERROR_TEMPLATE;
import static ua.a5.socialapi.constants.SocialApiConst.ErrorMessages.NULL_POINTER_ERROR_TEMPLATE;
import static ua.a5.socialapi.constants.SocialApiConst.Prefs.VK_ACCESS_TOKEN;
import static ua.a5.socialapi.constants.SocialApiConst.Prefs.VK_USER_ID;
import static ua.a5.socialapi.constants.SocialApiConst.SOCIAL_API_DEDUG_TAG;

public final class VkAPI extends SocialAPI{

	private final String appId;
	private final String secretKey;
	private final Activity activity;
	
	private Api vkApi;
	/**
	 * Id passed first to createWallPost; read from preferences or parsed from the redirect.
	 */
	private long userId;
	
	private Dialog authDialog;
	private PostAuthAction action;
	
	public VkAPI(Activity activity, String vkAppId, String vkSecretKey){
		if(activity == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "activity"));
		if(vkAppId == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "appId"));
		if(vkSecretKey == null)
			throw new NullPointerException(String.format(NULL_POINTER_ERROR_TEMPLATE, "secretKey"));
		if(vkAppId.trim().equals(""))
			throw new IllegalArgumentException(String.format(ILLEGAL_ARGUMENT_ERROR_TEMPLATE, "appId"));
		if(vkSecretKey.trim().equals(""))
			throw new IllegalArgumentException(String.format(ILLEGAL_ARGUMENT_ERROR_TEMPLATE, "secretKey"));
		this.activity = activity;
		this.appId = vkAppId;
		this.secretKey = vkSecretKey;
		tryCreateVkApi();
		
	}
	
	private void tryCreateVkApi(){
		SharedPreferences prefs = activity.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE);
		String accesToken = prefs.getString(VK_ACCESS_TOKEN, null);
		// -1 marks a missing user id; without both token and id vkApi stays null and isAuth is
		// false.
		long userID = prefs.getLong(VK_USER_ID, -1);
		if(accesToken != null && userID != -1){
			vkApi = new Api(accesToken, appId);
			userId = userID;
		}
	}

	@Override
	public boolean isAuth() {
		return vkApi != null;
	}

	@Override
	public void authenticate(final PostAuthAction action) {
		// When already authenticated the action runs at once.
		if(!isAuth()){
			// Kept in a field because the web client runs it later, when the redirect arrives.
			this.action = action;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View view = LayoutInflater.from(activity).inflate(R.layout.vk_auth_dialog, null);
			WebView vkAuthWeb = (WebView)view.findViewById(R.id.vk_auth_web_view);
			vkAuthWeb.setWebViewClient(new VkontakteWebViewClient());
			builder.setView(view);
			authDialog = builder.create();
			authDialog.show();
			vkAuthWeb.loadUrl(Auth.getUrl(appId, Auth.getSettings()));
		} else if(action != null) {
			action.doAction();
		}
	}

	@Override
	public void shareMessage(String message) {
		if(!isAuth())
			throw new AuthenticateException();
		final String fMessage = message.trim();
		if(fMessage.equals("")) return;
		(new AsyncTask<Void, Void, String>(){
			@Override
			protected String doInBackground(Void... params) {
				// Starts as fail so any exception, which is swallowed without logging, reports
				// failure.
				String res = "fail";
				try{
					vkApi.createWallPost(userId, fMessage, null, null, false, false, false, null, null, null, null);
					res = "success";
				}catch(Exception e){}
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
	
	private class VkontakteWebViewClient extends WebViewClient{
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);
        	// Every page start is examined, including the sign-in pages before the redirect.
        	if(url != null){
            	// the redirect URL carries the access token, so only its address part is logged
            	int paramsStart = url.indexOf('#');
            	int queryStart = url.indexOf('?');
            	// The cut is made at the earlier of '#' and '?': for "a/b#c?d" only "a/b" is
            	// logged, and for "a?x#y" only "a".
            	if(queryStart >= 0 && (paramsStart < 0 || queryStart < paramsStart))
            		paramsStart = queryStart;
            	Log.i(SOCIAL_API_DEDUG_TAG, "url = " + (paramsStart >= 0 ? url.substring(0, paramsStart) : url));
            	if(url.startsWith(Auth.redirect_url)){
            		// A redirect carrying an error shows the failure toast instead; either way the
            		// dialog is closed below.
            		if(!url.contains("error=")){
	            		try{
	            			String[] urlParmas = Auth.parseRedirectUrl(url);
	            			String accesToken = urlParmas[0];
		                    // A parse failure or malformed id lands in the catch before vkApi is
		                    // replaced, so no session is created.
		                    long userID = Long.parseLong(urlParmas[1]);
		                    
		                    // Assigning vkApi is what makes isAuth true from here on.
		                    vkApi = new Api(accesToken, appId);
		                    userId = userID;
		                    
		                    SharedPreferences prefs = activity.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE);
		                    SharedPreferences.Editor et = prefs.edit();
		                    et.putString(VK_ACCESS_TOKEN, accesToken);
		                    et.putLong(VK_USER_ID, userId);
		                    et.commit();
		                    if(action != null) action.doAction();
		                    // The action is cleared after running so a later login cannot run it
		                    // again.
		                    action = null;     
	            		} catch (Exception e) {
			                 Log.e(SOCIAL_API_DEDUG_TAG, e.getMessage());
			                 Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();
			            }
            		}else
            			Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_LONG).show();            
            		authDialog.dismiss();
                    authDialog = null;	
            	}
            }
        }
    }

}
