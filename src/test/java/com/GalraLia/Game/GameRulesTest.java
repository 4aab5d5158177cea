package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Data.Entities.LevelProgress;
import com.GalraLia.Game.Objects.Activator;
import com.GalraLia.Game.Objects.AidKit;
import com.GalraLia.Game.Objects.Axe;
import com.GalraLia.Game.Objects.BounceBall;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Coin;
import com.GalraLia.Game.Objects.DamageBall;
import com.GalraLia.Game.Objects.Rock;
import com.GalraLia.Game.Objects.StaticObject;
import com.GalraLia.Game.Objects.UnstableObject;
import com.GalraLia.Game.Worlds.GameWorld;
import com.GalraLia.Roots.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The rules jobs 7 to 11 and 13 rest on, in level2 started from the level select: damage through the
 * skills, pickups and coins, the best result, and the objects in play. Objects are added through
 * the world as the unstable object adds its rocks, away from the bucket (x 30) unless they are to
 * touch it; contacts are reported through the game's physics as its collisions report them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private GameDriver game;

    @Before
    public void start() {
        game = new GameDriver();
        game.toMainMenu();
    }

    @After
    public void close() {
        game.close();
    }

    @Test
    public void damageGoesThroughTheShieldAndThePassiveSkill() {
        startLevel();
        assertEquals("background2", BucketContext.music.getCurrentTrack());
        StaticObject danger = spawn("dangerBlock", 30, 0);
        StaticObject safe = spawn("staticBlock", 30, 3);
        Axe axe = spawn("axe", 30, 6);
        Activator activator = spawn("activator", 30, 9);
        Rock rock = game.onContent(() -> new Rock(CreateType.GAME, "rockSmall", new Properties()));

        // passiveDamage at level 1 takes 10 % off; one hit a second at most.
        assertEquals(91f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), danger, danger.getBody(1))), 0.01f);
        // A hit over 1 health vibrates.
        assertTrue(shadowOf((Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(91f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), danger, danger.getBody(1))), 0.01f);
        game.idle(1100);
        assertEquals(91f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), safe, safe.getBody(1))), 0.01f);
        // Only the axe's blade hurts.
        assertEquals(91f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), axe, axe.getBody(1))), 0.01f);
        assertEquals(77.5f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), axe, axe.getBody(2))), 0.01f);

        // The shield (activeDamage at level 1) takes two hits whole, then ends.
        hit(b -> {
            BucketContext.physics.collide(null, b, b.getMainBody(), activator, activator.getBody(1));
            b.activate();
        });
        game.idle(1100);
        assertEquals(77.5f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), rock, rock.getBody(1))), 0.01f);
        game.idle(1100);
        assertEquals(77.5f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), danger, danger.getBody(1))), 0.01f);
        assertFalse(game.onContent(() -> bucket().isSkillActive()));
        game.idle(1100);
        assertEquals(74.8f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), rock, rock.getBody(1))), 0.01f);

        // Taken again before the first shield's 5 s are up, it runs for its own time.
        hit(b -> b.activate());
        game.idle(2500);
        assertTrue(game.onContent(() -> bucket().isSkillActive()));
    }

    @Test
    public void aidKitHealsUpToTheMaxAndCoinsCountOnTheirMainBody() {
        // The coins skill, bought and equipped, makes each coin count twice while it runs.
        game.onContent(() -> {
            BucketContext.skills.addCoins(2);
            BucketContext.skills.upgrade("activeCoins");
            return BucketContext.skills.activate("activeCoins");
        });
        startLevel();
        AidKit aidKit = spawn("aidKit", 30, 0);
        Coin coin = spawn("coin", 30, 3);
        Coin secondCoin = spawn("coin", 30, 6);
        Activator activator = spawn("activator", 30, 9);

        assertEquals(100f, hit(b -> {
            b.addHealth(-10);
            BucketContext.physics.collide(null, b, b.getMainBody(), aidKit, aidKit.getBody(1));
        }), 0.01f);
        assertFalse(inWorld(aidKit));

        // The zone shows the coin; only its main body collects it.
        hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), coin, coin.getZoneBody()));
        assertEquals(0, (int) game.onContent(() -> world().getCoins()));
        assertTrue(game.onContent(() -> coin.isPartEnabled(Coin.cloudState)));
        hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), coin, coin.getMainBody()));
        assertEquals(1, (int) game.onContent(() -> world().getCoins()));
        assertFalse(inWorld(coin));
        assertTrue(game.soundPool().wasResourcePlayed(R.raw.coin_collected));

        hit(b -> {
            BucketContext.physics.collide(null, b, b.getMainBody(), activator, activator.getBody(1));
            b.activate();
            BucketContext.physics.collide(null, b, b.getMainBody(), secondCoin, secondCoin.getMainBody());
        });
        assertEquals(3, (int) game.onContent(() -> world().getCoins()));
    }

    @Test
    public void bestResultIsKeptUnlessBetter() {
        saveProgress(2, 60000);
        startLevel();
        // Fewer coins: the best stays, nothing is paid; the screen shows the best before this run.
        win(1);
        assertProgress(2, 60000);
        assertEquals(0, (int) game.onContent(() -> BucketContext.skills.getCoins()));
        assertEquals(game.activity.getString(R.string.gameWinMenuBestResultValueLabel, 2, 3, "1:00"), game.textAt(0, -200));

        // More coins: saved, and the gain over the best is paid. Retry plays level2 again.
        retry();
        win(3);
        assertTrue(progress().timeMillis < 60000);
        assertEquals(3, progress().coins);
        assertEquals(1, (int) game.onContent(() -> BucketContext.skills.getCoins()));

        // Equal coins replace the best only when faster, paying nothing.
        saveProgress(3, 1);
        retry();
        win(3);
        assertProgress(3, 1);
        saveProgress(3, 600000);
        retry();
        win(3);
        assertTrue(progress().timeMillis < 600000);
        assertEquals(1, (int) game.onContent(() -> BucketContext.skills.getCoins()));
        game.tap(-235, -390);
        game.waitState(ContentStateType.MAIN);
    }

    @Test
    public void objectsInPlay() {
        startLevel();
        // The damage ball hurts through its zone.
        DamageBall damageBall = spawn("damageBall", 30, 0);
        assertEquals(100f, hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), damageBall, damageBall.getMainBody())), 0.01f);
        assertTrue(hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), damageBall, damageBall.getZoneBody())) < 100f);

        // Kept with its zone on the bucket's left, the bounce ball drives it far right (the
        // start's push alone swings it to about 1.6).
        BounceBall bounceBall = spawn("bounceBall", 30, 3);
        waitFor(() -> game.onContent(() -> {
            float x = bucket().getMainBody().getPosition().getX();
            bounceBall.move(x - 2 - bounceBall.getMainBody().getPosition().getX(),
                    bucket().getMainBody().getPosition().getY() - bounceBall.getMainBody().getPosition().getY());
            return x;
        }) > 3);
        game.onContent(() -> { bounceBall.move(30, 0); return null; });

        // An axe blade pushed past its lower limit (-50) swings back.
        Axe axe = spawn("axe", 30, 9);
        game.onContent(() -> { axe.getBody(2).setAngle(axe.getBody(1).getAngle() - 52); return null; });
        game.idle(500);
        assertTrue(game.onContent(() -> axe.getBody(2).getAngle() - axe.getBody(1).getAngle()) > -52);

        // Touched, the unstable object starts dropping rocks.
        UnstableObject unstable = spawn("unstableBlock", 3, 6);
        hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), unstable, unstable.getBody(1)));
        assertTrue(game.onContent(() -> unstable.isPartEnabled(UnstableObject.activeState)));
        waitFor(() -> !objects(Rock.class).isEmpty());

        // A big rock resting on a block collapses at its second hit and is gone once the collapse
        // has been drawn.
        spawn("staticBlock", -3, 6);
        Rock rock = game.onContent(() -> {
            Rock value = new Rock(CreateType.GAME, "rockBig", new Properties());
            value.move(-3, 7);
            world().add(value);
            return value;
        });
        waitFor(() -> game.onContent(() -> rock.isPartEnabled(Rock.collapsingState)));
        waitFor(() -> !inWorld(rock));
    }

    private void startLevel() {
        game.tap(0, 100);
        game.waitState(ContentStateType.LEVEL_SELECT);
        game.tap(-120, 450);
        game.waitState(ContentStateType.GAME);
    }

    private GameWorld world() {
        return (GameWorld) BucketContext.content.getWorld();
    }

    private Bucket bucket() {
        return world().getBucket();
    }

    /** Adds the named object at (x, y) to the level. */
    private <T extends WorldObject<?, ?>> T spawn(String name, float x, float y) {
        return game.onContent(() -> {
            @SuppressWarnings("unchecked")
            T object = (T) BucketContext.factory.createObject(name, CreateType.GAME, new Properties());
            object.move(x, y);
            world().add(object);
            return object;
        });
    }

    /** Runs the contact on the content thread; returns the bucket's health after it. */
    private float hit(Consumer<Bucket> contact) {
        return game.onContent(() -> {
            contact.accept(bucket());
            return bucket().getHealth();
        });
    }

    private <T> ArrayList<T> objects(Class<T> type) {
        return game.onContent(() -> {
            ArrayList<WorldObject<?, ?>> objects = new ArrayList<>();
            ArrayList<T> result = new ArrayList<>();
            world().getObjects(objects);
            for (WorldObject<?, ?> object : objects) {
                if (type.isInstance(object))
                    result.add(type.cast(object));
            }
            return result;
        });
    }

    private boolean inWorld(WorldObject<?, ?> object) {
        return objects(WorldObject.class).contains(object);
    }

    /** Collects that many of the level's coins, then takes the bucket below the finish. */
    private void win(int coins) {
        for (Coin coin : objects(Coin.class).subList(0, coins))
            hit(b -> BucketContext.physics.collide(null, b, b.getMainBody(), coin, coin.getMainBody()));
        game.onContent(() -> { bucket().move(0, -40); return null; });
        game.waitState(ContentStateType.GAME_WIN);
    }

    private void retry() {
        game.tap(0, -390);
        game.waitState(ContentStateType.GAME);
    }

    private void saveProgress(int coins, long timeMillis) {
        game.onContent(() -> { BucketContext.data.saveLevelProgress("level2", new LevelProgress(coins, timeMillis)); return null; });
    }

    private LevelProgress progress() {
        return game.onContent(() -> BucketContext.data.getLevelProgress("level2"));
    }

    private void assertProgress(int coins, long timeMillis) {
        assertEquals(coins, progress().coins);
        assertEquals(timeMillis, progress().timeMillis);
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            game.idle(20);
        }
    }
}
