/*
 * Plays a damage sound when the bucket's health decreases, at most once per second. The listener
 * is added to the bucket's onHealthDecreased list at initialization and keeps the time of the last
 * play in shared state.
 */
package com.GalraLia.Game.Audio;

import com.GalraLia.Base.Audio.SoundEffect;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.Objects.Descriptions.SoundEffectDescription;
import com.GalraLia.Game.Objects.Bucket;

public class DamageSoundEffect extends SoundEffect {

	public DamageSoundEffect(Bucket bucket, SoundEffectDescription description) {
		super(description);
		this.bucket = bucket;
		onHealthDecreased = new RunnableNoExceptT<Float>("DamageSoundEffect.onHealthDecreased") {

			@Override
			protected void onRun(Float value) throws Exception {
				// Values above 1.0 make no sound; only values up to 1.0 reach the throttle check.
				if (value > 1.0f)
					return;


				long currentMs = System.currentTimeMillis();

				// A lastPlayMs of -1 means nothing has played yet, so the first hit always plays.
				// After that, a hit must come more than playDelay ms later: if the last play was
				// at 5000 ms, a hit at 5800 is skipped and one at 6001 plays.
				if (lastPlayMs < 0 || currentMs - lastPlayMs > playDelay) {
					lastPlayMs = currentMs;
					play();
				}
			}
		};
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		bucket.onHealthDecreased.add(onHealthDecreased);
	}

	private final Bucket bucket;
	private final RunnableNoExceptT<Float> onHealthDecreased;
	private long lastPlayMs = -1;
	/**
	 * Minimum gap in milliseconds between two plays.
	 */
	private static final long playDelay = 1000;

	private static final long serialVersionUID = 1L;
}
