/*
 * Fades a rock's trail particles out once the rock starts collapsing: initialization subscribes to
 * the rock's onCollapsing event, which raises a flag, and each later set call passes the base
 * colour coefficients through multiplyToF with a one-shot animation whose frames run from 1 to 0.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Objects.Descriptions.ViewSinParticlesBodyDescription;
import com.GalraLia.Base.Renderable.GL.GLTrailSinParticles;
import com.GalraLia.Game.Objects.Rock;

public class RockBodyGLTrailSinParticlesProvider extends BodyGLTrailSinParticlesProvider {
    private static final long serialVersionUID = 1L;

    private transient FloatAnimation disablingAnimation;

    /**
     * Only ever set to true in the shown code, so once collapsing begins the fade runs on every
     * later frame; unlike the animation it is not transient and is kept on serialization.
     */
    private boolean disablingStarted;
    private final Rock rock;

    public RockBodyGLTrailSinParticlesProvider(ViewSinParticlesBodyDescription viewDescription, Rock rock) {
        super(viewDescription, rock);
        this.rock = rock;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        disablingAnimation = new FloatAnimation();
        disablingAnimation.setRepeat(false);
        disablingAnimation.add(new FloatAnimation.Frame(200, 1f));
        disablingAnimation.add(new FloatAnimation.Frame(200, 0f));

        rock.onCollapsing.add(new RunnableNoExcept("RockBodyGLTrailSinParticlesProvider.onCollapsing") {
            @Override
            protected void onRun() throws Exception {
                disablingStarted = true;
            }
        });
    }

    @Override
    public void set(GLTrailSinParticles.Data data) {
        super.set(data);

        // The animation is not updated before the flag is raised, so it is not advanced until
        // collapsing starts.
        if (disablingStarted) {
            disablingAnimation.update();
            data.colorCoefficients.multiplyToF(disablingAnimation.get());
        }
    }
}
