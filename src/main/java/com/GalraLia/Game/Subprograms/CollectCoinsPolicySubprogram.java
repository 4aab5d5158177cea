/*
 * Counts the coins the bucket collects. It registers a physics arbiter on initialize and removes
 * it on uninitialize. Each contact between the bucket and a coin's main body adds one coin after
 * the bucket's skills process it. The reported maximum is the configured maxCoins, or the current
 * count when maxCoins is not positive.
 */
package com.GalraLia.Game.Subprograms;

import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Coin;
import com.GalraLia.Game.Physics.PhysicsArbiter;
import com.GalraLia.Game.Subprograms.Properties.CollectCoinsPolicyProperties;

public class CollectCoinsPolicySubprogram extends Subprogram implements ICoinsPolicy {
	
	private int maxCoins;
	private int coins;
	
	/**
	 * Transient, so it is not serialized with the subprogram; onInitialized creates and registers
	 * a fresh one.
	 */
	private transient GameArbiter arbiter;
	
	public CollectCoinsPolicySubprogram() {
	}
	
	public CollectCoinsPolicySubprogram(CollectCoinsPolicyProperties properties) {
		this.maxCoins = properties.maxCoins;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		
		BucketContext.physics.addArbiter(arbiter = new GameArbiter());
	}

	@Override
	protected void onUninitialized() {
		BucketContext.physics.removeArbiter(arbiter);
		
		super.onUninitialized();
	}

	@Override
	protected void onUpdate() {
	}

	@Override
	public int getCoins() {
		return coins;
	}
	
	@Override
	public int getMaxCoins() {
		// With maxCoins 0 and 7 coins collected, the reported maximum is 7.
		return maxCoins > 0 ? maxCoins : coins;
	}
	
	private class GameArbiter extends PhysicsArbiter {
		
		@Override
		public void onCollide(Contact contact, Bucket bucket, IBody bucketBody, Coin coin, IBody coinBody) {
			IBody mainBody = coin.getMainBody();
			// Only contact with the coin's main body counts, so touching its other bodies adds
			// nothing.
			if (mainBody == coinBody) {
				// Skills may add to each coin (the coins skill).
				coins += bucket.getSkills().processCoins(1);
			}
		}
	}
}
