// Stand-in for Google Mobile Ads' AdView (not served by the registries): a plain View that "loads"
// an ad by telling its listener. It shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }
}
