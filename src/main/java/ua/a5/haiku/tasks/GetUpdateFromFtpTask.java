/*
 * Downloads update JSON files in the background. For each version after the installed one, up to
 * the latest, it enters the folder named by that number, reads every .json file into a map keyed
 * by file name, and steps back out. The map, or null on any failure, reaches the callback on the
 * main thread. The task then removes itself from the AsyncDataLoader pool.
 */
package ua.a5.haiku.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.net.ftp.FTPFile;

import ua.a5.haiku.net.FtpClient;
import ua.a5.haiku.utils.StringUtils;

public class GetUpdateFromFtpTask extends AsyncTask<Integer, Void, Map<String, String>> {

	private Callback callback;

	public GetUpdateFromFtpTask( Callback callback ) {
		this.callback = callback;
	}

	@Override
	protected Map<String, String> doInBackground( Integer... versionNumbers ) {
		Map<String, String> resultJsonFiles = new HashMap<String, String>();

		// The arguments arrive as the current version and then the latest version, the order in
		// which checkUpdates passes them.
		int currentVersionNumber = versionNumbers[0];
		int lastVersionNumber = versionNumbers[1];

		FtpClient ftpClient = new FtpClient();
		boolean isLoginSuccess = ftpClient.connectAndLoginPassiveMode();
		if (isLoginSuccess) {
			try {
				// Folders are entered by relative name, so the ".." step below must run before the
				// next version folder can be found.
				for (int i=currentVersionNumber+1; i<=lastVersionNumber; i++) {
					boolean isChangeFolderSuccess = ftpClient.setWorkingFolder(Integer.toString(i));
					if ( isChangeFolderSuccess ) {
						FTPFile[] remoteFiles = ftpClient.getFileList();
						for( FTPFile file : remoteFiles) {
							// if current entry is a file and is a json file...
							if ( ! file.getName().equals(".") &&
									 ! file.getName().equals("..") &&
									 file.getName().endsWith(".json") ) {
								// process json data
								InputStream inputStream = ftpClient.getFileInputStream(file.getName());
								String json = StringUtils.convertStreamToString(inputStream);
								// The transfer must be completed before the next FTP command; a
								// file name seen in a later version replaces the earlier entry in
								// the map.
								if (inputStream != null) ftpClient.tryToCompletePendingCommand();
								resultJsonFiles.put(file.getName(), json);
							}
						}
						// step level up
						ftpClient.setWorkingFolder("..");
					} else {
						Log.d("##", "Change working folder - false. Ignore, maybe folder does not exist.");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("##", "Exception: " + e.getLocalizedMessage());
				// Any exception discards the files already read, so the callback gets onError and
				// nothing is imported.
				resultJsonFiles = null;
			} finally {
				try {
					ftpClient.closeConnection();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			resultJsonFiles = null;
		}
		return resultJsonFiles;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		if ( result!=null ) {
			callback.onSuccess(result);
		} else {
			callback.onError();
		}
		AsyncDataLoader.instance().taskFinished(this.toString());
	}

	public interface Callback {
		public void onSuccess( Map<String, String> resultMap );
		public void onError();
	}

}
