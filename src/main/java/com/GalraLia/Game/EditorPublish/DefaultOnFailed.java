/*
 * Failure callback for any command type that ignores which command failed and shows the shared
 * error hint to the player.
 */
package com.GalraLia.Game.EditorPublish;

import com.GalraLia.Base.Commands.IOnFailed;
import com.GalraLia.Game.Menus.Controls.Hint;
import com.GalraLia.Roots.R;

public class DefaultOnFailed<TCommand> implements IOnFailed<TCommand> {
    private final Hint hint;

    public DefaultOnFailed(Hint hint) {
        this.hint = hint;
    }

    @Override
    public void callback(TCommand command) {
        this.hint.setHint(R.string.errorHint);
        this.hint.show();
    }
}
