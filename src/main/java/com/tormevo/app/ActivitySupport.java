/*
 * Sends a support message and offers links to two external pages. The send button checks the
 * trimmed text length, shows the spinner, disables itself and starts the Support task with the
 * message and the session id. The task posts through UserFunctions.Support in the background. On
 * the main thread it reads "check" from the first object of the reply: success shows a toast and
 * closes the screen, and anything else restores the button and shows an error toast.
 */
package com.tormevo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivitySupport extends AppCompatActivity {


    EditText edtSupport;
    UserFunctions userFunctions;
    SessionManager session;
    SpinKitView spin_kit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);


        userFunctions = new UserFunctions(this);
        session = new SessionManager(this);
        edtSupport = findViewById(R.id.edtSupport);
        spin_kit = findViewById(R.id.spin_kit);


        // Opens a fixed web address with ACTION_VIEW, leaving the choice of handling app to the
        // system.
        findViewById(R.id.telegram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://t.me/example_channel"));
                startActivity(i);

            }
        });
        findViewById(R.id.instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.instagram.com/example_channel/"));
                startActivity(i);
            }
        });

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: "  hello world " trims to 11 characters and is sent, while "12345678"
                // is exactly 8 and gets the warning toast. Only the check uses the trimmed text;
                // the untrimmed text is what gets sent.
                if (edtSupport.getText().toString().trim().length() > 8) {
                    spin_kit.setVisibility(View.VISIBLE);
                    // Disabled so repeated taps cannot start more requests. It is enabled again
                    // only when sending fails, as the screen closes after a sent message.
                    findViewById(R.id.btnSend).setEnabled(false);
                    // Argument order matters: doInBackground passes key[0] as the message and
                    // key[1] as the session id.
                    new Support().execute(edtSupport.getText().toString(), session.getId());
                } else {
                    userFunctions.toast("\u0645\u062a\u0646 \u067e\u06cc\u0627\u0645 \u0631\u0627 \u0628\u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                }
            }
        });


    }


    public class Support extends AsyncTask<String, String, JSONArray> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... key) {
            try {
                // Any exception is printed and becomes null, which onPostExecute treats as a
                // failed send.
                return userFunctions.Support(key[0], key[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {

            // Only a "check" of 1 means the message was sent. Otherwise, null included, the
            // message stays on screen to be sent again.
            boolean sent = false;
            if (jsonArray != null) {

                try {
                    // A missing object, a missing "check" key or a non-numeric value throws
                    // JSONException and leaves sent false. A numeric string such as "1" is still
                    // converted by getInt.
                    sent = jsonArray.getJSONObject(0).getInt("check") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!sent) {
                spin_kit.setVisibility(View.GONE);
                findViewById(R.id.btnSend).setEnabled(true);
                userFunctions.toast("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f!!");
                return;
            }
            userFunctions.toast("\u067e\u06cc\u0627\u0645 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f.");
            // Closing after success means the button is never re-enabled on this path.
            ActivitySupport.this.finish();
        }
    }


}
