/*
 * Fetches a URL by HTTP GET on a background thread and reports the body to a Callback on the UI
 * thread. An optional second argument, WITH_COOKIES, sends the static cookie store saved by an
 * earlier such request and saves the client's store afterwards. Any exception or non-2xx status
 * gives null, which becomes onError. Cancelling aborts the pending request.
 */
package ua.a5.haiku.tasks;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import ua.a5.haiku.utils.StringUtils;

public class ReadFromHttpTask extends AsyncTask<String, Void, String> {

	public static final String WITHOUT_COOKIES = "withoutCookies";
	public static final String WITH_COOKIES = "withCookies";
	private Callback callback;
	
	private HttpGet getRequest;	
			
	/**
	 * Static, so one store is shared by all instances. It stays null until a WITH_COOKIES request
	 * gets past execute.
	 */
	public static CookieStore cookies = null;
		
	public ReadFromHttpTask(Callback c) {
		callback = c;
	}
	
	/**
	 * @param urls - url of resource, optionally followed by the cookies policy
	 */
	@Override
	protected String doInBackground(String... urls) {
		
		String url = urls[0];
		String cookiesPolicy = WITHOUT_COOKIES;
		
		if (urls.length > 1) {
			cookiesPolicy = urls[1];
		}
		
		String result = null;
		
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
		
			// Any policy string other than WITH_COOKIES acts as WITHOUT_COOKIES.
			if (cookies != null && cookiesPolicy.equals(WITH_COOKIES)) {
				httpclient.setCookieStore(cookies);
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookies);  
		    }

			getRequest = new HttpGet(url);
	        
			HttpResponse response;
			
			response = httpclient.execute(getRequest, localContext);
			
			// Read after execute, so the saved store includes any cookies this response set.
			if (cookiesPolicy.equals(WITH_COOKIES)) {
				cookies = httpclient.getCookieStore();  
		    }
			
	        // Only a success status counts; an error page is no content.
	        if (response.getStatusLine().getStatusCode() / 100 == 2) {
	        	// Reached for statuses 200 to 299 only: 299/100 is 2, while 300/100 is 3.
	        	result = StringUtils.convertStreamToString(response.getEntity().getContent());
	        }
	        
		} catch (Exception e) {
		}
		
		// Still null if any step threw or the status was an error, which onPostExecute turns into
		// onError.
		return result;
	}
	
	protected void onCancelled() {
		Log.v("##", "Read from web task - Canceled");
        // Null if the task is cancelled before doInBackground has built the request.
        if (getRequest != null) {
        	getRequest.abort();
        }
        super.onCancelled();
    }
	
	protected void onPostExecute(String result) {
		if (result != null) {
			callback.onSuccess(result);
		} else {
			callback.onError();
		}
    }

	public static interface Callback {
		public void onSuccess(String html);
		public void onError();
	}
}
