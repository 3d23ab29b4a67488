// Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR whose resources
// aapt here can't build): a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
