// Stand-in for the support library's AppCompatActivity (appcompat-v7, served only as an AAR whose
// resources aapt here can't build), which the player AAR is built against. The app's own
// AppCompatActivity extends it, as a jetified build makes the two one class. Its action bar is the
// platform's.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
