/*
 * A bindable effect that plays one raw sound resource through the shared GameContext.sounds pool.
 * The resource id is given directly or looked up from a description's effect name. Enabling the
 * effect preloads the sound, and stop does nothing.
 */
package com.GalraLia.Base.Audio;

import com.GalraLia.Base.Bindable;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.IEffect;
import com.GalraLia.Base.Objects.Descriptions.SoundEffectDescription;

public abstract class SoundEffect extends Bindable implements IEffect {
    private static final long serialVersionUID = 1L;

    private final int resourceId;

    protected SoundEffect(final int resourceId) {
        this.resourceId = resourceId;
    }

    public SoundEffect(final SoundEffectDescription desc) {
        resourceId = GameContext.sounds.toResourceId(desc.effectName);
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();
        GameContext.sounds.load(resourceId);
    }

    @Override
    public void play() {
        GameContext.sounds.play(resourceId);
    }

    @Override
    public void stop() { }
}
