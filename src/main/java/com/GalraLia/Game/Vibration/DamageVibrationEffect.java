/*
 * Plays a vibration when the bucket loses health by more than one unit. The listener is built in
 * the constructor but is only attached to the bucket's health-decrease event in onInitialized, so
 * nothing plays before initialization.
 */
package com.GalraLia.Game.Vibration;

import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.Objects.Descriptions.VibrationEffectDescription;
import com.GalraLia.Base.Vibration.VibrationEffect;
import com.GalraLia.Game.Objects.Bucket;

public class DamageVibrationEffect extends VibrationEffect {

    private static final long serialVersionUID = 1L;
    private final Bucket bucket;
    private final RunnableNoExceptT<Float> onHealthDecreased;

    public DamageVibrationEffect(Bucket bucket, VibrationEffectDescription description) {
        super(description);
        this.bucket = bucket;
        onHealthDecreased = new RunnableNoExceptT<Float>("DamageVibrationEffect.onHealthDecreased") {
            @Override
            protected void onRun(Float decrement) throws Exception {
                // Decrements of 1 or less, such as 0.5 or exactly 1, are ignored, while 1.5
                // triggers play().
                if (decrement > 1) {
                    DamageVibrationEffect.this.play();
                }
            }
        };
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        bucket.onHealthDecreased.add(onHealthDecreased);
    }
}
