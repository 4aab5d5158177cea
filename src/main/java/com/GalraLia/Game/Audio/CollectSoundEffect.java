/*
 * Plays a sound when a collectible is collected. A runnable that calls play is added to the
 * collectible's onCollected list once the effect is initialized.
 */
package com.GalraLia.Game.Audio;

import com.GalraLia.Base.Audio.SoundEffect;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Objects.Descriptions.SoundEffectDescription;
import com.GalraLia.Game.Objects.Collectible;

public class CollectSoundEffect extends SoundEffect {

	/**
	 * Accepts any Collectible type despite the parameter name. The constructor only stores it, and
	 * the subscription waits for onInitialized.
	 */
	public CollectSoundEffect(Collectible<?, ?> coin, SoundEffectDescription description) {
		super(description);
		this.coin = coin;
		onCollected = new RunnableNoExcept("CollectSoundEffect.onCollected") {
			@Override
			protected void onRun() throws Exception {
				play();
			}
		};
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		// Added after super.onInitialized, so the base effect finishes initializing before a
		// collection can trigger play.
		coin.onCollected.add(onCollected);
	}

	private final Collectible<?, ?> coin;
	private final RunnableNoExcept onCollected;

	private static final long serialVersionUID = 1L;
}
