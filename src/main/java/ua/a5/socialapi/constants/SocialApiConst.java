/*
 * String constants shared across the library: the preferences file name and log tag, keys under
 * Prefs, Intent extra names that AcShare reads, and error message texts.
 */
package ua.a5.socialapi.constants;

public interface SocialApiConst {
    String API_PREFS = "SOCIAL_API_PREFS";
    String SOCIAL_API_DEDUG_TAG = "SocialAPI";

    public static interface Prefs {
        String TWITTER_TOKEN = "TWITTER_TOKEN";
        String TWITTER_TOKEN_SECRET = "TWITTER_TOKEN_SECRET";
        String FACEBOOK_ACCESS_TOKEN = "FACEBOOK_ACCESS_TOKEN";
        String FACEBOOK_ACCESS_EXPIRES = "FACEBOOK_ACCESS_EXPIRES";
        String VK_ACCESS_TOKEN = "VK_ACCESS_TOKEN";
        String VK_USER_ID = "VK_USER_ID";
    }

    public static interface Intents {
        String SHARE_MESSAGE_EXTRA = "SHARE_MESSAGE_EXTRA";
        String SOCIAL_SETTINGS_EXTRA = "SOCIAL_SETTINGS_EXTRA";
    }

    public static interface ErrorMessages {
        /**
         * The %s is a format placeholder; String.format with "text" gives "Parameter text must be
         * not null".
         */
        String NULL_POINTER_ERROR_TEMPLATE = "Parameter %s must be not null";
        String ILLEGAL_ARGUMENT_ERROR_TEMPLATE = "Illegal argument for %s variable";
        /**
         * AcShare throws with this message when its settings extra is absent or fails isInvalid.
         */
        String INVALID_SOCIAL_SETTINGS = "Invalid socialapi settings";
    }
}
