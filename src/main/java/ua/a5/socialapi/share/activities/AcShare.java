/*
 * Activity that posts a text message to Twitter, Facebook or VK, chosen by the button the user
 * taps. onCreate reads the message and a SocialSettings object from the starting Intent, stops
 * with an exception on bad settings, and builds one API object per network keyed by button view
 * id. onShareClick looks up the API for the tapped view, runs authentication first when needed,
 * then shares and closes the activity. The Facebook object also sits in its own field so
 * onActivityResult can pass login results back to it.
 */
package ua.a5.socialapi.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.cocialapi.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ua.a5.socialapi.api.FacebookAPI;
import ua.a5.socialapi.api.SocialAPI;
import ua.a5.socialapi.api.TwitterAPI;
import ua.a5.socialapi.api.VkAPI;

import static ua.a5.socialapi.constants.SocialApiConst.ErrorMessages.INVALID_SOCIAL_SETTINGS;
import static ua.a5.socialapi.constants.SocialApiConst.Intents.SHARE_MESSAGE_EXTRA;
import static ua.a5.socialapi.constants.SocialApiConst.Intents.SOCIAL_SETTINGS_EXTRA;

public final class AcShare extends Activity {
    /**
     * Button view id to the API that button uses; filled once in onCreate, so onShareClick ignores
     * views with no entry.
     */
    private Map<Integer, SocialAPI> socialApiMap = new HashMap<>();

    private SocialSettings socialSettings;
    private String shareMessage;

    private FacebookAPI facebookApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share);

        Intent intent = getIntent();
        shareMessage = intent.getStringExtra(SHARE_MESSAGE_EXTRA);
        socialSettings = (SocialSettings) intent.getSerializableExtra(SOCIAL_SETTINGS_EXTRA);
        if (socialSettings == null || socialSettings.isInvalid()) {
            // Any missing credential ends onCreate here, before API objects could be built with
            // blank values.
            throw new RuntimeException(INVALID_SOCIAL_SETTINGS);
        }

        if (shareMessage == null || shareMessage.trim().equals("")) {
            Toast.makeText(this, R.string.not_information_for_share_text, Toast.LENGTH_LONG).show();
            // finish() does not return from onCreate, so fillSocialApiMap still runs afterwards; a
            // message of "   " trims to "" and takes this path.
            finish();
        }

        fillSocialApiMap();
    }

    private void fillSocialApiMap() {
        socialApiMap.put(R.id.twitterButton, new TwitterAPI(this, socialSettings.twitterConsumerKey,
                socialSettings.twitterConsumerSecret, socialSettings.twitterCallbackUrl));

        // Kept in a field as well as the map because onActivityResult needs it directly.
        facebookApi = new FacebookAPI(this, socialSettings.facebookAppId);
        socialApiMap.put(R.id.facebookButton, facebookApi);

        socialApiMap.put(R.id.vkButton, new VkAPI(this, socialSettings.vkAppId, socialSettings.vkSecretKey));
    }

    public void onShareClick(View view) {
        final SocialAPI socialAPI = socialApiMap.get(view.getId());
        if (socialAPI != null) {
            // Without authentication the activity stays open until the callback below shares and
            // calls finish.
            if (!socialAPI.isAuth()) {
                // share once authentication has completed
                socialAPI.authenticate(new SocialAPI.PostAuthAction() {
                    @Override
                    public void doAction() {
                        socialAPI.shareMessage(shareMessage);
                        finish();
                    }
                });
            } else {
                socialAPI.shareMessage(shareMessage);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        facebookApi.authorizeCallback(requestCode, resultCode, data);
    }

    /**
     * Serializable so it can travel as the SOCIAL_SETTINGS_EXTRA Intent extra.
     */
    public static final class SocialSettings implements Serializable{
        public String twitterConsumerKey;
        public String twitterConsumerSecret;
        public String twitterCallbackUrl;

        public String facebookAppId;

        public String vkAppId;
        public String vkSecretKey;

        /**
         * True if any of the six fields is null or only whitespace; vkSecretKey = " " alone makes
         * the whole object invalid.
         */
        public boolean isInvalid() {
            return twitterConsumerKey == null || twitterConsumerKey.trim().equals("") ||
                    twitterConsumerSecret == null || twitterConsumerSecret.trim().equals("") ||
                    twitterCallbackUrl == null || twitterCallbackUrl.trim().equals("") ||
                    facebookAppId == null || facebookAppId.trim().equals("") ||
                    vkAppId == null || vkAppId.trim().equals("") ||
                    vkSecretKey == null || vkSecretKey.trim().equals("");
        }
    }
}
