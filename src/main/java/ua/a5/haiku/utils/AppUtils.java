/*
 * Reads the size class from the Configuration's screenLayout bits. It reports whether the screen
 * is large or extra large, and how many tab characters to indent text with.
 */
package ua.a5.haiku.utils;

import android.content.Context;
import android.content.res.Configuration;

public class AppUtils {
	  public static boolean isBigScreen(Context c) {
	  	boolean isXLarge = ((c.getResources().getConfiguration().screenLayout 
	          & Configuration.SCREENLAYOUT_SIZE_MASK)
	          == Configuration.SCREENLAYOUT_SIZE_XLARGE);

	  	boolean isLarge = ((c.getResources().getConfiguration().screenLayout 
	          & Configuration.SCREENLAYOUT_SIZE_MASK)
	          == Configuration.SCREENLAYOUT_SIZE_LARGE );

	  	return isXLarge || isLarge;

	  }
	  
	  // 1 - SMALL; 2 - NORMAL; 3 - LARGE; 4 - XLARGE
	  public static String defineTABs(Context c){
	  	String TABs = "\t\t";
	  	// Masking keeps only the size bits, so other layout flags in screenLayout cannot stop the
	  	// case labels from matching.
	  	int size = (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	  	
	  	switch(size){
	  	case Configuration.SCREENLAYOUT_SIZE_SMALL:
	  		TABs = "\t";
	  		break;
	  	case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	  		TABs = "\t\t";
	  		break;
	  	case Configuration.SCREENLAYOUT_SIZE_LARGE:
	  		TABs = "\t\t\t";
	  		break;
	  	case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	  		TABs = "\t\t\t";
	  		break;
	  	// Any other value, such as SCREENLAYOUT_SIZE_UNDEFINED, gets two tabs, the same as NORMAL.
	  	default:
	  		TABs = "\t\t";
	  	}

	  	return TABs;
	  }
}
