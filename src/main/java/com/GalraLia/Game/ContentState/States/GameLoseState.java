/*
 * Shows the lose menu after a game, with no world. It also exposes the start arguments of the lost
 * game through IGameArgsState. That lets GameState read the previous level when the game is
 * replayed from here.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameLoseArgs;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.GameLoseMenu;

public class GameLoseState implements IGameArgsState {
    /**
     * Carries prevStartArgs, the arguments the lost game was started with.
     */
    private final GameLoseArgs args;

    public GameLoseState(GameLoseArgs args) {
        this.args = args;
    }

    @Override
    public ContentStateType getType() {
        return ContentStateType.GAME_LOSE;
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

        switch (prev.getType()) {
            // Only a running game can end in this state; any other predecessor throws.
            case GAME:
                BucketContext.content.setMenu(new GameLoseMenu(args));
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            default:
                throw new IllegalArgumentException("Wrong prev state");
        }
    }

    /**
     * Hands back the lost game's start arguments rather than the lose arguments. GameState uses
     * them to fetch and release the previous level description when comparing music tracks.
     */
    @Override
    public GameStartArgs getArgs() {
        return args.prevStartArgs;
    }
}
