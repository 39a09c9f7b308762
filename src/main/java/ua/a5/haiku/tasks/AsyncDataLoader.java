/*
 * Fills the local database from JSON bundled as raw resources and from update files fetched over
 * FTP. Each source is read by a background task. That task's callback routes the text by its name
 * prefix to ItemsManager or CategoryManager, which parse and insert it on further background
 * tasks. Read and download tasks are registered in a pool by their toString value, and the pool
 * filling and emptying drives loadingStarted and the listener. Preference flags record which
 * imports and update checks have already happened.
 */
package ua.a5.haiku.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ua.a5.haiku.AppManager;
import ua.a5.haiku.model.Resource;
import ua.a5.haiku.model.Version;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.net.FtpClient;
import ua.a5.haiku.utils.StringUtils;
import ua.a5.haiku.utils.UserPreferences;

public class AsyncDataLoader {

	/**
	 * Mirrors whether the pool is non-empty: set when the first task registers and cleared when
	 * the last one finishes.
	 */
	public static boolean loadingStarted = false;

	private static AsyncDataLoader _instance;
	private final int ENTITY_TYPE_ITEM = 1;
	private final int ENTITY_TYPE_CATEGORY = 2;
	/**
	 * Holds the toString values of running tasks; a task must pass taskFinished the same string it
	 * gave newTaskStarted.
	 */
	private List<String> asyncTasksPool = new ArrayList<String>();
	private AsyncTasksPoolListener poolListener;

	private AsyncDataLoader() {
	}

	public static AsyncDataLoader instance() {
		if (_instance==null) {
			_instance = new AsyncDataLoader();
		}
		return _instance;
	}

	private void processGivenJson( String resourceName, String json ) {
		try {
			int entityType = defineEntityType( resourceName );
			switch (entityType) {
				// The call only builds the array and queues the insert, so the log below means the
				// insert is queued, not stored.
				case ENTITY_TYPE_ITEM:
					// parse and save items to data base
					ItemsManager.instance().parseJson(json);
					Log.d( "##", "Item resource " + resourceName + " parsed." );
					break;
				case ENTITY_TYPE_CATEGORY:
					// parse and save categories to data base
					CategoryManager.instance().parseJson(json);
					Log.d( "##", "Category resource " + resourceName + " parsed." );
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names without a known prefix give 0, which matches no case above, so such files are skipped
	 * silently; for example, items_35_76 gives ENTITY_TYPE_ITEM.
	 */
	private int defineEntityType( String resourceName ) {
		int type = 0;
		if (resourceName.startsWith("items_"))
			type = ENTITY_TYPE_ITEM;
		else if (resourceName.startsWith("categories_"))
			type = ENTITY_TYPE_CATEGORY;
		return type;
	}

	public void importInitData( ) {
         Log.d("JapanPoetry","AsyncDataLoader.importInitData");
		Context context = AppManager.instance();
		UserPreferences userPreferences = new UserPreferences(context);
		boolean importWasDone = userPreferences.getBooleanPreference( "INIT_DATA_IMPORTED" );
        boolean update_imported = userPreferences.getBooleanPreference("UPDATE_DATA_IMPORTED");
		// Both flags are set at the end, so after a full first import the update branch below does
		// not run.
		if (!importWasDone) {
			// a start after an import that did not finish drops what that import stored
			CategoryManager.instance().deleteAll();
			ItemsManager.instance().deleteAll();
			List<Resource> resourceList = AppManager.instance().getRawResourceList();
			for (Resource resource : resourceList) {
				importJSON(context, resource);
			}
			//save info that import was done locally, once its data is stored
			saveWhenStored(userPreferences, "INIT_DATA_IMPORTED", "UPDATE_DATA_IMPORTED");
		}  else if ( ! update_imported ) {
            Log.d("JapanPoetry","try update");
            String resourceName = "categories_update";
            // getIdentifier gives 0 for a resource name that is not packaged, so each missing
            // update file is skipped on its own.
            int resId = context.getResources().getIdentifier("categories_update", "raw",
                    context.getPackageName());
            if (resId != 0) {
                Log.d("JapanPoetry","categories_update.json was loaded");
                importJSON(context, new Resource(resId, resourceName, Resource.Type.RAW));
            }
            resourceName = "items_35_76";
            resId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
            if (resId != 0) {
                Log.d("JapanPoetry","items_35_76.json was loaded");
                importJSON(context, new Resource(resId, resourceName, Resource.Type.RAW));
            }
            // Unlike the first branch, this flag is written at once rather than after the inserts
            // finish.
            userPreferences.setBooleanPreference("UPDATE_DATA_IMPORTED", true);


        }
	}

	/**
	 * Reads, parses and inserts all run on AsyncTask's serial executor. The task below ends after
	 * the reads queued so far, whose callbacks have then queued their inserts; the flags are
	 * saved behind those.
	 */
	private void saveWhenStored(final UserPreferences userPreferences, final String... keys) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The write is queued rather than done here so that it runs behind the parse tasks
				// already on the same executor; writing at once could mark the import done before
				// its rows exist.
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						for (String key : keys) {
							userPreferences.setBooleanPreference(key, true);
						}
					}
				});
			}
		}.execute();
	}

	private void importJSON(Context context, final Resource resource) {
		// The read task gets the stream, and the resource name carried into the callback decides
		// the target table.
		InputStream inputStream = context.getResources().openRawResource( resource.id );
		ReadInputStreamTask readInputStreamTask = new ReadInputStreamTask(new ReadInputStreamTask.Callback() {
			@Override
			public void onSuccess(String result) {
				processGivenJson( resource.name, result );
			}
			@Override
			public void onError() {
				Log.d("##", "Read init data failed.");
			}
		});
		readInputStreamTask.execute(inputStream);
		newTaskStarted(readInputStreamTask.toString());
	}

	public void checkUpdates( final int currentVersionNumber ) {
		final Context context = AppManager.instance();
		final UserPreferences userPreferences = new UserPreferences(context);
		Long lastUpdateTimestamp = userPreferences.getLongPreference( "LAST_UPDATE" );
		long currentTimestamp = System.currentTimeMillis();
		// The interval is 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in an int; a check
		// made 13 days after the last update does nothing.
		if ( currentTimestamp-lastUpdateTimestamp > 1000*60*60*24*14 ) { // 2 weeks
            if (AppManager.instance().isOnline()) {
                // load version info
                Version lastVersionInfo = getLastVersionInfo();
                // For example, installed version 3 and server version 5 start a task that fetches
                // folders 4 and 5, while equal versions start nothing.
                if ( currentVersionNumber < lastVersionInfo.getLastVersion() ) {
                    // execute async task
                    final GetUpdateFromFtpTask getUpdateFromFtpTask = new GetUpdateFromFtpTask(new GetUpdateFromFtpTask.Callback() {
                        @Override
                        public void onSuccess(Map<String, String> resultMap) {
                            for (String fileName : resultMap.keySet()) {
                                String fileBody = resultMap.get(fileName);
                                processGivenJson(fileName, fileBody);
                            }
                            // LAST_UPDATE is written only on success, so a failed download leaves
                            // the next call free to try again.
                            userPreferences.setLongPreference("LAST_UPDATE", System.currentTimeMillis());
                        }

                        @Override
                        public void onError() {
                            Log.d("##", "Check Update, analyzing json files error.");
                        }
                    });
                    getUpdateFromFtpTask.execute(currentVersionNumber, lastVersionInfo.getLastVersion());
                    newTaskStarted(getUpdateFromFtpTask.toString());
                }
            } else {
                Log.d("##", "Update ignored - no internet connection.");
            }
        }
	}

	private Version getLastVersionInfo() {
		Version version = new Version();
		FtpClient ftpClient = new FtpClient("ftp.server.example", "Haiku/data");
		boolean isLoginSuccess = ftpClient.connectAndLoginPassiveMode();
		if ( isLoginSuccess ) {
			try {
				InputStream inputStream = ftpClient.getFileInputStream("meta_info.json");
				String resultJson = StringUtils.convertStreamToString(inputStream);
				JSONObject jsonObject = new JSONObject(resultJson);

				// optInt gives 0 when last_version is missing, so the caller starts no task for
				// any non-negative installed version.
				version.setLastVersion(jsonObject.optInt("last_version"));
				version.setDate(jsonObject.optString("date"));

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Runs whether reading succeeded or not, so every path after login ends the
					// session.
					ftpClient.closeConnection();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return version;
	}

	public void newTaskStarted( String asyncTask ) {
		// The listener hears of a start only when the pool was empty, so overlapping imports give
		// a single start event.
		if ( asyncTasksPool.isEmpty()) {
      loadingStarted = true;
      if ( poolListener!=null ) {
        poolListener.onLoadingStarted();
      }
    }
		asyncTasksPool.add(asyncTask);
	}

	public void taskFinished(String asyncTask) {
		// Removes one matching entry; an unknown name is only logged, and the emptiness check
		// below still runs.
		if ( asyncTasksPool.contains(asyncTask) ) {
			asyncTasksPool.remove(asyncTask);
		} else {
			Log.d("##", "Removable task does not exist in the pool! - " + asyncTask);
		}
		if ( asyncTasksPool.isEmpty() ) {
      loadingStarted = false;
      if ( poolListener!=null ) {
        poolListener.onAllTaskFinished();
      }
    }
	}

  public void setPoolListener( AsyncTasksPoolListener poolListener ) {
    this.poolListener = poolListener;
  }

}
