/*
 * Fills a list with categories: each row is inflated from the layout id passed in, or reused when
 * the list hands back an old row, and its tvCategoryName text is set to the category name in the
 * bold-italic font.
 */
package ua.a5.haiku.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Category;

public class AdtCategories extends ArrayAdapter<Category> {
	protected int textViewResourceId;
	protected List<Category> categories;
	protected Typeface textFont;

	public AdtCategories(Context context, int tvResId, List<Category> objects) {

		super(context, tvResId, objects);
		this.textViewResourceId = tvResId;
		categories = objects;
		// The font is loaded once per adapter, not once per row.
		textFont = Typeface.createFromAsset(context.getAssets(), "font/pal_bolditalic.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(textViewResourceId, null);
			
		}
		
		// With no categories the row is returned without binding.
		if (categories != null && categories.size() > 0) {
			Category cell = categories.get(position);
			TextView textTitle = (TextView) v.findViewById(R.id.tvCategoryName);
			textTitle.setTypeface(textFont);
			textTitle.setText(cell.getCategory_name());
		}

		return v;
	}

}
