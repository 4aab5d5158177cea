/*
 * Builds the game's main menu screen: a background sprite, the logo, a hidden hint and five
 * stacked large buttons. The buttons switch the shared content state, open the community once a
 * user exists, or close the app. Ads are shown when the menu initializes and hidden when it
 * uninitializes, so the two lifecycle methods work as a pair. The community button goes through
 * checkUser, which either opens the community directly or asks for a nickname, sends a
 * registration command and reports any failure through the hint.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Controls.NamedFigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.LevelSelectArgs;
import com.GalraLia.Game.ContentState.States.CommunityState;
import com.GalraLia.Game.ContentState.States.LevelSelectState;
import com.GalraLia.Game.ContentState.States.SettingsState;
import com.GalraLia.Game.ContentState.States.SkillsState;
import com.GalraLia.Game.EditorPublish.Commands.RegisterCommand;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Menus.Controls.Hint;
import com.GalraLia.Game.Menus.Parts.LogoPart;
import com.GalraLia.Roots.R;

public class MainMenu extends BaseMenu {
    private static final long serialVersionUID = 1L;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Paired with the hide call in onUninitialized, so ads stay visible only while this menu
        // is initialized.
        BucketContext.ads.show();

        GLSpriteProvider background = new GLSpriteProvider("background");
        background.setSize(1280.0f, 1920.0f);
        // A negative z-index keeps the background behind the buttons, whose visuals sit at z 0.5.
        background.setZIndex(-1.0f);
        bind(new GLSprite(ViewDescription.menuRenderType, background));

        add(new LogoPart());

        // The hint is created hidden and stored in a field before any button exists, so the
        // registration callbacks in checkUser find it assigned; it is shown only when a
        // registration fails.
        hint = new Hint();
        hint.setPosition(0.0f, 300.0f);
        hint.setVisible(false);
        add(hint);

        {
            // All buttons share the size 700x140 and step down by 180 units (100, -80, -260, -440,
            // -620), which leaves a 40-unit gap between neighbours; each button's hit area and
            // visual are placed at the same point.
            NamedFigureButton levelSelectBtn = new NamedFigureButton(R.string.mainMenuGameBtn, "largeButton");
            levelSelectBtn.setSize(700.0f, 140.0f);
            levelSelectBtn.setPosition(0.0f, 100.0f);
            levelSelectBtn.setVisualPosition(0.0f, 100.0f);
            levelSelectBtn.setVisualZIndex(0.5f);
            levelSelectBtn.setSound(R.raw.button);
            levelSelectBtn.onClick.add(new RunnableNoExcept("MainMenu.levelSelectBtn") {
                @Override
                public void onRun() throws Exception {
                    // The level select always opens with argument 1.
                    LevelSelectArgs args = new LevelSelectArgs(1);
                    BucketContext.contentState.set(new LevelSelectState(args));
                }
            });
            add(levelSelectBtn);
        }

        {
            NamedFigureButton skillsBtn = new NamedFigureButton(R.string.mainMenuSkillsBtn, "largeButton");
            skillsBtn.setSize(700.0f, 140.0f);
            skillsBtn.setPosition(0.0f, -80.0f);
            skillsBtn.setVisualPosition(0.0f, -80.0f);
            skillsBtn.setVisualZIndex(0.5f);
            skillsBtn.setSound(R.raw.button);
            skillsBtn.onClick.add(new RunnableNoExcept("MainMenu.skillsBtn") {
                @Override
                public void onRun() throws Exception {
                    BucketContext.contentState.set(new SkillsState(true));
                }
            });
            add(skillsBtn);
        }

        {
            NamedFigureButton communityBtn = new NamedFigureButton(R.string.mainMenuCommunityBtn, "largeButton");
            communityBtn.setSize(700.0f, 140.0f);
            communityBtn.setPosition(0.0f, -260.0f);
            communityBtn.setVisualPosition(0.0f, -260.0f);
            communityBtn.setVisualZIndex(0.5f);
            communityBtn.setSound(R.raw.button);
            communityBtn.onClick.add(new RunnableNoExcept("MainMenu.CommunityBtn") {
                @Override
                public void onRun() throws Exception {
                    // Opening the community may first require registering a nickname, so the click
                    // goes through checkUser instead of setting the state directly.
                    checkUser();
                }
            });
            add(communityBtn);
        }

        {
            NamedFigureButton settingsBtn = new NamedFigureButton(R.string.mainMenuSettingsBtn, "largeButton");
            settingsBtn.setSize(700.0f, 140.0f);
            settingsBtn.setPosition(0.0f, -440.0f);
            settingsBtn.setVisualPosition(0.0f, -440.0f);
            settingsBtn.setVisualZIndex(0.5f);
            settingsBtn.setSound(R.raw.button);
            settingsBtn.onClick.add(new RunnableNoExcept("MainMenu.settingsBtn") {
                @Override
                public void onRun() throws Exception {
                    BucketContext.contentState.set(new SettingsState());
                }
            });
            add(settingsBtn);
        }

        {
            NamedFigureButton exitBtn = new NamedFigureButton(R.string.mainMenuExitBtn, "largeButton");
            exitBtn.setSize(700.0f, 140.0f);
            exitBtn.setPosition(0.0f, -620.0f);
            exitBtn.setVisualPosition(0.0f, -620.0f);
            exitBtn.setVisualZIndex(0.5f);
            exitBtn.setSound(R.raw.button);
            exitBtn.onClick.add(new RunnableNoExcept("MainMenu.exitBtn") {
                @Override
                public void onRun() throws Exception {
                    // finishAffinity closes this activity and those below it in the same task,
                    // which ends the app from its main screen; the back key does the same.
                    BucketContext.activity.finishAffinity();
                }
            });
            add(exitBtn);
        }
    }

    /**
     * Opens the community at once when a user is stored; otherwise it prompts for a nickname and
     * registers it first. The prompt callback returns without doing anything on a null or empty
     * nick, so cancelling leaves the menu as it was. On success the community opens; on failure
     * the hint shows either the taken-name text or a generic error.
     */
    private void checkUser() {
        User user = BucketContext.user.get();
        if (user != null)
            openCommunity();
        else {
            String title = BucketContext.localization.get(R.string.mainMenuUserNickTitle);
            String message = BucketContext.localization.get(R.string.mainMenuUserNickMessage);
            BucketContext.input.waitInput(title, message, null
                , 15, new RunnableNoExceptT<String>("MainMenu.checkUser") {
                    @Override
                    protected void onRun(String nick) throws Exception {
                        if (nick == null || nick.length() == 0)
                            return;

                        // Binding ties the command to this menu, and only its success callback
                        // leads on to the community.
                        bind(new RegisterCommand(nick))
                            .setOnSuccess(c -> openCommunity())
                            .setOnFailed(c -> {
                                // logic error 2: nick is already taken
                                if (c.isLogicError(2)) {
                                    hint.setHint(R.string.mainMenuUserNickAlreadyExistHint);
                                    hint.show();
                                }
                                else {
                                    hint.setHint(R.string.errorHint);
                                    hint.show();
                                }
                            }).send();
                    }
                });
        }
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();

        BucketContext.ads.hide();
    }

    /**
     * Shared by the direct path and the registration success callback, so both end in the same
     * state.
     */
    private void openCommunity() {
        BucketContext.contentState.set(new CommunityState());
    }

    @Override
    protected void backPressed() {
        BucketContext.activity.finishAffinity();
    }

    /**
     * Set once in onInitialized and read later from the registration failure callback.
     */
    private Hint hint;
}
