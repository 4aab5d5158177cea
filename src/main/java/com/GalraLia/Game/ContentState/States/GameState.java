/*
 * Starts a level: it builds a GameWorld from the start arguments, picks the music and shows the
 * level's menu over the world. When the previous state also carries game arguments, its level
 * description is read so the music keeps playing if the track name is unchanged. Both level
 * descriptions come from getLevel and are handed back through release in the finally block,
 * whether or not the world could be built.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelMusicDescription;
import com.GalraLia.Game.Menus.GameMenu;
import com.GalraLia.Game.Menus.GameWizardMenu;
import com.GalraLia.Game.Worlds.GameWorld;

public class GameState implements IGameArgsState {
    /**
     * Start arguments for this level; they also serve later states that ask for them through
     * getArgs.
     */
    private final GameStartArgs args;

    public GameState(GameStartArgs args) {
        this.args = args;
    }

    @Override
    public ContentStateType getType() {
        return ContentStateType.GAME;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        if (prev == null) {
            throw new IllegalArgumentException("Prev state cannot be null");
        }

        // Every listed predecessor falls through to the shared start-up below; any other type,
        // GAME and SETTINGS among them, throws before any level is fetched.
        switch (prev.getType()) {
            case GAME_LOSE:
            case GAME_WIN:
            case MAIN:
            case LEVEL_SELECT:
            case EDITOR_LOAD:
            case COMMUNITY_LEVELS:
                break;
            default:
                throw new IllegalArgumentException("Wrong prev state");
        }

        // Null when prev carries no game arguments, for example MAIN or LEVEL_SELECT, which forces
        // the music to restart.
        LevelDescription prevLevelDesc = getPrevLevelDescription(prev);
        LevelDescription levelDesc = args.getLevel();
        try {
            // The world is built first, so a level whose world can't be built leaves the music
            // and the screen as they were.
            GameWorld world = new GameWorld(args);
            // A level without a music description stops playback instead of keeping the old track.
            LevelMusicDescription musicDescription = levelDesc.musicDescription;
            if (musicDescription == null) {
                BucketContext.music.stop();
            } else {
                // Restart the music only when the track differs from the previous level's one
                if (prevLevelDesc == null || prevLevelDesc.musicDescription == null || !musicDescription.trackName.equals(prevLevelDesc.musicDescription.trackName)) {
                    BucketContext.music.setCurrentTrack(musicDescription.trackName);
                    BucketContext.music.start();
                    BucketContext.music.setVolume(musicDescription.leftVolume, musicDescription.rightVolume);
                }
            }

            // Wizard levels get a GameWizardMenu built from the args; all other levels get a plain
            // GameMenu.
            BucketContext.content.setMenu(levelDesc.isWizardLevel() ? new GameWizardMenu(args) : new GameMenu());
            BucketContext.content.setWorld(world);
            BucketContext.content.enableMenu();
            BucketContext.content.enableWorld();
        } finally {
            args.release(levelDesc);
            releasePrevLevelDescription(prev, prevLevelDesc);
        }
    }

    /**
     * Reads the level through the previous state's args; the result must later go to
     * releasePrevLevelDescription with the same prev.
     */
    private LevelDescription getPrevLevelDescription(IContentState prev) {
        LevelDescription level;
        if (prev instanceof IGameArgsState) {
            GameStartArgs prevArgs = ((IGameArgsState) prev).getArgs();
            level = prevArgs.getLevel();
        } else {
            level = null;
        }

        return level;
    }

    /**
     * Releases the description on the same args object it was fetched from; it does nothing when
     * prev carries no game arguments.
     */
    private void releasePrevLevelDescription(IContentState prev, LevelDescription level) {
        if (prev instanceof IGameArgsState) {
            GameStartArgs prevArgs = ((IGameArgsState) prev).getArgs();
            prevArgs.release(level);
        }
    }

    @Override
    public GameStartArgs getArgs() {
        return args;
    }
}
