/*
 * Reads an InputStream into a string on a background thread and reports it to a Callback on the UI
 * thread. It then tells AsyncDataLoader the task is done, using its toString as the key.
 */
package ua.a5.haiku.tasks;

import android.os.AsyncTask;

import java.io.InputStream;

import ua.a5.haiku.utils.StringUtils;

public class ReadInputStreamTask extends AsyncTask<InputStream, Void, String> {

	private Callback callback;
	
	public ReadInputStreamTask(Callback callback) {
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(InputStream... params) {
		return StringUtils.convertStreamToString(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			callback.onSuccess(result);
		} else {
			callback.onError();
		}
		
		// Runs after the callback on both the success and the error path.
		AsyncDataLoader.instance().taskFinished(this.toString());
    }
	
	public static interface Callback {
		public void onSuccess(String str);
		public void onError();
	}
}
