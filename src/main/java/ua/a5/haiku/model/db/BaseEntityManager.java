/*
 * Turns a JSON array of records into stored entities through the subclass. parseJson checks the
 * text on the caller's thread, then hands the array to a background task. That task builds one
 * entity per element with add and stores the whole list with a single addAllEntities call.
 */
package ua.a5.haiku.model.db;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEntityManager<Entity> {

  public abstract void deleteAll();

  public abstract long countAll();

  public abstract Entity add(JSONObject jsonObject);

  public abstract void addAllEntities(List<Entity> entities);

  public final void parseJson(final String data) throws JSONException {
    // The array is built before the task starts, so malformed text throws JSONException to the
    // caller and nothing is queued.
    JSONArray toParse = new JSONArray(data);
    new AsyncTask<JSONArray, Void, Void>() {
      @Override
      protected Void doInBackground(JSONArray... params) {
        parseJSONReceived(params[0]);
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
      }
    }.execute(toParse);
  }

  protected final void parseJSONReceived(JSONArray jsonArray) {
    //parse json and insert objects into local database
    List<Entity> entities = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObject = jsonArray.optJSONObject(i);
      entities.add(add(jsonObject));
    }
    addAllEntities(entities);
  }

}
