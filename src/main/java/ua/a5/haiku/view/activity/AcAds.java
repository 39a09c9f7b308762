package ua.a5.haiku.view.activity;

import android.app.Activity;

/**
 * Base of the screens that carried ads. The ad service is not part of this build, so this is a
 * plain activity.
 */
public class AcAds extends Activity {
}
