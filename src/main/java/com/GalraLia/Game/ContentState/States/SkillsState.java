/*
 * Shows either the active or the passive skills menu with no world, entered from the main screen
 * or from another skills state.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.ActiveSkillsMenu;
import com.GalraLia.Game.Menus.PassiveSkillsMenu;
import com.GalraLia.Game.Menus.SkillsMenu;

public class SkillsState implements IContentState {
    /**
     * True selects ActiveSkillsMenu, false PassiveSkillsMenu.
     */
    private final boolean active;

    public SkillsState(boolean active) {
        this.active = active;
    }

    @Override
    public ContentStateType getType() {
        return ContentStateType.SKILLS;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // A null prev throws a NullPointerException here, since there is no null check.
        switch (prev.getType()) {
            case MAIN:
            // SKILLS is allowed as a predecessor, so one skills menu can replace the other by
            // applying a state with the opposite flag.
            case SKILLS:
                SkillsMenu menu = active ? new ActiveSkillsMenu() : new PassiveSkillsMenu();
                BucketContext.content.setMenu(menu);
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            default:
                // Any other predecessor throws, and the message names its type.
                throw new IllegalArgumentException("Wrong prev state " + prev.getType());
        }
    }
}
