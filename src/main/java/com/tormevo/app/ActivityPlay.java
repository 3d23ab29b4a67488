/*
 * Full-screen video player for the URL passed in the "file" extra. onCreate makes the window full
 * screen and may show a closable image ad built from the session's ads status. It then sets up the
 * JCVideoPlayerStandard view with that URL. Pressing back releases playing videos when the
 * player's static backPress check returns true, then does the normal back handling.
 */
package com.tormevo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import org.json.JSONArray;

public class ActivityPlay extends AppCompatActivity {

    JCVideoPlayerStandard jcVideoPlayerStandard;
    ImageView imgClose;
    UserFunctions userFunctions;
    SessionManager session;
    String dirPath;
    public ArrayList<PlayLists> mainPlayLists = new ArrayList<PlayLists>();
    public ArrayList<PlayLists> mainDownloadLists = new ArrayList<PlayLists>();



    Integer player_index = 0;


    @Override
    protected void onDestroy(){
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, all videos are released before the
        // activity's own back handling runs.
        if (JCVideoPlayer.backPress()) {
            JCVideoPlayer.releaseAllVideos();
        }
        super.onBackPressed();

    }


    public void Play() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {





            }
        });
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        MyApplication.currentActivity = this;
        session = new SessionManager(this);
        userFunctions = new UserFunctions(this);
        // Clearing the force-not-fullscreen flag first keeps it from overriding the fullscreen
        // flag added next.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        imgClose = findViewById(R.id.imgClose);

        try {
            final RelativeLayout adsLayout = findViewById(R.id.ads);

            final ImageView imgAds = findViewById(R.id.imgAds);
            // Here the ads status is read as a flat array: index 1 is the flag, index 2 the image
            // URL and index 3 the click link. Only a flag of 1 shows the overlay.
            final JSONArray jsonArray = new JSONArray(session.getAds_status());

            // Read before the flag check, so a status shorter than four entries throws and no ad
            // is shown.
            final String link = jsonArray.getString(3);
            if (Integer.parseInt(jsonArray.getString(1)) == 1) {
                Picasso.with(ActivityPlay.this).load(jsonArray.getString(2)).into(imgAds);
                adsLayout.setVisibility(View.VISIBLE);
                // The close button hides the whole ad layout, image included, without touching the
                // player.
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        adsLayout.setVisibility(View.GONE);

                    }
                });

                imgAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(link));
                        startActivity(i);
                    }
                });

            }

        } catch (Exception e) {

        }


        jcVideoPlayerStandard = findViewById(R.id.videoplayer);

        // This runs after the ad try block, so ad errors never stop the video from being set up.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Sets up the player with the URL, the fullscreen screen mode and an empty title;
            // without extras the player is left unset.
            jcVideoPlayerStandard.setUp(extras.getString("file"), JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, "");
        }


    }


}
