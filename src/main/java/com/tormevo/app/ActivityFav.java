/*
 * Lists the user's favourite channels. onCreate reuses the detail layout, sets a fixed title and
 * hands the session's whole favourite string to the Favourites task. The task fetches the matching
 * channels through UserFunctions.Fav off the main thread. It then turns each returned entry into a
 * Model in modelArrayList and refreshes the ListsFav adapter that wraps that same list. No ads are
 * set up here, although imgAds is looked up.
 */
package com.tormevo.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFav extends AppCompatActivity {

    /**
     * Adapter over modelArrayList; it is given the session id at construction.
     */
    ListsFav lists;
    ArrayList<Model> modelArrayList = new ArrayList<Model>();
    UserFunctions userFunctions;
    TextView tvTitle;
    ImageView imgAds;
    ProgressBar progressBar;
    SessionManager session;
    String catid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the detail layout, so the same view ids (spin_kit, lv, tvTitle, imgAds) are
        // looked up.
        setContentView(R.layout.activity_detail);
        progressBar = findViewById(R.id.spin_kit);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.currentActivity = this;
        session = new SessionManager(this);
        imgAds = findViewById(R.id.imgAds);

        userFunctions = new UserFunctions(this);
        lists = new ListsFav(modelArrayList, this, session.getId());
        NestedListView lv = findViewById(R.id.lv);
        lv.setAdapter(lists);
        tvTitle = findViewById(R.id.tvTitle);

        // Fixed title for this screen instead of an extra from the intent.
        tvTitle.setText("\u06a9\u0627\u0646\u0627\u0644 \u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647");


        // The favourite ids go as one slash-separated string in key[0], not split into separate
        // arguments.
        new Favourites().execute(session.getFav());


    }


    public class Favourites extends AsyncTask<String, String, JSONArray> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... key) {
            try {
                // An exception here is printed and yields null, so no rows are added and only the
                // spinner is hidden.
                return userFunctions.Fav(key[0]);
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
                        model.is_IRIB = "0";
                        model.is_gl = jsonObject.getString("is_gl");
                        // Same matching as the category screen: an entry gets fav "1" when its
                        // "id" equals a non-empty part of the favourite string split on "/".
                        String favlist[] = session.getFav().split("/");
                        for (int k = 0; k < favlist.length; k++) {
                            if ((favlist[k].equals(jsonObject.getString("id")) & (!favlist[k].equals("")))) {
                                model.fav = "1";
                            }
                        }
                        model.gl = jsonObject.getString("channel_referer");
                        model.id = jsonObject.getString("channel_id");
                        model.mainid = jsonObject.getString("id");
                        model.catname = jsonObject.getString("channel_type");
                        // catid is never assigned in this class, so it is always null here.
                        model.catid = catid;
                        model.title = jsonObject.getString("channel_name");
                        modelArrayList.add(model);
                    }

                    // Refreshes the adapter once after all rows are added; a JSONException skips
                    // this but leaves earlier rows in the list.
                    lists.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // Hidden whether the fetch succeeded, failed or returned nothing.
            progressBar.setVisibility(View.GONE);

        }
    }


}
