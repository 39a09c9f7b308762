/*
 * ViewPager adapter that inflates one page per Item on demand and sets the item's body in a
 * TextView, using a font loaded once from assets. It removes the page when the pager discards it.
 * The page View itself is the key object returned to the pager, which is why isViewFromObject
 * compares by identity.
 */
package ua.a5.haiku.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Item;

/**
 * One page per item, showing its body.
 */
public class AdtItemsPager extends PagerAdapter {
	private Context context;
	private List<Item> items;
	protected Typeface textFont;

	public AdtItemsPager(Context context, List<Item> items) {
		this.context = context;
		this.items = items;
		// Loaded once here and shared by every page this adapter builds, rather than read from
		// assets per page.
		textFont = Typeface.createFromAsset(context.getAssets(), "font/pal_bolditalic.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false and then added by hand, so this same View can be
		// returned as the page's key.
		View page = LayoutInflater.from(context).inflate(R.layout.ac_puzzle_template_layout, container, false);
		TextView tvPuzz = (TextView) page.findViewById(R.id.tvPuzz);
		tvPuzz.setTypeface(textFont);
		tvPuzz.setText(items.get(position).getBody());
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
