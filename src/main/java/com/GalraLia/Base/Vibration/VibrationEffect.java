package com.GalraLia.Base.Vibration;

import com.GalraLia.Base.Bindable;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.IEffect;
import com.GalraLia.Base.Objects.Descriptions.VibrationEffectDescription;

/**
 * Vibrates for the description's duration through GameContext.vibration, which ignores the call
 * while vibration is switched off. stop does nothing, because a one-shot ends by itself.
 */
public abstract class VibrationEffect extends Bindable implements IEffect {
    private static final long serialVersionUID = 1L;

    private final long milliseconds;

    public VibrationEffect(VibrationEffectDescription description) {
        milliseconds = description.milliseconds;
    }

    @Override
    public void play() {
        GameContext.vibration.vibrate(milliseconds);
    }

    @Override
    public void stop() {
    }
}
