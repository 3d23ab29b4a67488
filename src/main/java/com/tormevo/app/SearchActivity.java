/*
 * Searches channels by text and lists the matches. A search starts from the keyboard's search
 * action or from any edit that leaves at least two characters. Both paths clear the model list,
 * show the spinner, cancel the previous Search and start a new one with the query and the session
 * id. Search fetches a JSON array off the main thread through UserFunctions.Search. It then builds
 * one Model per element on the main thread, flags favourites, refreshes the adapter and hides the
 * spinner.
 */
package com.tormevo.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    ImageView imgAds;
    ProgressBar progressBar;
    SessionManager session;
    UserFunctions userFunctions;
    Lists lists;
    EditText edtSearch;
    /**
     * Cleared before every search and filled only in Search.onPostExecute, both on the main
     * thread.
     */
    ArrayList<Model> modelArrayList = new ArrayList<>();
    String catid;
    /** The newest search, cancelled when another starts so its rows never follow the new ones. */
    Search search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        MyApplication.currentActivity = this;
        progressBar = findViewById(R.id.spin_kit);
        session = new SessionManager(this);
imgAds=findViewById(R.id.imgAds);
        userFunctions = new UserFunctions(this);
        lists = new Lists(modelArrayList, this, session.getId());
        NestedListView lv = findViewById(R.id.lv);
        lv.setAdapter(lists);

        edtSearch = findViewById(R.id.tvTitle);



        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled; returning false leaves other actions
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    modelArrayList.clear();
                    lists.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the
                    // older query adds no rows.
                    if (search != null) search.cancel(true);
                    search = new Search();
                    search.execute(edtSearch.getText().toString(), session.getId());
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This runs after every edit, so typing "abc" searches at "ab" and again at "abc",
                // cancelling the first. Text under two characters starts nothing and leaves the
                // old results shown.
                if (s.length() >= 2)
                {    modelArrayList.clear();
                    lists.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    if (search != null) search.cancel(true);
                    search = new Search();
                    search.execute(edtSearch.getText().toString(), session.getId());

                }

            }

        });


    }


    /**
     * args[0] is the query and args[1] the user key; a null result stands for a failed request.
     */
    public class Search extends AsyncTask<String, String, JSONArray> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            try {
                // Any exception becomes null, so onPostExecute adds no rows but still hides the
                // spinner.
                return userFunctions.Search(args[0], args[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            if (json != null) {
                try {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        Model model = new Model();
                        model.file = c.getString("channel_address");
                        model.is_IRIB = "0";
                        model.is_gl = c.getString("is_gl");
                        // Stored favourites are "/"-separated ids matched against the row's "id",
                        // not "channel_id". For "12/7/" the split gives ["12","7"] because
                        // trailing empty strings are dropped, so a row with id 7 gets fav "1". A
                        // leading "/" gives an empty entry, which the second test skips.
                        String[] fav = session.getFav().split("/");
                        for (int o = 0; o < fav.length; o++) {
                            if (fav[o].equals(c.getString("id")) & !fav[o].equals("")) {
                                model.fav = "1";
                            }
                        }
                        model.gl = c.getString("channel_referer");
                        model.id = c.getString("channel_id");
                        model.mainid = c.getString("id");
                        model.catname = c.getString("channel_type");
                        model.catid = catid;
                        model.title = c.getString("channel_name");

                        modelArrayList.add(model);
                    }

                    lists.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // This runs for null, empty or malformed responses too, so the spinner is hidden
            // whenever a search finishes.
            progressBar.setVisibility(View.GONE);

        }
    }


}
