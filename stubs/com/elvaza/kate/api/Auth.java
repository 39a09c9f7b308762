/*
 * Stand-in for the VK API library's Auth, which no package registry serves. Written from VkAPI's
 * calls: the OAuth authorize address for a token response, and the parsing of the redirect that
 * carries the token.
 */
package com.elvaza.kate.api;

import android.net.Uri;

public class Auth {

	public static String redirect_url = "https://oauth.vk.com/blank.html";

	/**
	 * The rights asked for: posting to the wall, with a token that does not expire.
	 */
	public static String getSettings() {
		return "wall,offline";
	}

	public static String getUrl(String appId, String settings) {
		return Uri.parse("https://oauth.vk.com/authorize").buildUpon()
				.appendQueryParameter("client_id", appId)
				.appendQueryParameter("scope", settings)
				.appendQueryParameter("redirect_uri", redirect_url)
				.appendQueryParameter("display", "touch")
				.appendQueryParameter("response_type", "token")
				.build().toString();
	}

	/**
	 * Returns {access token, user id} from the redirect's fragment.
	 */
	public static String[] parseRedirectUrl(String url) throws Exception {
		Uri parameters = Uri.parse("?" + Uri.parse(url).getEncodedFragment());
		String accessToken = parameters.getQueryParameter("access_token");
		String userId = parameters.getQueryParameter("user_id");
		if (accessToken == null || userId == null) {
			throw new Exception("Failed to parse redirect url " + url);
		}
		return new String[] { accessToken, userId };
	}
}
