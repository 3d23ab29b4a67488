// Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR whose resources
// aapt here can't build): a plain platform Activity, through the support library's stand-in that
// the player AAR looks for.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
