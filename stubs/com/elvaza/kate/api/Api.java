/*
 * Stand-in for the VK API library's Api, which no package registry serves. Written from VkAPI's
 * calls: wall.post over HTTP. The API's address is the system property vk.api.url, VK's own by
 * default.
 */
package com.elvaza.kate.api;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

import org.json.JSONObject;

public class Api {

	private final String accessToken;

	public Api(String accessToken, String appId) {
		this.accessToken = accessToken;
	}

	/**
	 * Posts to the wall of owner_id and returns the new post's id. Null and false arguments are
	 * left out of the request.
	 */
	public long createWallPost(long owner_id, String text, Collection<String> attachments, String export,
			boolean only_friends, boolean from_group, boolean signed, String lat, String lon,
			Long publish_date, Long post_id) throws Exception {
		Uri.Builder params = new Uri.Builder()
				.appendQueryParameter("owner_id", Long.toString(owner_id))
				.appendQueryParameter("message", text);
		if (attachments != null && !attachments.isEmpty()) {
			params.appendQueryParameter("attachments", String.join(",", attachments));
		}
		appendIfSet(params, "services", export);
		appendIfSet(params, "friends_only", only_friends ? "1" : null);
		appendIfSet(params, "from_group", from_group ? "1" : null);
		appendIfSet(params, "signed", signed ? "1" : null);
		appendIfSet(params, "lat", lat);
		appendIfSet(params, "long", lon);
		appendIfSet(params, "publish_date", publish_date == null ? null : publish_date.toString());
		appendIfSet(params, "post_id", post_id == null ? null : post_id.toString());
		JSONObject response = call("wall.post", params);
		return response.getJSONObject("response").getLong("post_id");
	}

	private static void appendIfSet(Uri.Builder params, String name, String value) {
		if (value != null) {
			params.appendQueryParameter(name, value);
		}
	}

	private JSONObject call(String method, Uri.Builder params) throws Exception {
		params.appendQueryParameter("access_token", accessToken).appendQueryParameter("v", "5.131");
		URL url = new URL(System.getProperty("vk.api.url", "https://api.vk.com/method/") + method);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params.build().getEncodedQuery().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int count; (count = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, count);
			}
			in.close();
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			if (answer.has("error")) {
				throw new Exception("VK API error: " + answer.getJSONObject("error").optString("error_msg"));
			}
			return answer;
		} finally {
			connection.disconnect();
		}
	}
}
