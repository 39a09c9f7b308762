package ua.a5.haiku.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ua.a5.haiku.R;
import ua.a5.haiku.tasks.AsyncDataLoader;
import ua.a5.haiku.tasks.AsyncTasksPoolListener;

/**
 * Main menu. It shows a progress dialog that cannot be dismissed while AsyncDataLoader is loading.
 */
public class AcMainMenu extends AcAds implements AsyncTasksPoolListener {
	
	/**
	 * Static, so onAllTaskFinished dismisses the last dialog shown, whichever instance created it.
	 */
	public static ProgressDialog progress;
	
	   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    super.setContentView(R.layout.ac_main_menu);
	    
	    // Set font
		TextView tvFullTitle = (TextView) findViewById(R.id.tvFullTitle);
		Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/han_zi.ttf");
		tvFullTitle.setTypeface(typeface);
	    
	    // Assign listener for finish of all loading tasks in other thread
	    AsyncDataLoader.instance().setPoolListener(this);
	}
	   
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("##", "AcMainMenu:onResume()");
		// If user will come back, while add-loading was started, just show progress dialog
		checkProgressDialog();
	}
	   
	/**
	 * Creates a new dialog on each call and dismisses the one it replaces. It cannot be cancelled,
	 * so the user waits until onAllTaskFinished dismisses it.
	 */
	private void checkProgressDialog() {
			Log.d("##", "AcMainMenu:checkProgressDialog()");
			if (AsyncDataLoader.loadingStarted) {
				Log.d("##", "AcMainMenu:checkProgressDialog() - loading started");
				if (progress != null && progress.isShowing()) progress.dismiss();
				progress = new ProgressDialog(this);
				progress.setCancelable(false);
				progress.setMessage(getString(R.string.loading_please_wait));
				progress.show();
				
			}
	}

	@Override
	public void onLoadingStarted() {
		Log.d("##", "AcMainMenu:onLoadingStarted()");
		// Dialogs must be created on the UI thread, and this callback may arrive from another
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				checkProgressDialog();
			}
		});
	}
	
	@Override
	public void onAllTaskFinished() {
		Log.d("##", "AcMainMenu:onAllTaskFinished()");
		// There is nothing to dismiss if loading ended before a dialog was shown or the dialog is
		// already gone.
		if(progress != null && progress.isShowing()) {
			Log.d("##", "AcMainMenu:onAllTaskFinished() - dismiss progress dialog");
			progress.dismiss();
		}
	}
		
	
	/**
	 * 
	 * @param v	- Wrapper for Haiku button from xml
	 */
	public void onHaikuClickHandler(View v) {
		Intent i = new Intent(this, AcCategories.class);
		// AcCategories passes this type to findAllByCategoryType: 1 for haiku, 2 for tanka.
		i.putExtra("VIEW_MODE", 1L);
		startActivity(i);
    }
    
	/**
	 * 
	 * @param v	- Wrapper for Tanka button from xml
	 */
	public void onTankaClickHandler(View v) {
		Intent i = new Intent(this, AcCategories.class);
		i.putExtra("VIEW_MODE", 2L);
		startActivity(i);
    }
	
	/**
	 * 
	 * @param v	- Wrapper for Favourites button from xml
	 */
	public void onFavouritesClickHandler(View v) {
		Intent i = new Intent(this, AcFavourites.class);
		startActivity(i);
    }
	
	/**
	 * 
	 * @param v	- Wrapper for Help button from xml
	 */
	public void onHelpClickHandler(View v) {
		Intent i = new Intent(this, AcHelp.class);
		startActivity(i);
    }
	
}
