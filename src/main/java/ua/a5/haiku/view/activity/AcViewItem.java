/*
 * Shows the poems of one category in a swipeable pager, with a counter, arrow buttons, a favourite
 * check box, a bookmark and sharing. The category comes either from a widget id in the start
 * intent, whose verse is looked up and later scrolled to, or from a category bundle. Swipes,
 * arrows, the page dialog, the bookmark and the widget verse all reach loadItemByIndex for any
 * valid index, which sets currentItemIndex through setCurrentItemIndex and syncs the favourite box
 * and bookmark icon. The favourite, share and bookmark handlers read currentItemIndex, so it must
 * point into items before they run.
 */
package ua.a5.haiku.view.activity;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ua.a5.haiku.AppManager;
import ua.a5.haiku.R;
import ua.a5.haiku.dao.Category;
import ua.a5.haiku.dao.Item;
import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.utils.StringUtils;
import ua.a5.haiku.utils.UserPreferences;
import ua.a5.haiku.view.adapter.AdtItemsPager;
import ua.a5.haiku.view.widgets.RandomPoetryWidget;

import static ua.a5.socialapi.constants.SocialApiConst.Intents.SHARE_MESSAGE_EXTRA;

public class AcViewItem extends AcAds {

	private TextView tvItemNumber;
	private CheckBox cbFavourite;
	private Button btnLeftArrow;
	private Button btnRightArrow;
	private TextView tvCategoryName;
	private UserPreferences userPreferences;
	private ViewPager viewPager;
	/**
	 * Index of the shown item in items; -1 means none is shown, which makes the counter read 0.
	 */
	private int currentItemIndex = -1;
	private List<Item> items = new ArrayList<Item>();
	private ItemsManager itemsManager;
	private ImageButton bookmark;
	/**
	 * True when the shown item is the category's bookmark; it picks which animation and stored
	 * value the next bookmark click uses.
	 */
	private boolean bookmarked = false;
	private Category category;
	private String categoryName;
	private AdtItemsPager adapter;
	/**
	 * Verse the launching widget showed; onResume scrolls to it once and then clears it.
	 */
	private Item itemInWidget;
	/**
	 * Set when launched from a widget; onStop then finishes the activity and Back also opens the
	 * main menu.
	 */
	private boolean startedFromWidget = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.ac_view_item);
		itemsManager = ItemsManager.instance();

		// Set the font typeface
		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/pal_bolditalic.ttf");

		// Initialize view controls
		btnLeftArrow = (Button) findViewById(R.id.btnPrevious);
		btnRightArrow = (Button) findViewById(R.id.btnNext);
		tvItemNumber = (TextView) findViewById(R.id.tvRiddleNumber);
		tvItemNumber.setTypeface(typeface);
		cbFavourite = (CheckBox) findViewById(R.id.cbFavourite);
		tvCategoryName = (TextView) findViewById(R.id.tvCategoryName);
		tvCategoryName.setTypeface(typeface);
		userPreferences = new UserPreferences(this);
		bookmark = (ImageButton) findViewById(R.id.bookmark);

		// setting current index for correctly created dialog counter
		setCurrentItemIndex(-1);

		Intent intent = getIntent();
		// A widget launch carries its widget id; -1 is the default when the extra is absent, which
		// sends control to the category bundle path.
		int causedWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		if (causedWidgetId != -1) {
			Log.d("JapanPoetry", "causedWidgetId = " + causedWidgetId);
			// The widget's verse gives the category, so the pager lists the verse's whole
			// category.
			itemInWidget = RandomPoetryWidget.getWidgetVerse(this, causedWidgetId);
			category = CategoryManager.instance().findById(itemInWidget.getCategory_id());
			startedFromWidget = true;
		} else {
			Bundle categoryBundle = intent.getBundleExtra("CATEGORY_BUNDLE");
			if (categoryBundle != null) {
				category = Category.createFromBundle(categoryBundle);
			}
		}
		Log.d("JapanPoetry", "startedFromWidget="+startedFromWidget);
		if (category != null) {
			if (!StringUtils.isNullOrEmpty(category.getCategory_name())) {
				tvCategoryName.setText(category.getCategory_name());
				categoryName = category.getCategory_name();

				// Add all category items to the array list
				items = itemsManager.findByCategory(category.getCategory_id());

				// Initialize first item if there's any
				if (items != null && items.size() > 0) {
					// This runs before viewPager is assigned. loadItemByIndex must therefore not
					// touch the pager.
					loadItemByIndex(0);
				}
			} else {
				tvCategoryName.setText("");
			}
		}

		tvCategoryName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AcViewItem.this, AcBiography.class);
				intent.putExtra("CATEGORY_BUNDLE", category.getBundle());
				startActivity(intent);
			}
		});

		// Find the ViewPager Layout
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		// Pass results to ViewPagerAdapter Class
		adapter = new AdtItemsPager(this, items);
		// Binds the Adapter to the ViewPager
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swipes and page changes made with setCurrentItem land here, keeping the counter,
				// favourite box and bookmark in step with the page.
				loadItemByIndex(position);
			}
		});

		// One bookmark is kept per category, stored under the category name; -1 means none. The
		// background set here is the animation for this click. loadItemByIndex preloads the
		// opposite one.
		bookmark.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				final AnimationDrawable frameAnimation;
				if (!bookmarked) {
					bookmark.setBackgroundResource(R.anim.mark);
					frameAnimation = (AnimationDrawable) bookmark.getBackground();
					// Stores the shown index as this category's bookmark, replacing any earlier
					// one.
					userPreferences.setIntPreference(categoryName, currentItemIndex);
					bookmarked = true;
				} else {
					bookmark.setBackgroundResource(R.anim.mark_out);
					frameAnimation = (AnimationDrawable) bookmark.getBackground();
					userPreferences.setIntPreference(categoryName, -1);
					bookmarked = false;
				}
				// post defers start() to the view's message queue, after the new background is in
				// place.
				bookmark.post(new Runnable() {
					@Override
					public void run() {
						frameAnimation.start();
					}
				});
			}
		});

		tvItemNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog dialog = creatingDialog();
				dialog.show();
			}
		});
	}

	/**
	 * Builds the go-to-page dialog: OK reads a 1-based page number from the tvPage field and moves
	 * the pager there; Cancel only closes.
	 */
	private AlertDialog creatingDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
		builder.setView(view);
		
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				TextView textView = (TextView) view.findViewById(R.id.tvPage);
				int num;
				try {
					num = Integer.parseInt(textView.getText().toString());
				} catch (NumberFormatException e) {
					// nothing usable was entered
					return;
				}
				// Out-of-range numbers are clamped rather than rejected, so OK with any number
				// still moves the pager.
				int index = checkForCorrectPageNumber(num, items.size());
				initViewPagerByItemIndex(index);
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		return builder.create();
	}
	
	/**
	 * Turns a 1-based page number into a 0-based index, clamped to the last item. With 10 items:
	 * 15 gives 9, 5 gives 4, 1, 0 and -3 give 0. With no items it gives -1.
	 */
	private int checkForCorrectPageNumber(int pageNumber, int maxPageNumber) {
		
		if (pageNumber >= maxPageNumber) {
			pageNumber = maxPageNumber - 1;
		} else if (pageNumber <= 1) {
			pageNumber = 0;
		} else {
			pageNumber -= 1;
		}
		return pageNumber;
	}

	/**
	 * Picks where to land on each resume: the widget verse once, then a saved bookmark, otherwise
	 * the index already shown.
	 */
	protected void onResume() {
		super.onResume();
		if (itemInWidget != null) {
			initViewPagerByItemInWidget(itemInWidget);
			// Cleared so later resumes, such as returning from the biography screen, follow the
			// bookmark or current index instead.
			itemInWidget = null;
		} else if (userPreferences.getIntPreference(categoryName) != -1) {
			initViewPagerByBookMark();
		} else {
			initViewPagerByItemIndex(currentItemIndex);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A widget launch is not kept around once hidden; finishing here drops it as soon as it
		// stops.
		if (startedFromWidget) {
			this.finish();
		}
	}

	/**
	 * Steps back one item; at index 0 the decrement is undone and nothing moves, so the index
	 * never goes below 0.
	 */
	public void onLeftArrowClick(View view) {
		currentItemIndex--;
		if (currentItemIndex < 0) {
			currentItemIndex = 0;
		} else {
			loadItemByIndex(currentItemIndex);
			viewPager.setCurrentItem(currentItemIndex, true);
		}
	}

	/**
	 * Steps forward one item; at the last index it is clamped back to size - 1 and nothing moves.
	 * With 5 items at index 4, 5 becomes 4 again.
	 */
	public void onRightArrowClick(View view) {
		currentItemIndex++;
		if (currentItemIndex >= items.size()) {
			currentItemIndex = items.size() - 1;
		} else {
			loadItemByIndex(currentItemIndex);
			viewPager.setCurrentItem(currentItemIndex, true);
		}
	}

	public void initViewPagerByBookMark() {
		int loadedIndex = userPreferences.getIntPreference(categoryName);
		initViewPagerByItemIndex(loadedIndex);
	}

	/**
	 * Finds the widget's verse in items by id with equals, a linear search; a miss gives -1. With
	 * ids A, B, C and the verse B, the loop stops at index 1.
	 */
	private void initViewPagerByItemInWidget(Item itemInWidget) {
		int index = 0;

		// find position of need item
		while (index < items.size() && !items.get(index).getId().equals(itemInWidget.getId())) {
			index++;
		}

		if (index >= items.size()){ // item was not found
			index = -1;
		}
		
		initViewPagerByItemIndex(index);
	}
	
	private void initViewPagerByItemIndex(int itemIndex) {
		// -1 skips the load, since items.get(-1) would throw; the pager is still asked to move.
		if (itemIndex != -1) {
			loadItemByIndex(itemIndex);
		}
		viewPager.setCurrentItem(itemIndex, true);
	}

	/**
	 * Makes index current and syncs the favourite box and bookmark icon; it throws if index is
	 * outside items.
	 */
	private void loadItemByIndex(int index) {
		setCurrentItemIndex(index);
		Item item = items.get(index);
		if (item != null) {
			cbFavourite.setChecked(item.getIs_favorite());

			// On the bookmarked item the unmark animation is preloaded and bookmarked set, so the
			// next click removes the bookmark; any other item preloads the mark animation.
			if (userPreferences.getIntPreference(categoryName) == index) {
				bookmark.setBackgroundResource(0);
				bookmark.setBackgroundResource(R.anim.mark_out);
				bookmarked = true;
			} else {
				bookmark.setBackgroundResource(0);
				bookmark.setBackgroundResource(R.anim.mark);
				bookmarked = false;
			}
		}
	}

	/**
	 * Sets the counter from index + 1 and the item count, then the arrows. Both arrows are
	 * disabled first, the switch handles -1, 0 and later indices, and the last-item check runs
	 * after it and overrides it: with 5 items, index 4 hits default (both on) and ends with only
	 * the left arrow on.
	 */
	public void setCurrentItemIndex(int currentItemIndex) {
		this.currentItemIndex = currentItemIndex;
		tvItemNumber.setText(getString(R.string.number_from_count, Integer.toString(currentItemIndex + 1),
				Integer.toString(items.size())));

		btnLeftArrow.setEnabled(false);
		btnRightArrow.setEnabled(false);
		switch (currentItemIndex) {
		case -1:
			btnLeftArrow.setEnabled(false);
			btnRightArrow.setEnabled(false);
			break;
		case 0:
			btnLeftArrow.setEnabled(false);
			btnRightArrow.setEnabled(true);
			break;
		default:
			btnLeftArrow.setEnabled(true);
			btnRightArrow.setEnabled(true);
			break;
		}

		if (currentItemIndex == items.size() - 1) {
			btnLeftArrow.setEnabled(true);
			btnRightArrow.setEnabled(false);
		}
	}

	/**
	 * Saves the check box's new state on the shown item through itemsManager; it reads items at
	 * currentItemIndex, so an item must be shown.
	 */
	public void onMarkAsFavouriteHandler(View v) {
		CheckBox cb = (CheckBox) v;
		Item currentItem = items.get(currentItemIndex);
		currentItem.setIs_favorite(cb.isChecked());
		itemsManager.saveOrUpdate(currentItem);
	}

	/**
	 * Shares the shown poem as its body, a blank line, the category's author name, a blank line,
	 * then the app link text and store address.
	 */
	public void onShareClick(View view) {
		Intent shareIntent = AppManager.instance().createShareIntent();

		String shareMessage;
		Item curItem = items.get(currentItemIndex);

		shareMessage = curItem.getBody() + "\n\n";
		Category category = CategoryManager.instance().findById(curItem.getCategory_id());
		shareMessage += category.getAuthor_name() + "\n\n";
		shareMessage += getString(R.string.app_link_description) + " https://play.google.com/store/apps/details?id=ua.a5.haiku";
		shareIntent.putExtra(SHARE_MESSAGE_EXTRA, shareMessage);
		startActivity(shareIntent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back from a widget launch also starts the main menu; the flags clear the task before it
		// starts, so the menu becomes its only activity.
		if(startedFromWidget){
			Intent intent = new Intent(this, AcMainMenu.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(intent);
		}
	}

}
