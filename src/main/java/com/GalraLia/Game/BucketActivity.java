/*
 * Sets up the game on top of the base activity. It registers shaders and rendering contexts,
 * creates the game's services in static context fields, and queues the first content state. It
 * also maps type names to object, physics, provider, renderable, subprogram and effect classes,
 * and clears the static fields again on shutdown. Each override calls its base method before doing
 * its own work. The data, physics and resources services are written to both GameContext and
 * BucketContext, and uninitialize clears both copies along with the game-only ones.
 */
package com.GalraLia.Game;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameActivity;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Physics.Body;
import com.GalraLia.Base.Physics.Joint;
import com.GalraLia.Base.Renderable.Contexts.OrthoMenuBackFaceRendererContext;
import com.GalraLia.Base.Renderable.Contexts.OrthoMenuRendererContext;
import com.GalraLia.Base.Renderable.Contexts.OrthoParticlesMenuRendererContext;
import com.GalraLia.Base.Renderable.Contexts.OrthoParticlesWorldRendererContext;
import com.GalraLia.Base.Renderable.Contexts.OrthoWorldBackFaceRendererContext;
import com.GalraLia.Base.Renderable.Contexts.OrthoWorldRendererContext;
import com.GalraLia.Base.Renderable.GL.GLAnimatedSprite;
import com.GalraLia.Base.Renderable.GL.GLDirectParticles;
import com.GalraLia.Base.Renderable.GL.GLDynamicFigure;
import com.GalraLia.Base.Renderable.GL.GLDynamicSprite;
import com.GalraLia.Base.Renderable.GL.GLSinParticles;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Renderable.GL.GLTrailSinParticles;
import com.GalraLia.Base.Renderable.IRenderer;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.Shaders.ShaderDirectParticles;
import com.GalraLia.Base.Renderable.Shaders.ShaderFigure;
import com.GalraLia.Base.Renderable.Shaders.ShaderLabel;
import com.GalraLia.Base.Renderable.Shaders.ShaderRegionParticles;
import com.GalraLia.Base.Renderable.Shaders.ShaderSinParticles;
import com.GalraLia.Base.Renderable.Shaders.ShaderSprite;
import com.GalraLia.Base.Renderable.Shaders.ShaderTrailSinParticles;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.Localization;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Game.Ads.AdManager;
import com.GalraLia.Game.Analytics.TrackingManager;
import com.GalraLia.Game.Audio.CoinShowSoundEffect;
import com.GalraLia.Game.Audio.CollectSoundEffect;
import com.GalraLia.Game.Audio.DamageSoundEffect;
import com.GalraLia.Game.ContentState.ContentStateManager;
import com.GalraLia.Game.ContentState.States.SplashState;
import com.GalraLia.Game.Data.BucketData;
import com.GalraLia.Game.Data.BucketDataBase;
import com.GalraLia.Game.EditorPublish.EditorManager;
import com.GalraLia.Game.EditorPublish.UserManager;
import com.GalraLia.Game.Objects.Activator;
import com.GalraLia.Game.Objects.AidKit;
import com.GalraLia.Game.Objects.Axe;
import com.GalraLia.Game.Objects.BounceBall;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Coin;
import com.GalraLia.Game.Objects.DamageBall;
import com.GalraLia.Game.Objects.LevelEnd;
import com.GalraLia.Game.Objects.Rock;
import com.GalraLia.Game.Objects.Rope;
import com.GalraLia.Game.Objects.StaticObject;
import com.GalraLia.Game.Objects.UnstableObject;
import com.GalraLia.Game.Physics.BucketPhysics;
import com.GalraLia.Game.Providers.BodyGLAnimatedSpriteProvider;
import com.GalraLia.Game.Providers.BodyGLParticlesProvider;
import com.GalraLia.Game.Providers.BodyGLSpriteProvider;
import com.GalraLia.Game.Providers.BodyGLTrailSinParticlesProvider;
import com.GalraLia.Game.Providers.BounceBallRotationBodyGLSpriteProvider;
import com.GalraLia.Game.Providers.BounceBallScaleBodyGLSpriteProvider;
import com.GalraLia.Game.Providers.BucketAnimationEndGLAnimatedSpriteProvider;
import com.GalraLia.Game.Providers.CoinCloudGLBlowupParticlesProvider;
import com.GalraLia.Game.Providers.CoinVisibleGLSpriteProvider;
import com.GalraLia.Game.Providers.JointGLDynamicSpriteProvider;
import com.GalraLia.Game.Providers.PhDebugBodyGLDynamicFigureProvider;
import com.GalraLia.Game.Providers.PulseBodyGLSpriteProvider;
import com.GalraLia.Game.Providers.RockBodyGLTrailSinParticlesProvider;
import com.GalraLia.Game.Providers.RockCollapsingGLAnimatedSpriteProvider;
import com.GalraLia.Game.Providers.RotGlintShieldGLSpriteProvider;
import com.GalraLia.Game.Providers.ShieldGLSpriteProvider;
import com.GalraLia.Game.Providers.StaticObjectBodyGLSpriteProvider;
import com.GalraLia.Game.Providers.StoneLevelEndBodyGLSpriteProvider;
import com.GalraLia.Game.Renderable.GL.GLCoinCloudBlowupParticles;
import com.GalraLia.Game.Renderable.GL.GLLeafsBlowupParticles;
import com.GalraLia.Game.Renderable.Shaders.ShaderCoinCloudBlowupParticles;
import com.GalraLia.Game.Renderable.Shaders.ShaderLeafsBlowupParticles;
import com.GalraLia.Game.Resources.BucketResources;
import com.GalraLia.Game.Skills.Active.ActiveCoinsSkill;
import com.GalraLia.Game.Skills.Active.ActiveDamageSkill;
import com.GalraLia.Game.Skills.Active.ActiveJumpDamageSkill;
import com.GalraLia.Game.Skills.Active.ActiveRegenSkill;
import com.GalraLia.Game.Skills.Passive.PassiveActivatorsSkill;
import com.GalraLia.Game.Skills.Passive.PassiveDamageSkill;
import com.GalraLia.Game.Skills.Passive.PassiveJumpDamageSkill;
import com.GalraLia.Game.Skills.Passive.PassiveTimeSkill;
import com.GalraLia.Game.Skills.SkillsManager;
import com.GalraLia.Game.Subprograms.CollectCoinsPolicySubprogram;
import com.GalraLia.Game.Vibration.DamageVibrationEffect;

/**
 * What it builds lives in static fields of BucketContext and GameContext, so it stays reachable
 * from all game code until uninitialize clears it.
 */
public class BucketActivity extends GameActivity {
    /**
     * Shader programs go in first, then the rendering contexts, all into the renderer passed in;
     * the menu contexts also use that renderer's screen.
     */
    @Override
    public void initializeRenderer(IRenderer renderer) {
        super.initializeRenderer(renderer);

        // The shaders cover sprites, labels, figures and several particle kinds, including the
        // game's own coin-cloud and leaf blowup particle shaders.
        renderer.add(new ShaderSprite());
        renderer.add(new ShaderLabel());
        renderer.add(new ShaderFigure());
        renderer.add(new ShaderDirectParticles());
        renderer.add(new ShaderSinParticles());
        renderer.add(new ShaderTrailSinParticles());
        renderer.add(new ShaderCoinCloudBlowupParticles());
        renderer.add(new ShaderLeafsBlowupParticles());
        renderer.add(new ShaderRegionParticles());

        // Only the three menu contexts are built with the screen; the three world contexts take no
        // arguments.
        Screen screen = renderer.getScreen();
        renderer.add(new OrthoMenuRendererContext(screen));
        renderer.add(new OrthoParticlesMenuRendererContext(screen));
        renderer.add(new OrthoMenuBackFaceRendererContext(screen));
        renderer.add(new OrthoWorldRendererContext());
        renderer.add(new OrthoWorldBackFaceRendererContext());
        renderer.add(new OrthoParticlesWorldRendererContext());
    }

    /**
     * The statements depend on their order: the saved settings are read from data and the track
     * names from resources, both of which are created a few lines above.
     */
    @Override
    protected void initializeContext() {
        super.initializeContext();

        // Chained assignment stores one BucketData in two fields. BucketContext declares its own
        // data field, which hides the one in GameContext, so both must be set for base and game
        // code to share one object; the same holds for physics and resources.
        GameContext.data = BucketContext.data = new BucketData(new BucketDataBase(this));
        GameContext.physics = BucketContext.physics = new BucketPhysics();
        GameContext.resources = BucketContext.resources = new BucketResources(this);
        // Localization is kept only in GameContext, since BucketContext declares no field of that
        // name.
        GameContext.localization = new Localization(this);

        // Game-only managers, with no GameContext field assigned alongside them.
        BucketContext.contentState = new ContentStateManager();
        BucketContext.tracking = new TrackingManager();
        BucketContext.skills = new SkillsManager();
        BucketContext.editor = new EditorManager();
        BucketContext.user = new UserManager();
        // adView is not declared in this class; it comes from the base activity and is passed to
        // the ad manager here.
        BucketContext.ads = new AdManager(adView);

        // Sound and vibration start enabled or disabled according to the values saved in data.
        BucketContext.sounds.setEnabled(BucketContext.data.isSoundEnabled());
        BucketContext.vibration.setEnabled(BucketContext.data.isVibrationEnabled());

        // Asks resources for the names under the music source; the returned object is passed back
        // to release once the track names are set.
        ContentNames tracks = BucketContext.resources.getContent(new ContentSource("music"));

        // The finally block releases the names even if reading the setting or passing the track
        // names throws, and the exception still leaves initializeContext.
        try {
            boolean isEnabled = BucketContext.data.isMusicEnabled();

            BucketContext.music.setEnabled(isEnabled);
            BucketContext.music.setTrackNames(tracks.names);
        } finally {
            BucketContext.resources.release(tracks);
        }
    }

    /**
     * The first state is not set during this call: the runnable is posted to content, so
     * SplashState is installed only when that queue runs it.
     */
    @Override
    protected void initializeContent() {
        super.initializeContent();

        BucketContext.content.post(new RunnableNoExcept("BucketActivity.initializeContent") {
            @Override
            public void onRun() throws Exception {
                BucketContext.contentState.set(new SplashState());
            }
        });
    }

    /**
     * Shutdown goes in a fixed order: base cleanup, then closing skills and data while their
     * fields are still set, then clearing the static fields.
     */
    @Override
    protected void uninitialize() {
        super.uninitialize();

        // These close calls must come before the assignments to null below, after which the
        // objects can no longer be reached through the context.
        BucketContext.skills.close();
        BucketContext.data.close();

        // Static fields keep their objects reachable while the class is loaded, so clearing them
        // lets the services be released with the activity. The hidden and hiding fields are
        // separate, so data, physics and resources are cleared in both classes.
        GameContext.content = null;
        GameContext.factory = null;
        BucketContext.data = null;
        GameContext.data = null;
        BucketContext.physics = null;
        GameContext.physics = null;
        BucketContext.resources = null;
        GameContext.resources = null;
        GameContext.localization = null;
        BucketContext.contentState = null;
        BucketContext.tracking = null;
        BucketContext.skills = null;
        BucketContext.editor = null;
        BucketContext.user = null;
        BucketContext.ads = null;
    }

    /**
     * Maps each string key to a class in the shared factory, grouped as world objects, one body
     * type, one joint type, providers, renderables, subprograms and effects. Every key equals its
     * class's simple name, so renaming either one breaks that match.
     */
    @Override
    protected void initializeFactory() {
        super.initializeFactory();

        BucketContext.factory.addObject("StaticObject", StaticObject.class);
        BucketContext.factory.addObject("Rope", Rope.class);
        BucketContext.factory.addObject("Bucket", Bucket.class);
        BucketContext.factory.addObject("Activator", Activator.class);
        BucketContext.factory.addObject("AidKit", AidKit.class);
        BucketContext.factory.addObject("UnstableObject", UnstableObject.class);
        BucketContext.factory.addObject("Rock", Rock.class);
        BucketContext.factory.addObject("BounceBall", BounceBall.class);
        BucketContext.factory.addObject("DamageBall", DamageBall.class);
        BucketContext.factory.addObject("Coin", Coin.class);
        BucketContext.factory.addObject("Axe", Axe.class);
        BucketContext.factory.addObject("LevelEnd", LevelEnd.class);

        // Body and joint are registered with the base physics classes.
        BucketContext.factory.addBody("Body", Body.class);
        BucketContext.factory.addJoint("Joint", Joint.class);

        BucketContext.factory.addProvider("BodyGLSpriteProvider", BodyGLSpriteProvider.class);
        BucketContext.factory.addProvider("BodyGLAnimatedSpriteProvider", BodyGLAnimatedSpriteProvider.class);
        BucketContext.factory.addProvider("JointGLDynamicSpriteProvider", JointGLDynamicSpriteProvider.class);
        BucketContext.factory.addProvider("BodyGLParticlesProvider", BodyGLParticlesProvider.class);
        BucketContext.factory.addProvider("PulseBodyGLSpriteProvider", PulseBodyGLSpriteProvider.class);
        BucketContext.factory.addProvider("ShieldGLSpriteProvider", ShieldGLSpriteProvider.class);
        BucketContext.factory.addProvider("RotGlintShieldGLSpriteProvider", RotGlintShieldGLSpriteProvider.class);
        BucketContext.factory.addProvider("BodyGLTrailSinParticlesProvider", BodyGLTrailSinParticlesProvider.class);
        BucketContext.factory.addProvider("PhDebugBodyGLDynamicFigureProvider", PhDebugBodyGLDynamicFigureProvider.class);
        BucketContext.factory.addProvider("RockBodyGLTrailSinParticlesProvider", RockBodyGLTrailSinParticlesProvider.class);
        BucketContext.factory.addProvider("BounceBallRotationBodyGLSpriteProvider", BounceBallRotationBodyGLSpriteProvider.class);
        BucketContext.factory.addProvider("BounceBallScaleBodyGLSpriteProvider", BounceBallScaleBodyGLSpriteProvider.class);
        BucketContext.factory.addProvider("BucketAnimationEndGLAnimatedSpriteProvider", BucketAnimationEndGLAnimatedSpriteProvider.class);
        BucketContext.factory.addProvider("RockCollapsingGLAnimatedSpriteProvider", RockCollapsingGLAnimatedSpriteProvider.class);
        BucketContext.factory.addProvider("CoinCloudGLBlowupParticlesProvider", CoinCloudGLBlowupParticlesProvider.class);
        BucketContext.factory.addProvider("CoinVisibleGLSpriteProvider", CoinVisibleGLSpriteProvider.class);
        BucketContext.factory.addProvider("StaticObjectBodyGLSpriteProvider", StaticObjectBodyGLSpriteProvider.class);
        BucketContext.factory.addProvider("StoneLevelEndBodyGLSpriteProvider", StoneLevelEndBodyGLSpriteProvider.class);

        // Besides the base GL types, these include the game's coin-cloud and leaf blowup particle
        // renderables.
        BucketContext.factory.addRenderable("GLSprite", GLSprite.class);
        BucketContext.factory.addRenderable("GLAnimatedSprite", GLAnimatedSprite.class);
        BucketContext.factory.addRenderable("GLDynamicSprite", GLDynamicSprite.class);
        BucketContext.factory.addRenderable("GLDirectParticles", GLDirectParticles.class);
        BucketContext.factory.addRenderable("GLSinParticles", GLSinParticles.class);
        BucketContext.factory.addRenderable("GLTrailSinParticles", GLTrailSinParticles.class);
        BucketContext.factory.addRenderable("GLCoinCloudBlowupParticles", GLCoinCloudBlowupParticles.class);
        BucketContext.factory.addRenderable("GLLeafsBlowupParticles", GLLeafsBlowupParticles.class);
        BucketContext.factory.addRenderable("GLDynamicFigure", GLDynamicFigure.class);

        // Active and passive skills are registered as subprograms in the same group as the coin
        // collection policy.
        BucketContext.factory.addSubprogram("CollectCoinsPolicySubprogram", CollectCoinsPolicySubprogram.class);
        BucketContext.factory.addSubprogram("ActiveDamageSkill", ActiveDamageSkill.class);
        BucketContext.factory.addSubprogram("ActiveJumpDamageSkill", ActiveJumpDamageSkill.class);
        BucketContext.factory.addSubprogram("ActiveRegenSkill", ActiveRegenSkill.class);
        BucketContext.factory.addSubprogram("ActiveCoinsSkill", ActiveCoinsSkill.class);
        BucketContext.factory.addSubprogram("PassiveDamageSkill", PassiveDamageSkill.class);
        BucketContext.factory.addSubprogram("PassiveJumpDamageSkill", PassiveJumpDamageSkill.class);
        BucketContext.factory.addSubprogram("PassiveActivatorsSkill", PassiveActivatorsSkill.class);
        BucketContext.factory.addSubprogram("PassiveTimeSkill", PassiveTimeSkill.class);

        // The effects cover both sound and vibration.
        BucketContext.factory.addEffect("CoinShowSoundEffect", CoinShowSoundEffect.class);
        BucketContext.factory.addEffect("CollectSoundEffect", CollectSoundEffect.class);
        BucketContext.factory.addEffect("DamageVibrationEffect", DamageVibrationEffect.class);
        BucketContext.factory.addEffect("DamageSoundEffect", DamageSoundEffect.class);
    }
}
