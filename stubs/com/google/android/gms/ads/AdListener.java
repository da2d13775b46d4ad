package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: only the loaded callback is used.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
