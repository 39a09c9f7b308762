/*
 * Configures one instance of the random poetry home screen widget. It reads the widget id from the
 * launching intent and sets a cancelled result up front. It disables the favourite option when no
 * favourite item exists. On apply it saves preferences keyed by the widget id, broadcasts an
 * update for that widget only and returns RESULT_OK.
 */
package ua.a5.haiku.view.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ua.a5.haiku.R;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.utils.UserPreferences;
import ua.a5.haiku.view.widgets.RandomPoetryWidget;

public class AcRandomPoetryWidgetConfig extends Activity {

	private int widgetID = AppWidgetManager.INVALID_APPWIDGET_ID;
	private Intent resultValue;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.i("JapanPoetry", "AcRandomPoetryWidgetConfig.onCreate");

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetID = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		if (widgetID == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// finish does not return from onCreate, so the rest of the method still runs for an
			// invalid id.
			finish();
		}

		resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
		// Set before the user can act, so any exit other than onApplyClick reports the
		// configuration as cancelled.
		setResult(RESULT_CANCELED, resultValue);

		setContentView(R.layout.ac_random_poetry_widget_config);
		// Disable "Show favorite item" radio button if there're no favorite items.
		ItemsManager itemsManager = ItemsManager.instance();
		if (itemsManager.getRandomFavoriteItem() == null) {
			RadioButton showFavoritePoetryRadioButton = (RadioButton) findViewById(R.id.show_favorite_poetry_radio_button);
			showFavoritePoetryRadioButton.setEnabled(false);
		}
	}

	public void onApplyClick(View v) {
		Log.i("JapanPoetry", "AcRandomPoetryWidgetConfig.onApplyClick");
		RadioGroup showPoetryRadioGroup = (RadioGroup) findViewById(R.id.show_poetry_radio_group);
		int radioButtonId = showPoetryRadioGroup.getCheckedRadioButtonId();
		// Also false when no button is checked, since getCheckedRadioButtonId then returns -1.
		boolean showFavoritePoetry = radioButtonId == R.id.show_favorite_poetry_radio_button;

		UserPreferences prefs = new UserPreferences(this);
		// Appending the id, as in "WIDGET_CONFIGURATION_COMPLETE" + 7, keeps the settings of
		// several widgets apart.
		String configurationCompleteKey = "WIDGET_CONFIGURATION_COMPLETE" + widgetID;
		prefs.setBooleanPreference(configurationCompleteKey, true);
		String showFavoritePoetryKey = "SHOW_FAVORITE_POETRY" + widgetID;
		prefs.setBooleanPreference(showFavoritePoetryKey, showFavoritePoetry);

		Intent updateIntent = new Intent(this, RandomPoetryWidget.class);
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetID});
		sendBroadcast(updateIntent);

		setResult(RESULT_OK, resultValue);
		finish();
	}
}
