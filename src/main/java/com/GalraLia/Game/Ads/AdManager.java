/*
 * Wraps an AdMob banner view so game code only has to show or hide it. Building the manager
 * creates an inner listener that registers itself on the view, requests an ad and then pauses and
 * hides the view. show and hide post the resume or pause to the main thread. Load, load-failure
 * and open callbacks are forwarded to the tracking service when one is set.
 */
package com.GalraLia.Game.Ads;

import android.view.View;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Game.BucketContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager extends AdListener {

	public AdManager(AdView view) {
		this.view = new InnerView(view);
	}

	public void show() {
		view.show();
	}

	public void hide() {
		view.hide();
	}

	private class InnerView extends AdListener {

		private InnerView(AdView view) {
			this.view = view;
			view.setAdListener(this);
			load();
			// Pausing right after the load request keeps the banner paused and GONE until show is
			// called.
			pause();
		}

		void show() {
			// The view change is posted to the main thread, so it happens later on that thread and
			// not during this call.
			GameContext.mainThread.post(new RunnableNoExcept("AdManager.show") {
				@Override
				protected void onRun() throws Exception {
					InnerView.this.resume();
				}
			});
		}

		void hide() {
			GameContext.mainThread.post(new RunnableNoExcept("AdManager.hide") {
				@Override
				protected void onRun() throws Exception {
					InnerView.this.pause();
				}
			});
		}

		private void load() {
			AdRequest adRequest = new AdRequest.Builder().build();
			view.loadAd(adRequest);
		}

		private void pause() {
			view.pause();
			view.setVisibility(View.GONE);
		}

		private void resume() {
			// Made visible before resuming, the reverse of pause, which pauses first and then
			// hides the view.
			view.setVisibility(View.VISIBLE);
			view.resume();
		}

		@Override
		public void onAdLoaded() {
			// Tracking may be null, and then the callback does nothing; the same check guards the
			// other two callbacks.
			if (BucketContext.tracking != null)
				BucketContext.tracking.adLoaded();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			if (BucketContext.tracking != null)
				BucketContext.tracking.adFailedToLoad(errorCode);
		}

		@Override
		public void onAdOpened() {
			if (BucketContext.tracking != null)
				BucketContext.tracking.adOpened();
		}

		private final AdView view;
	}

	private final InnerView view;
}
