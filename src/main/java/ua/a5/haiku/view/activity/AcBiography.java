/*
 * Shows an author's picture, name, years and biography from a Category passed in the
 * "CATEGORY_BUNDLE" intent extra. Large screens get the italic font and others the bold italic
 * one. In the biography, each "##" marker becomes a run of tabs sized to the screen, and the
 * picture's height is capped at half the display width. Without the extra, the views keep their
 * layout defaults.
 */
package ua.a5.haiku.view.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Category;
import ua.a5.haiku.utils.AppUtils;
import ua.a5.haiku.utils.StringUtils;

public class AcBiography extends Activity {

	private String TAB = "\t\t";
	private Category category;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.setContentView(R.layout.ac_biography);
	    
	    ImageView pic = (ImageView) findViewById(R.id.ivAuthorsPic);
	    // Must be set before the biography below, since its "##" replacement reads TAB.
	    TAB = AppUtils.defineTABs(this);
	      
	    Typeface typeface;
	    
	    if (AppUtils.isBigScreen(this)) {
	    	typeface = Typeface.createFromAsset(getAssets(), "font/pal_italic.ttf");
	    } else {
	    	typeface = Typeface.createFromAsset(getAssets(), "font/pal_bolditalic.ttf");
	    }
	    
	    TextView tvAuthorName = (TextView) findViewById(R.id.tvAuthorName);
	    tvAuthorName.setTypeface(typeface);
	    TextView tvAuthorYears = (TextView) findViewById(R.id.tvAuthorYears);
	    tvAuthorYears.setTypeface(typeface);
	    TextView tvAuthorBio = (TextView) findViewById(R.id.tvAuthorBio);
	    tvAuthorBio.setTypeface(typeface);
	    
	    Bundle categoryBundle  = getIntent().getBundleExtra("CATEGORY_BUNDLE");
	    if (categoryBundle != null) {
    		category = Category.createFromBundle(categoryBundle);
    		
    		// The picture name must be at least four characters long, or the substring below
    		// throws StringIndexOutOfBoundsException.
    		if (!StringUtils.isNullOrEmpty(category.getAuthor_pic())) {
	    		String picName = category.getAuthor_pic();
	    		// Drops the last four characters, e.g. "pic.png" becomes "pic". getIdentifier
	    		// returns 0 when no drawable has that name, and then the no-image picture shows.
	    		int picIconId = getDrawableResourceByName(picName.substring(0, picName.length() - 4));
	    		
	    		pic.setImageResource(picIconId != 0 ? picIconId : R.drawable.noimage);
	    	} else {
	    		pic.setImageResource(R.drawable.noimage);
	    	}
    		
    		if(!StringUtils.isNullOrEmpty(category.getAuthor_name())){
    			// Pads the name with a space on each side. A null or empty name leaves the
    			// layout's own text.
    			tvAuthorName.setText(" " + category.getAuthor_name() + " ");
    		}
	    	
	    	if(!StringUtils.isNullOrEmpty(category.getAuthor_years())){
	    		tvAuthorYears.setText(category.getAuthor_years());
	    	}
	    	
	    	if(!StringUtils.isNullOrEmpty(category.getAuthor_bio())){
	    		String s = category.getAuthor_bio();
	    		// For example, "##Born" becomes "\t\tBorn" on a normal screen and "\t\t\tBorn" on
	    		// a large one.
	    		s = s.replace("##", TAB);
	    		tvAuthorBio.setText(s);
	    	}
	    	
	    }

	    // Runs whether or not the extra was present. For example, a display 720 pixels wide caps
	    // the picture at 360.
	    pic.setMaxHeight(calculateBiographyPicSize());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means this screen is not kept once it is hidden.
		finish();
	}
	private int calculateBiographyPicSize() {
		return getWindowManager().getDefaultDisplay().getWidth() / 2;
	}
	
	private int getDrawableResourceByName(String idName) {
		return getResources().getIdentifier(idName, "drawable", getPackageName());
	}
}
