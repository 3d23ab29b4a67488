// Stand-in for Google Play services' ProviderInstaller (a device service): there is no security
// provider to update, so it does nothing.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
    }
}
