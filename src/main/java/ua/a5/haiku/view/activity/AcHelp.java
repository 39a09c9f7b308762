/*
 * Shows the help screen: an introduction and descriptions of haiku and tanka taken from string
 * resources. Large screens get the italic font and others the bold italic one. Each "##" marker in
 * those strings becomes a tab run from AppUtils.defineTABs, for example three tabs on a large
 * screen.
 */
package ua.a5.haiku.view.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import ua.a5.haiku.R;
import ua.a5.haiku.dao.Category;
import ua.a5.haiku.utils.AppUtils;

public class AcHelp extends Activity {

	private String TAB;
	private Category category;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    super.setContentView(R.layout.ac_help);
	    
	    // Must run before the three replace calls below, because String.replace throws
	    // NullPointerException when the replacement is null.
	    TAB = AppUtils.defineTABs(this);
	      
	    Typeface typeface;
	    
	    if (AppUtils.isBigScreen(this)) {
	    	typeface = Typeface.createFromAsset(getAssets(), "font/pal_italic.ttf");
	    } else {
	    	typeface = Typeface.createFromAsset(getAssets(), "font/pal_bolditalic.ttf");
	    }
	    
	    TextView entry = (TextView) findViewById(R.id.tvEntry);
	    entry.setTypeface(typeface);
	    String s = getString(R.string.helpEntry);
	    s = s.replace("##", TAB);
	    entry.setText(s);
	    
	    TextView haiku = (TextView) findViewById(R.id.tvHaiku);
	    haiku.setTypeface(typeface);
	    TextView haikuDesc = (TextView) findViewById(R.id.tvHaikuDescription);
	    haikuDesc.setTypeface(typeface);
	    // s is reloaded from each resource, so each replace works on that string alone.
	    s = getString(R.string.haikuDescription);
	    s = s.replace("##", TAB);
	    haikuDesc.setText(s);
	    
	    TextView tanka = (TextView) findViewById(R.id.tvTanka);
	    tanka.setTypeface(typeface);
	    TextView tankaDesc = (TextView) findViewById(R.id.tvTankaDescription);
	    tankaDesc.setTypeface(typeface);
	    s = getString(R.string.tankaDescriprion);
	    s = s.replace("##", TAB);
	    tankaDesc.setText(s);
	}
	
	private int calculateBiographyPicSize() {
		return getWindowManager().getDefaultDisplay().getWidth() / 2;
	}
	
	private int getDrawableResourceByName(String idName) {
		return getResources().getIdentifier(idName, "drawable", getPackageName());
	}
}
