/*
 * Lists the categories of one type, chosen by the long "VIEW_MODE" extra. Tapping a category that
 * has items opens AcViewItem with it as "CATEGORY_BUNDLE". An empty category shows a toast
 * instead. With no extras, the adapter stays null and the list shows no rows.
 */
package ua.a5.haiku.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Category;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.view.adapter.AdtCategories;

public class AcCategories extends AcAds {
	
	private AdtCategories adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.ac_categories);
		
		CategoryManager cManager = CategoryManager.instance();
	
		TextView tvCategories = (TextView) findViewById(R.id.tvCategories);
		tvCategories.setTypeface(Typeface.createFromAsset(this.getAssets(), "font/pal_bolditalic.ttf"));
		
		ListView listView = (ListView) findViewById(R.id.lvCategories);
		
		Bundle b = getIntent().getExtras();
		
		if (b != null) {
			// getLong returns 0 when the key is missing, so extras without VIEW_MODE query
			// category type 0.
			long viewMode = b.getLong("VIEW_MODE");
			adapter = new AdtCategories(this, R.layout.ac_category_list_row, cManager.findAllByCategoryType(viewMode));
		}
		
		listView.setAdapter(adapter);
		
		// Register listener for each item
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				// Clicks only happen when rows exist, which requires the adapter to have been
				// built from extras.
				Category category = (Category) adapter.getItem(index);
		    	if (category != null) {
		    		
		    		ItemsManager itemsManager = ItemsManager.instance();
		    		// Counted first so that AcViewItem is started only for a category with at
		    		// least one item.
		    		long count = itemsManager.countAllByCategory(category.getCategory_id());
		    		
		    		if (count > 0) {
		    			Intent i = new Intent(AcCategories.this, AcViewItem.class);
		    			i.putExtra("CATEGORY_BUNDLE", category.getBundle());
			    		startActivity(i);
		    		} else {
		    			Toast.makeText(AcCategories.this, AcCategories.this.getString(R.string.category_is_empty, category.getCategory_name()), Toast.LENGTH_SHORT).show();
		    			Log.d("##", "Category "+category.getCategory_name()+" is empty.");
		    		}
		    	}
			}
		});
	}
}
