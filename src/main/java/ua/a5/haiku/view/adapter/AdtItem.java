/*
 * Fills the favourites list: each row shows an item's body and its category's author name, plus a
 * remove button in edit mode. Rows are reused through a ViewHolder kept as the view tag, so
 * lookups and font setup happen only when a row is first inflated. Removing an item clears its
 * favourite flag, saves it through ItemsManager, drops it from the adapter and then calls
 * hideFavouritesIfEmpty, which switches the host activity between the list and its empty
 * placeholder.
 */
package ua.a5.haiku.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.view.activity.AcFavourites;

public class AdtItem extends ArrayAdapter<Item> {
	protected int textViewResourceId;
	protected Typeface textFont;
	private Activity activity;
	/**
	 * VIEW hides every row's remove button and EDIT shows it; the adapter starts in VIEW.
	 */
	private AcFavourites.ViewMode viewMode = AcFavourites.ViewMode.VIEW;

	private static class ViewHolder {
		TextView itemBody;
		TextView authorInfo;
		TextView answer;
		Button removeItem;
	}

	public AdtItem(Activity c, int textViewResourceId, List<Item> objects) {
		super(c, textViewResourceId, objects);

		this.textViewResourceId = textViewResourceId;
		textFont = Typeface.createFromAsset(c.getAssets(), "font/pal_bolditalic.ttf");
		activity = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder = null;
		if (rowView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = vi.inflate(textViewResourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.itemBody = (TextView) rowView.findViewById(R.id.tvItemBody);
			viewHolder.itemBody.setTypeface(textFont);
			viewHolder.authorInfo = (TextView) rowView.findViewById(R.id.tvAuthorInfo);
			viewHolder.authorInfo.setTypeface(textFont);
			viewHolder.answer = (TextView) rowView.findViewById(R.id.tvRiddleAnswer);
			viewHolder.answer.setTypeface(textFont);
			// The answer view is hidden once at creation and never shown by this adapter.
			viewHolder.answer.setVisibility(View.GONE);
			viewHolder.removeItem = (Button) rowView.findViewById(R.id.btnRemoveRiddle);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		if (getCount() > 0) {
			final Item item = getItem(position);
			viewHolder.itemBody.setText(item.getBody());
			// The author name is looked up by the item's category id on every bind.
			viewHolder.authorInfo.setText(CategoryManager.instance().findById(item.getCategory_id()).getAuthor_name());
			switch(viewMode){
			case VIEW: viewHolder.removeItem.setVisibility(View.GONE);
					   break;
			case EDIT: viewHolder.removeItem.setVisibility(View.VISIBLE);
					   break;
			}
			// The listener is set on every bind because a reused row may now show another item;
			// the closure captures the item of this binding.
			viewHolder.removeItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setIs_favorite(false);
					ItemsManager.instance().saveOrUpdate(item);
					remove(item);
					notifyDataSetChanged();
					hideFavouritesIfEmpty();
				}
			});
		}
		return rowView;
	}

	/**
	 * Invalidating the data set makes the list rebuild its rows, so each remove button picks up
	 * the new mode.
	 */
	public void changeViewMode(AcFavourites.ViewMode vm){
		viewMode = vm;
		notifyDataSetInvalidated();
	}
	
	/**
	 * Needs the host activity's layout to hold laFavouritesEmpty, lvFavourites and the btnEdit
	 * toggle. When empty, the toggle is unchecked before it is disabled, so it cannot stay
	 * checked.
	 */
	public void hideFavouritesIfEmpty() {
		if (getCount() == 0) {
			activity.findViewById(R.id.laFavouritesEmpty).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.lvFavourites).setVisibility(View.GONE);
			ToggleButton toggleButton = (ToggleButton) activity.findViewById(R.id.btnEdit);
			if (toggleButton.isChecked()) {
				toggleButton.toggle();
			}
			toggleButton.setEnabled(false);

		} else {
			activity.findViewById(R.id.laFavouritesEmpty).setVisibility(View.GONE);
			activity.findViewById(R.id.lvFavourites).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.btnEdit).setEnabled(true);
		}
	}
}
