/*
 * Loads an interstitial ad and shows it as soon as loading finishes. The background step only
 * builds the ad object and its request. onPostExecute runs on the main thread: it attaches the
 * listener and starts the load, and onAdLoaded shows the ad once it is ready.
 */
package windy.hdwallpaper.ui.adv;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdvTask extends AsyncTask<Void, Void, Void> {

    private AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    private Context context;
    private String advID;

    public AdvTask(Context context, String advID) {
        this.context = context;
        this.advID = advID;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(advID);
        adRequest = new AdRequest.Builder().build();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The listener is attached before loadAd so that the loaded callback cannot be missed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded() && context != null) {
                    mInterstitialAd.show();
                }
            }
        });
        mInterstitialAd.loadAd(adRequest);
        super.onPostExecute(aVoid);
    }
}
