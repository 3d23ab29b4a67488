/*
 * Shows the category list, or redirects to the language chooser when no language "0" or "1" is
 * stored. Otherwise onCreate binds the adapter to modelArrayList, wires four buttons and starts up
 * to three independent background tasks. Categories appends the fetched rows to that shared list
 * and refreshes the adapter. Uid runs only when the session has no id and saves the first returned
 * object's id. Ads stores the raw returned array in the session. Categories reads the session id
 * when it is started, before Uid can finish, so on a fresh session it is sent an empty id.
 */
package com.tormevo.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the categories from the media API, and buttons to search, favourites, support
 * and the language chooser.
 */
public class MainActivity extends AppCompatActivity {

    MainLists lists;
    /**
     * The adapter wraps this same list object, so Categories appends to it and notifies the
     * adapter instead of building a new list.
     */
    ArrayList<Model> modelArrayList = new ArrayList<Model>();
    UserFunctions userFunctions;
    ProgressBar progressBar;
    SessionManager session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);
        // Only a stored "0" or "1" counts as a chosen language, as in ActivityLang.
        if (!"0".equals(session.getLang()) && !"1".equals(session.getLang())) {
            startActivity(new Intent(MainActivity.this, ActivityLang.class));
            // Finishing and returning skips the layout and every request, so nothing loads until a
            // language is chosen and a new main screen starts.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.spin_kit);
        userFunctions = new UserFunctions(this);
        lists = new MainLists(modelArrayList);
        NestedListView lv = findViewById(R.id.lv);
        lv.setAdapter(lists);

        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        findViewById(R.id.btnFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivityFav.class));
            }
        });
        findViewById(R.id.btnSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivitySupport.class));
            }
        });
        findViewById(R.id.btnLang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any extra makes ActivityLang show the chooser although a language is stored.
                startActivity(new Intent(MainActivity.this, ActivityLang.class).putExtra("type", "change"));
                // Choosing a language starts a fresh MainActivity (see StartTest), which reloads
                // the categories in that language. This instance therefore ends here.
                finish();
            }
        });

        // An empty stored id means no user key has been fetched yet. Once stored, later starts
        // skip this request.
        if (session.getId().equals("")) {
            new Uid().execute();
        }
        new Categories().execute(session.getId(), session.getLang());
        new Ads().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept current on every resume, so code holding MyApplication.currentActivity always has
        // the screen on top.
        MyApplication.currentActivity = this;
    }

    public class Categories extends AsyncTask<String, String, JSONArray> {

        @Override
        protected JSONArray doInBackground(String... key) {
            // Any failure in the request becomes a null result, which onPostExecute treats as
            // nothing to show.
            try {
                // key[0] is the session id and key[1] the stored language.
                return userFunctions.Catload(key[0], key[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            // A null array leaves the list empty but still falls through to hide the spinner.
            if (jsonArray != null) {
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Model model = new Model();
                        // A row missing "id" or "title" throws and ends the loop at that row. Rows
                        // already added stay in the list.
                        model.id = jsonObject.getString("id");
                        model.title = jsonObject.getString("title");
                        modelArrayList.add(model);
                    }
                    lists.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Runs whether the load succeeded, failed or threw, so the spinner never stays up.
            progressBar.setVisibility(View.GONE);
        }
    }

    public class Uid extends AsyncTask<String, String, JSONArray> {

        @Override
        protected JSONArray doInBackground(String... key) {
            try {
                return userFunctions.UID();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            if (jsonArray != null) {
                try {
                    // Only the first object's "id" is used. An empty array throws JSONException,
                    // which is caught, and no id is stored.
                    session.setId(jsonArray.getJSONObject(0).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class Ads extends AsyncTask<String, String, JSONArray> {

        @Override
        protected JSONArray doInBackground(String... key) {
            try {
                return userFunctions.Ads();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            if (jsonArray != null) {
                // The whole array is stored as JSON text. MainActivityTest parses it back and
                // reads element 1.
                session.setAds_status(jsonArray.toString());
            }
        }
    }
}
