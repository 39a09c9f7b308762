/*
 * Drives a home-screen widget that shows a random verse with its author. Settings live in
 * UserPreferences under keys made of a fixed prefix plus the widget id, so widget 7 reads
 * "SHOW_FAVORITE_POETRY7". Each update gives every configured widget a random favorite or any
 * random item, rebuilds its layout through updateWidget, and saves the chosen verse id so
 * getWidgetVerse can return the verse on screen. Deleting a widget drops its three keys.
 */
package ua.a5.haiku.view.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.utils.UserPreferences;
import ua.a5.haiku.view.activity.AcViewItem;

public final class RandomPoetryWidget extends AppWidgetProvider{

	/**
	 * Returns the verse last shown on the given widget; -1 marks a widget that has never shown
	 * one, and then null is returned without calling ItemsManager.
	 */
	public static Item getWidgetVerse(Context context, int widgetId){
		UserPreferences userPrefs = new UserPreferences(context);
		long verseId = userPrefs.getLongPreference("WIDGET_VERSE_ID" + widgetId, -1);
		if(verseId == -1) return null;
		return ItemsManager.instance().findById(verseId);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		Log.i("JapanPoetry", "RandomPoetryWidget.onUpdate");
		Item verse;
		ItemsManager itemsManager = ItemsManager.instance();
		UserPreferences userPrefs = new UserPreferences(context);
		boolean validationResult;
		for(int widgetID : appWidgetIds){
			// Widgets whose completion flag is false or was never set are skipped and keep their
			// current views.
			validationResult = userPrefs.getBooleanPreference("WIDGET_CONFIGURATION_COMPLETE" + widgetID, false);
			if(!validationResult){
				Log.i("JapanPoetry", "widget " + widgetID + " failed validation");
				continue;
			}
			boolean showFavoritePoetry = userPrefs.getBooleanPreference("SHOW_FAVORITE_POETRY" + widgetID, false);
			if(showFavoritePoetry){
				// A favorites-only widget falls back to any random item when no favorite is found,
				// so it still shows a verse if one exists.
				verse = itemsManager.getRandomFavoriteItem();
				if(verse == null)
					verse = itemsManager.getRandomItem();
			}else{
				verse = itemsManager.getRandomItem();
			}
			
			if(verse != null){
				updateWidget(context, appWidgetManager, widgetID, 
						verse.getBody(), CategoryManager.instance().findById(verse.getCategory_id()).getAuthor_name(), true);
				// The id is saved only when a verse was shown; the empty-list branch leaves the
				// previous id in place.
				userPrefs.setLongPreference("WIDGET_VERSE_ID" + widgetID, verse.getId());
			}else{
				updateWidget(context, appWidgetManager, widgetID, 
						context.getString(R.string.items_list_is_empty_message), "", false);
			}				
			Log.i("JapanPoetry", "widget " + widgetID + " was updated");
		}
	}

	private void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetID, String verseStr, String authorStr, boolean needClickSupport){
		RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.random_japan_poetry_widget);
		updateView.setTextViewText(R.id.tvRandomVerse, verseStr);
		updateView.setTextViewText(R.id.tvAuthorInfo, authorStr);
		// The progress bar is hidden once text is set, in both the verse and empty-list cases.
		updateView.setViewVisibility(R.id.pbRandomVerse, View.INVISIBLE);
			
		if(needClickSupport){
			// widget click support
			Intent viewItemActivityIntent = new Intent(context, AcViewItem.class);
			// NEW_TASK is required because the activity is started from a non-activity context;
			// CLEAR_TASK clears any task already holding it before it starts.
			viewItemActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			viewItemActivityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);

			// Using the widget id as request code keeps one PendingIntent per widget; intents that
			// differ only in extras would otherwise match and share the first widget's extra.
			final PendingIntent itemPendingIntent = PendingIntent.getActivity(context, widgetID, viewItemActivityIntent, 0);	
			updateView.setOnClickPendingIntent(R.id.randomContentLayout, itemPendingIntent);	
		}
		
		appWidgetManager.updateAppWidget(widgetID, updateView);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		UserPreferences userPrefs = new UserPreferences(context);
		for(int widgetID : appWidgetIds){
			userPrefs.removePreference("WIDGET_CONFIGURATION_COMPLETE" + widgetID);
			userPrefs.removePreference("SHOW_FAVORITE_POETRY" + widgetID);
			userPrefs.removePreference("WIDGET_VERSE_ID" + widgetID);
			Log.d("JapanPoetry","widget " + widgetID + " was deleted");
		}
	}
	
}
