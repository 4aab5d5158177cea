/*
 * Plays a sound each time a coin is shown. The constructor builds a runnable that calls play, and
 * initialization adds that runnable to the coin's onShowed list.
 */
package com.GalraLia.Game.Audio;

import com.GalraLia.Base.Audio.SoundEffect;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Objects.Descriptions.SoundEffectDescription;
import com.GalraLia.Game.Objects.Coin;

public class CoinShowSoundEffect extends SoundEffect {

	public CoinShowSoundEffect(Coin coin, SoundEffectDescription description) {
		super(description);
		this.coin = coin;
		// Kept in a field so that one instance is built once and reused when it is subscribed.
		onShowed = new RunnableNoExcept("CoinShowSoundEffect.onShowed") {
			@Override
			protected void onRun() throws Exception {
				play();
			}
		};
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		// The subscription is made after base initialization, so showing the coin can only trigger
		// play once the effect is initialized.
		coin.onShowed.add(onShowed);
	}

	@Override
	protected void onUninitialized() {
		super.onUninitialized();
	}

	private final Coin coin;
	private final RunnableNoExcept onShowed;

	private static final long serialVersionUID = 1L;
}
