/*
 * Wraps the app's server calls and a few device helpers. Each API method packs its arguments into
 * name-value pairs and passes them with a fixed endpoint to JSONParser.getJSONFromUrl. It returns
 * that call's JSON array, so it runs on the caller's thread, which is why SearchActivity calls
 * Search from an AsyncTask's background step. Around these sit an MD5 hex helper, two connectivity
 * checks and a styled toast. The constructor builds the parser, connection detector and session
 * from one context, and every call on the instance uses them.
 */
package com.tormevo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class UserFunctions {

    public static final String ir_tv_link = "https://sepehr.irib.ir/api/v1.0.1/channel/getPublicChannels?type=tv&time=XXX&token=YYY";
    public static final String ip = "http://ip-api.com/json/";

    public JSONParser jsonParser;
    private Context ctx;
    private ConnectionDetector cd;
    private SharedPreferences setting;
    public Toast toast;
    public Dialog dialog;
    private SessionManager session;

    /**
     * Hashes the bytes of s in the platform default charset and writes each byte as two lowercase
     * hex digits, 32 characters in all. Masking with 0xFF stops negative bytes from
     * sign-extending: byte -1 becomes 255 and prints "ff", not "ffffffff". If MD5 is unavailable
     * the method returns an empty string.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // toHexString drops leading zeros, so byte 0x0A gives "a", which is padded to
                // "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public UserFunctions(Context cx) {
        ctx = cx;
        jsonParser = new JSONParser();
        cd = new ConnectionDetector(cx);
        // This is the same "tv" file that SessionManager uses.
        setting = cx.getSharedPreferences("tv", Context.MODE_PRIVATE);
        session = new SessionManager(ctx);

    }

    public boolean isConnectingToInternet() {
        if (cd.isConnectingToInternet()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Runs a single ping as an external process and blocks the calling thread in waitFor until it
     * exits. Exit code 0 counts as online. Any other code, a failed launch or an interruption
     * returns false.
     */
    public boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            int exitValue = ipProcess.waitFor();
            ipProcess.destroy();
            return (exitValue == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Styles the message only when the toast has a view, a LinearLayout whose first child is the
     * message TextView. Text toasts have none on Android 11 and later.
     */
    public void toast(String text) {
        // The newest toast is kept in the public field, replacing the previous one.
        toast = Toast.makeText(ctx,
                text, Toast.LENGTH_LONG);

        if (toast.getView() != null) {
            TextView message = (TextView) ((LinearLayout) toast.getView())
                    .getChildAt(0);
            message.setTextColor(Color.parseColor("#ffffff"));
            message.setShadowLayer(0, 0, 0, Color.parseColor("#ffffff"));
        }


        toast.show();
    }

    /**
     * catid goes out as "id" and userKey as "userkey".
     */
    public JSONArray Channels(String catid, String userKey) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", catid));
        nameValuePairs.add(new BasicNameValuePair("userkey", userKey));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/files2.php", nameValuePairs);
    }
    /**
     * The whole favourites string goes out as one "id" value.
     */
    public JSONArray Fav(String favs) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", favs));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/fav.php", nameValuePairs);
    }
    /**
     * SearchActivity passes the query, sent as "id", and the session id as userKey, sent as
     * "userkey".
     */
    public JSONArray Search(String query, String userKey) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", query));
        nameValuePairs.add(new BasicNameValuePair("userkey", userKey));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/search.php", nameValuePairs);
    }

    public JSONArray Ads() {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        return jsonParser.getJSONFromUrl("https://media-api.example/api/ads2.json", nameValuePairs);
    }

    /**
     * Catload2 builds the identical request: same keys, same values, same endpoint.
     */
    public JSONArray Catload(String sec, String lang) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("sec", sec));
        nameValuePairs.add(new BasicNameValuePair("type", lang));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/cat_en2.php", nameValuePairs);
    }
    public JSONArray Catload2(String sec, String lang) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("sec", sec));
        nameValuePairs.add(new BasicNameValuePair("type", lang));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/cat_en2.php", nameValuePairs);
    }

    /**
     * Unlike Search and Channels, the user key goes out here as "id", with the message as "text".
     */
    public JSONArray Support(String text, String userKey) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("text", text));
        nameValuePairs.add(new BasicNameValuePair("id", userKey));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/support.php", nameValuePairs);
    }

    /**
     * channelId goes out as "channel_id" and userKey as "id".
     */
    public JSONArray channel(String channelId, String userKey) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("channel_id", channelId));
        nameValuePairs.add(new BasicNameValuePair("id", userKey));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/channelnotwork.php", nameValuePairs);
    }

    /**
     * UID, ads, Ads and update send no parameters; an empty list is passed to the parser.
     */
    public JSONArray UID() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        return jsonParser.getJSONFromUrl("https://media-api.example/api/insert.php", nameValuePairs);
    }

    public JSONArray ads() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        return jsonParser.getJSONFromUrl("https://media-api.example/api/ads.json", nameValuePairs);
    }

    public JSONArray update() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        return jsonParser.getJSONFromUrl("https://media-api.example/api/update.json", nameValuePairs);
    }

    /**
     * AddFav and RemoveFav post to the same endpoint with the same keys and differ only in the
     * "type" value, "add" or "remove".
     */
    public JSONArray AddFav(String favid, String userKey) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", userKey));
        nameValuePairs.add(new BasicNameValuePair("favid", favid));
        nameValuePairs.add(new BasicNameValuePair("type", "add"));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/addfav.php", nameValuePairs);
    }

    public JSONArray RemoveFav(String favid, String userKey) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", userKey));
        nameValuePairs.add(new BasicNameValuePair("favid", favid));
        nameValuePairs.add(new BasicNameValuePair("type", "remove"));
        return jsonParser.getJSONFromUrl("https://media-api.example/api/addfav.php", nameValuePairs);
    }

}
