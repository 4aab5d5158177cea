/*
 * Registers a new user with the level server under "register-user". The user object is created
 * from the nickname when the command is built and sent whole. When the call ends, success leads to
 * saveCurrent and failure to resetCurrent on the user store, so the outcome decides whether that
 * user is kept.
 */
package com.GalraLia.Game.EditorPublish.Commands;

import com.GalraLia.Base.Commands.JsonHttpCommand;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.EditorPublish.User;

public class RegisterCommand extends JsonHttpCommand<
        RegisterCommand,
        RegisterCommand.Input,
        RegisterCommand.Output>
{
    public RegisterCommand(final String nick)
    {
        super(Input.class, Output.class);

        setServerMethod("register-user");
        setUrl("https://levels.example");
        // BucketContext.user.create runs here, before any request, which is why the outcome hooks
        // below must settle the store afterwards.
        setInput(new Input(BucketContext.user.create(nick)));
    }

    public static class Input
    {
        public Input(final User user)
        {
            this.user = user;
        }

        public User user;
    }

    /**
     * Empty because success alone is what matters.
     */
    public static class Output
    {
    }

    @Override
    protected void onSuccess()
    {
        // Called once the server accepts the registration.
        BucketContext.user.saveCurrent();
    }

    @Override
    protected void onFailed()
    {
        // Called when registration fails.
        BucketContext.user.resetCurrent();
    }
}
