/*
 * Builds a playable world from the level in the start arguments. It creates the camera, the bucket
 * with skills applied, a rope attached to the bucket, an optional end marker, the level objects,
 * the game subprogram and a coin policy. Both getLevel calls, in the constructor and in
 * onInitialized, are followed by startArgs.release once the level has been read. onInitialized
 * sets the physics bounds before the base initialization runs. up and down pass player input to
 * the bucket's jump and the game subprogram's move, and coin counts are read through the policy.
 */
package com.GalraLia.Game.Worlds;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Base.Worlds.BaseWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelObjectDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelSubprogramDescription;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Rope;
import com.GalraLia.Game.Renderable.GameCamera;
import com.GalraLia.Game.Subprograms.CollectCoinsPolicySubprogram;
import com.GalraLia.Game.Subprograms.GameSubprogram;
import com.GalraLia.Game.Subprograms.ICoinsPolicy;

public class GameWorld extends BaseWorld {

    private static final long serialVersionUID = 1L;

    private GameCamera camera;
    private Bucket bucket;
    private Rope rope;
    private GameSubprogram gameSubprogram;
    private ISubprogram coinsPolicySubprogram;
    private GameStartArgs startArgs;

    public GameWorld(GameStartArgs args) {
        startArgs = args;

        LevelDescription levelDesc = startArgs.getLevel();

        camera = new GameCamera();
        bind(camera);

        // Skills are set on the bucket before it is added to the world. The rope is created
        // afterwards so it can attach to the bucket.
        bucket = create(levelDesc.bucket);
        BucketContext.skills.setSkills(bucket);
        add(bucket);

        rope = create(levelDesc.rope);
        rope.attach(bucket);
        add(rope);

        if (levelDesc.end != null) {
            add(create(levelDesc.end));
        }

        for (LevelObjectDescription objDesc : levelDesc.objects) {
            add(create(objDesc));
        }

        gameSubprogram = new GameSubprogram(args, levelDesc);
        bind(gameSubprogram);

        // Levels without a coin policy get a CollectCoinsPolicySubprogram built with no
        // properties. Otherwise the factory creates the named subprogram.
        if (levelDesc.coinsPolicy == null) {
            coinsPolicySubprogram = new CollectCoinsPolicySubprogram();
            bind(coinsPolicySubprogram);
        } else {
            coinsPolicySubprogram
                    = BucketContext.factory.createSubprogram(levelDesc.coinsPolicy.name,
                    levelDesc.coinsPolicy.properties);
            bind(coinsPolicySubprogram);
        }

        startArgs.release(levelDesc);
    }

    private static <T extends WorldObject<?, ?>> T create(LevelObjectDescription desc) {
        return create(desc.descriptionName, desc.properties, desc.subprogramDescriptions);
    }

    /**
     * Creates a game-mode object and binds each listed subprogram, and a null list binds none. The
     * cast to T is unchecked.
     */
    private static <T extends WorldObject<?, ?>> T create(String descriptionName,
                                                          Properties properties,
                                                          LevelSubprogramDescription[] subprograms) {
        WorldObject<?, ?> object = BucketContext.factory.createObject(descriptionName,
                CreateType.GAME, properties);

        if (subprograms != null) {
            for (LevelSubprogramDescription subprogramDesc : subprograms) {
                ISubprogram subprogram
                        = BucketContext.factory.createSubprogram(subprogramDesc.name,
                        subprogramDesc.properties);
                object.bind(subprogram);
            }
        }
        return (T) object;
    }

    public GameCamera getCamera() {
        return camera;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public Rope getRope() {
        return rope;
    }

    public int getCoins() {
        // The policy subprogram must implement ICoinsPolicy, or this cast throws
        // ClassCastException.
        ICoinsPolicy policy = (ICoinsPolicy) coinsPolicySubprogram;
        return policy.getCoins();
    }

    public int getMaxCoins() {
        ICoinsPolicy policy = (ICoinsPolicy) coinsPolicySubprogram;
        return policy.getMaxCoins();
    }

    public void up() {
        bucket.jump();
    }

    public void down() {
        gameSubprogram.move();
    }

    /**
     * Reads the level again because the constructor already released its copy. The bounds are set
     * before super.onInitialized runs.
     */
    @Override
    protected void onInitialized() {
        LevelDescription desc = startArgs.getLevel();
        BucketContext.physics
                .setBounds(desc.worldBoundX1, desc.worldBoundY1, desc.worldBoundX2, desc.worldBoundY2);
        startArgs.release(desc);
        super.onInitialized();
    }
}
