/*
 * Lists favourite items. A button toggles the adapter between view and edit modes, and a long
 * press shares an item. The share text is the poem body, the category's author name and a store
 * link, with a blank line between each block, sent through the intent from AppManager.
 */
package ua.a5.haiku.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ua.a5.haiku.AppManager;
import ua.a5.haiku.R;
import ua.a5.haiku.dao.Category;
import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.view.adapter.AdtItem;

import static ua.a5.socialapi.constants.SocialApiConst.Intents.SHARE_MESSAGE_EXTRA;

public class AcFavourites extends AcAds implements AdapterView.OnItemLongClickListener {

	private ListView listView;
	private AdtItem adtItem;

	/**
	 * Starts in VIEW, so the first press of the edit button switches to EDIT. Each press flips the
	 * mode and passes the new one to the adapter.
	 */
	private ViewMode viewMode = ViewMode.VIEW;
	public static enum ViewMode {
		VIEW,
		EDIT;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.ac_favourites);
		
		TextView tvFavouritesHeader = (TextView) findViewById(R.id.tvFavouritesHeader);
		
		Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/pal_bolditalic.ttf");
		
		tvFavouritesHeader.setTypeface(typeface);
		
		ItemsManager iManager = ItemsManager.instance();
	
		listView = (ListView) findViewById(R.id.lvFavourites);

		adtItem = new AdtItem(this, R.layout.ac_favourite_list_row, iManager.findAllFavourites());
		
		listView.setAdapter(adtItem);
		
		adtItem.hideFavouritesIfEmpty();
		
		listView.setOnItemLongClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop drops this screen once it is hidden, so the next visit reloads
		// favourites through ItemsManager.
		finish();
	}
	
	public void onEditButtonClickHandler(View v) {
		switch (viewMode) {
		case VIEW:
			viewMode = ViewMode.EDIT;
			break;
		case EDIT:
			viewMode = ViewMode.VIEW;
			break;
		default:
			break;
		}
		adtItem.changeViewMode(viewMode);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
		Intent i =  AppManager.instance().createShareIntent();

		Item item = adtItem.getItem(index);
		String shareMessage = item.getBody() + "\n\n";
		CategoryManager cm = CategoryManager.instance();
		// The result is used without a null check, so each favourite's category_id must match a
		// stored category.
		Category category = cm.findById(item.getCategory_id());
		shareMessage += category.getAuthor_name() + "\n\n";
		shareMessage += getString(R.string.app_link_description) + " https://play.google.com/store/apps/details?id=ua.a5.haiku";
		i.putExtra(SHARE_MESSAGE_EXTRA, shareMessage);
		startActivity(i);
		// Returning true consumes the long press, so no ordinary click is delivered as well.
		return true;
	}

}
