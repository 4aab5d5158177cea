// Stand-in for Google Mobile Ads' AdView (not served by the registries): a plain View that "loads"
// an ad by telling its listener: it fails without an ad unit and a size. It shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (listener == null)
            return;
        // Error code 1: an invalid request.
        if (adUnitId == null || adSize == null)
            listener.onAdFailedToLoad(1);
        else
            listener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }
}
