/*
 * Splash screen that waits three seconds and then routes on connectivity. Before the wait it asks
 * the platform's security provider to update and builds a TLS 1.2 context, ignoring any failure.
 * When the delay ends, a connected device goes to MainActivity; otherwise a dialog appears whose
 * button restarts this screen. The delayed callback is the only pending work, and onDestroy
 * removes it.
 */
package com.tormevo.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.security.ProviderInstaller;

import javax.net.ssl.SSLContext;

public class ActivitySplash extends AppCompatActivity {


    UserFunctions userFunctions;
    /**
     * Created with the activity on the main thread, so the delayed Runnable runs on the main
     * thread and may touch the UI.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        MyApplication.currentActivity = this;

        userFunctions = new UserFunctions(this);

        // Failures here are ignored and the delayed routing below is still scheduled.
        try {
            ProviderInstaller.installIfNeeded(this);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Passing nulls makes the context use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (Exception ignored) {
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (userFunctions.isConnectingToInternet()) {
                    Intent i = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {


                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplash.this);
                    builder.setMessage("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f!!");
                    builder.setPositiveButton("\u062d\u062a\u0645\u0627", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Finishing and starting the same intent relaunches the splash, which
                            // schedules a fresh three-second wait and connectivity check.
                            finish();
                            startActivity(getIntent());
                        }
                    });
                    builder.show();
                }

            }
        }, 3000);


    }

    /** Leaving the splash screen drops the pending check, so it neither opens a screen nor a dialog. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
