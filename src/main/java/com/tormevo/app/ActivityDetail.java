/*
 * Shows the channels of one category and an ad area. onCreate takes the category id and title from
 * the intent extras, binds a Lists adapter over modelArrayList, and starts the Channels task with
 * the category id and the session id. Channels fetches a JSONArray off the main thread through
 * UserFunctions.Channels. Back on the main thread it turns each entry into a Model, flags
 * favourites against the session's slash-separated list, and refreshes the adapter. Separately,
 * values kept in SessionManager decide whether Banner() loads a Google Mobile Ads banner or a
 * clickable image ad is shown.
 */
package com.tormevo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetail extends AppCompatActivity {

    Lists lists;
    /**
     * Backing list shared with the adapter; rows are only appended in Channels.onPostExecute and
     * become visible after notifyDataSetChanged.
     */
    ArrayList<Model> modelArrayList = new ArrayList<Model>();
    UserFunctions userFunctions;
    TextView tvTitle;
    ImageView imgAds;
    ProgressBar progressBar;
    SessionManager session;
    /**
     * Category id from the intent extras, copied onto every Model built from the response.
     */
    String catid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Records this screen in MyApplication's static currentActivity field.
        MyApplication.currentActivity = this;
        progressBar = findViewById(R.id.spin_kit);
        // Stays visible until Channels finishes, whether or not data arrived.
        progressBar.setVisibility(View.VISIBLE);
        session = new SessionManager(this);
        imgAds = findViewById(R.id.imgAds);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        userFunctions = new UserFunctions(this);
        // Built over the same list instance that Channels fills, so the adapter sees the rows
        // without a new list being handed over.
        lists = new Lists(modelArrayList, this, session.getId());
        NestedListView lv = findViewById(R.id.lv);
        lv.setAdapter(lists);
        tvTitle = findViewById(R.id.tvTitle);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, catid stays null and is still passed to Channels as the category
            // argument.
            catid = extras.getString("id");
            tvTitle.setText(extras.getString("title"));

        }
        // Argument order matters: doInBackground reads key[0] as the category and key[1] as the
        // session id.
        new Channels().execute(catid, session.getId());


        // Any exception here, such as unparsable status JSON, a missing key or a non-numeric flag,
        // ends ad setup without showing either ad.
        try {
            // The status is read as an array whose first object holds key "1" as a mode flag, "2"
            // as the image URL and "3" as the click link.
            final JSONArray jsonArray = new JSONArray(session.getAds_status());
            final String link = jsonArray.getJSONObject(0).getString("3");
            // Example: getAds() of 1 with key "1" equal to "0" shows the image ad, while getAds()
            // of 1 with key "1" equal to "2" falls through to the banner, as does any getAds() of
            // 0.
            if (session.getAds() == 0) {
                Banner();
            } else if (Integer.parseInt(jsonArray.getJSONObject(0).getString("1")) == 0) {
                imgAds.setVisibility(View.VISIBLE);
                Picasso.with(this).load(jsonArray.getJSONObject(0).getString("2")).into(imgAds);
                imgAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(link));
                        startActivity(i);
                    }
                });
            } else {
                Banner();
            }


        } catch (Exception e) {

        }


    }

    /**
     * Builds the banner in code and adds it to the adMobView container, with the ad unit id taken
     * from the session. The banner and the mobileBanner frame become visible only once an ad has
     * loaded.
     */
    public void Banner() {
        final RelativeLayout relativeLayout = findViewById(R.id.adMobView);
        final FrameLayout mobileBanner = findViewById(R.id.mobileBanner);
        // Create an ad.
        final AdView adView = new AdView(ActivityDetail.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(session.getBanner());
        relativeLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                mobileBanner.setVisibility(View.VISIBLE);

            }

            // Hides only the AdView; mobileBanner keeps whatever visibility it had.
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);


            }

            @Override
            public void onAdClosed() {

            }

            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

        });

    }

    public class Channels extends AsyncTask<String, String, JSONArray> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... key) {
            try {
                // Any exception from the request is printed and turned into a null result, which
                // onPostExecute treats as no rows.
                return userFunctions.Channels(key[0], key[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {


            if (jsonArray != null) {
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Model model = new Model();
                        model.file = jsonObject.getString("channel_address");
                        // Every channel from this list is marked with is_IRIB "0".
                        model.is_IRIB = "0";
                        model.is_gl = jsonObject.getString("is_gl");
                        model.id = jsonObject.getString("channel_id");
                        model.mainid = jsonObject.getString("id");
                        // Example: a favourite string "12/7" splits into "12" and "7", so an entry
                        // whose "id" is "7" gets fav "1". The empty-string test skips blanks, such
                        // as the one "/7" produces. Entries that match nothing keep Model's
                        // default fav.
                        String favlist[] = session.getFav().split("/");
                        for (int k = 0; k < favlist.length; k++) {
                            if ((favlist[k].equals(jsonObject.getString("id")) & (!favlist[k].equals("")))) {
                                model.fav = "1";
                            }
                        }
                        model.gl = jsonObject.getString("channel_referer");
                        model.catname = jsonObject.getString("channel_type");
                        model.catid = catid;
                        model.title = jsonObject.getString("channel_name");
                        modelArrayList.add(model);
                    }

                    // Called once after the loop. A JSONException partway through keeps the rows
                    // already added but skips this refresh.
                    lists.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // Runs for null and failed responses as well, so the spinner never stays up.
            progressBar.setVisibility(View.GONE);

        }
    }


}
