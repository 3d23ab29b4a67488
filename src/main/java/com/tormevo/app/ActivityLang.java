/*
 * Picks the app language and stores it in SessionManager as "1" for layoutEnglish or "0" for
 * layoutFarsi, then opens MainActivity and closes itself. When a language is already stored and
 * the intent carries no extras, the screen forwards straight to MainActivity.
 */
package com.tormevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityLang extends AppCompatActivity {


    SessionManager session;
    /**
     * True when the intent carries any extras, which lets the user choose again even with a
     * language already stored.
     */
    Boolean change = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        session = new SessionManager(this);
        if (getIntent().getExtras() != null) {
            change = true;

        }


        // Example: a stored "1" with no extras forwards at once, while no stored value, or any
        // extras at all, keeps the chooser on screen.
        if (!change && ("0".equals(session.getLang()) || "1".equals(session.getLang()))) {
            startActivity(new Intent(ActivityLang.this, MainActivity.class));
            ActivityLang.this.finish();
        }


        findViewById(R.id.layoutEnglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setLang("1");
                startActivity(new Intent(ActivityLang.this, MainActivity.class));
                ActivityLang.this.finish();
            }
        });

        findViewById(R.id.layoutFarsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setLang("0");
                startActivity(new Intent(ActivityLang.this, MainActivity.class));
                ActivityLang.this.finish();
            }
        });


    }


}
