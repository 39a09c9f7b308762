/*
 * Thin wrapper over one private SharedPreferences file. Each typed getter returns a default when
 * the key is absent: false for booleans, 0 for longs and -1 for ints. Each setter or remove writes
 * at once with a synchronous commit, so the value is stored by the time the call returns. The
 * tests read import flags such as INIT_DATA_IMPORTED through it.
 */
package ua.a5.haiku.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class UserPreferences {

	private static final String PREFERENCES_NAME = "HAIKU_PREFERENCES";
	private SharedPreferences preferences;

	public UserPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBooleanPreference(String key) {
		return getBooleanPreference(key, false);
	}

	public boolean getBooleanPreference(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void setBooleanPreference(String key, boolean value) {
		// commit blocks the calling thread until the write is done, so a read straight afterwards,
		// even through a new UserPreferences, sees the value.
		preferences.edit().putBoolean(key, value).commit();
	}

	public long getLongPreference(String key) {
		return getLongPreference(key, 0);
	}

	public long getLongPreference(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public void setLongPreference(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * -1 when the key is not set.
	 */
	public int getIntPreference(String key) {
		// A stored -1 reads the same as a key that was never set.
		return preferences.getInt(key, -1);
	}

	public void setIntPreference(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void removePreference(String key) {
		preferences.edit().remove(key).commit();
	}
}
