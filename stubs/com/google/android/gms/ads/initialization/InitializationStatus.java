// Stand-in for the ad network's SDK (not served): the status handed to the completion listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
