/*
 * Builds the settings screen: background, logo, a top-right button back to the main state, and
 * three toggle buttons for sound, music and vibration. Each toggle starts from the stored flag in
 * BucketContext.data. On click it reads that flag, stores its inverse and applies it to the
 * matching subsystem, so the stored value, not the button, decides the new state. Ads are shown on
 * initialize and hidden on uninitialize, as in the main menu.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Menus.Controls.NamedFigureToggleButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.Menus.Parts.LogoPart;
import com.GalraLia.Roots.R;

public class SettingsMenu extends BaseMenu {
    private static final long serialVersionUID = 1L;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Hidden again in onUninitialized.
        BucketContext.ads.show();

        GLSpriteProvider background = new GLSpriteProvider("background");
        background.setSize(1280.0f, 1920.0f);
        background.setZIndex(-1.0f);
        bind(new GLSprite(ViewDescription.menuRenderType, background));

        add(new LogoPart());

        ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
        menuBtn.setSize(200, 100);
        menuBtn.setSpriteSize(77.0f, 61.0f);
        // Top-right corner: x 420 and y 870 put the 200x100 button near the edge of the 1280x1920
        // background.
        menuBtn.setPosition(420, 870);
        menuBtn.setSpritePosition(420, 870);
        menuBtn.setSpriteZIndex(0.5f);
        menuBtn.setSound(R.raw.button);
        menuBtn.onClick.add(new RunnableNoExcept("SettingsMenu.menuBtn") {
            @Override
            public void onRun() throws Exception {
                BucketContext.contentState.set(new MainState());
            }
        });
        add(menuBtn);

        {
            // The toggles stack at y 0, -180 and -360, using the same 700x140 size and 180-unit
            // step as the main menu buttons.
            NamedFigureToggleButton soundBtn = new NamedFigureToggleButton(R.string.settingsMenuSoundTitle, "largeButton");
            soundBtn.setSize(700.0f, 140.0f);
            soundBtn.setPosition(0.0f, 0.0f);
            soundBtn.setVisualPosition(0.0f, 0.0f);
            soundBtn.setVisualZIndex(0.5f);
            // The initial toggle mirrors the stored setting, so reopening the menu shows the saved
            // state.
            soundBtn.setToggle(BucketContext.data.isSoundEnabled());
            soundBtn.setSound(R.raw.button);
            soundBtn.onClick.add(new RunnableNoExcept("SettingsMenu.soundBtn") {
                @Override
                public void onRun() throws Exception {
                    // Example: a stored true becomes false in the data and the sound system is
                    // disabled; a second click restores both to true.
                    boolean state = BucketContext.data.isSoundEnabled();
                    BucketContext.data.setSoundEnabled(!state);
                    BucketContext.sounds.setEnabled(!state);
                }
            });
            add(soundBtn);
        }

        {
            NamedFigureToggleButton musicBtn = new NamedFigureToggleButton(R.string.settingsMenuMusicTitle, "largeButton");
            musicBtn.setSize(700.0f, 140.0f);
            musicBtn.setPosition(0.0f, -180.0f);
            musicBtn.setVisualPosition(0.0f, -180.0f);
            musicBtn.setVisualZIndex(0.5f);
            musicBtn.setToggle(BucketContext.data.isMusicEnabled());
            musicBtn.setSound(R.raw.button);
            musicBtn.onClick.add(new RunnableNoExcept("SettingsMenu.musicBtn") {
                @Override
                public void onRun() throws Exception {
                    // prevState is read before the write, so the start/stop choice below uses the
                    // old value. A false value means music was just enabled and playback starts; a
                    // true value means it was just disabled and playback stops.
                    final boolean prevState = BucketContext.data.isMusicEnabled();
                    BucketContext.data.setMusicEnabled(!prevState);
                    BucketContext.music.setEnabled(!prevState);

                    if (!prevState)
                        BucketContext.music.start();
                    else
                        BucketContext.music.stop();
                }
            });
            add(musicBtn);
        }

        {
            NamedFigureToggleButton vibrationBtn = new NamedFigureToggleButton(R.string.settingsMenuVibrationTitle, "largeButton");
            vibrationBtn.setSize(700.0f, 140.0f);
            vibrationBtn.setPosition(0.0f, -360.0f);
            vibrationBtn.setVisualPosition(0.0f, -360.0f);
            vibrationBtn.setVisualZIndex(0.5f);
            vibrationBtn.setToggle(BucketContext.data.isVibrationEnabled());
            vibrationBtn.setSound(R.raw.button);
            vibrationBtn.onClick.add(new RunnableNoExcept("SettingsMenu.vibrationBtn") {
                @Override
                public void onRun() throws Exception {
                    // Uses the same read, invert, store and apply order as the sound toggle; the
                    // vibration subsystem gets the new value.
                    boolean state = BucketContext.data.isVibrationEnabled();
                    BucketContext.data.setVibrationEnabled(!state);
                    BucketContext.vibration.setEnabled(!state);
                }
            });
            add(vibrationBtn);
        }
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();

        BucketContext.ads.hide();
    }

    @Override
    protected void backPressed() {
        // Back returns to the main state, matching the menu button, instead of leaving the app.
        BucketContext.contentState.set(new MainState());
    }
}
