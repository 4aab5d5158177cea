/*
 * Builds the level editor's on-screen menu: a background, five info labels, a red square cursor
 * marker and a set of buttons, all created and registered in onInitialized. Each button handler
 * looks up the current world through BucketContext.content, casts it to EditorWorld, calls one
 * editing action on it and then calls refreshMenu, so the labels and marker show the world's new
 * state. The Grid toggle's state gates the move and rotate buttons: when it is false their clicks
 * do nothing. getMoveDirection and getRotationDirection turn the arrow and rotate buttons' states
 * into a direction vector and a signed step that callers can poll, and both the menu button and
 * the back action switch the content state to MainState.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Menus.Controls.NamedFigureButton;
import com.GalraLia.Base.Menus.Controls.NamedFigureToggleButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Worlds.EditorWorld;
import com.GalraLia.Roots.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Only controls that other methods reach again are kept as fields: the labels and cursor that
 * refreshMenu rewrites, and the arrow and rotate buttons whose states the two direction getters
 * read. They stay null until onInitialized has run.
 */
public class EditorMenu extends BaseMenu {

    private GLLabelProvider nameLabel;
    private GLLabelProvider positionLabel;
    private GLLabelProvider currentCategoryLabel;
    private GLLabelProvider currentObjectLabel;
    private GLLabelProvider angleLabel;
    private NamedFigureButton upBtn;
    private NamedFigureButton downBtn;
    private NamedFigureButton leftBtn;
    private NamedFigureButton rightBtn;
    private GLFigureProvider cursor;
    private NamedFigureButton rotateLeftBtn;
    private NamedFigureButton rotateRightBtn;

    @Override
    protected void onInitialized(){
        super.onInitialized();

        BucketContext.tracking.editorWindowOpened();

        // The background is sized 1280 by 1920 and gets z-index -1, below the 0.5 that every
        // label, marker and button visual uses.
        GLSpriteProvider background = new GLSpriteProvider("background");
        background.setSize(1280f, 1920f);
        background.setZIndex(-1);
        bind(new GLSprite(ViewDescription.menuRenderType, background));

        // The five labels share x = -540 and top-left alignment and step down by 50 units from y =
        // 920 (920, 870, 820, 770, 720), so they form a column. They use MeshMode.Dynamic and
        // refreshMenu rewrites their text after each edit; the name label keeps "Name: unknown"
        // until the world reports a non-null level name.
        nameLabel = new GLLabelProvider("Name: unknown", 48, MeshMode.Dynamic);
        nameLabel.setZIndex(0.5f);
        nameLabel.setPosition(-540, 920);
        nameLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel(nameLabel));

        positionLabel = new GLLabelProvider("Position: ", 48, MeshMode.Dynamic);
        positionLabel.setZIndex(0.5f);
        positionLabel.setPosition(-540, 870);
        positionLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel(positionLabel));

        angleLabel = new GLLabelProvider("Angle: ", 48, MeshMode.Dynamic);
        angleLabel.setZIndex(0.5f);
        angleLabel.setPosition(-540, 820);
        angleLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel(angleLabel));

        currentCategoryLabel = new GLLabelProvider("Current category: ", 48, MeshMode.Dynamic);
        currentCategoryLabel.setZIndex(0.5f);
        currentCategoryLabel.setPosition(-540, 770);
        currentCategoryLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel(currentCategoryLabel));

        currentObjectLabel = new GLLabelProvider("Current object: ", 48, MeshMode.Dynamic);
        currentObjectLabel.setZIndex(0.5f);
        currentObjectLabel.setPosition(-540, 720);
        currentObjectLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel(currentObjectLabel));

        // A 15 by 15 filled square whose color coefficients (1, 0, 0) keep only the red channel;
        // refreshMenu moves it along the horizontal axis to follow the world cursor.
        cursor = new GLFigureProvider("square", FigureMode.Fill);
        cursor.setSize(15, 15);
        cursor.setZIndex(0.5f);
        cursor.setColorCoefficients(1, 0, 0);
        bind(new GLFigure(ViewDescription.menuRenderType, cursor));

        // The touch area and the drawn sprite are sized separately, a 200 by 100 hit area around a
        // 77 by 61 image, and both are placed at (420, 870) so the image sits inside the area that
        // reacts.
        ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
        menuBtn.setSize(200, 100);
        menuBtn.setSpriteSize(77, 61);
        menuBtn.setPosition(420, 870);
        menuBtn.setSpritePosition(420, 870);
        menuBtn.setSpriteZIndex(0.5f);
        menuBtn.setSound(R.raw.button);
        menuBtn.onClick.add(new RunnableNoExcept("EditorMenu.menuBtn") {
            @Override
            public void onRun() throws Exception {
                // Leaves the editor by replacing the content state with MainState, the same action
                // backPressed takes.
                BucketContext.contentState.set(new MainState());
            }
        });
        add(menuBtn);

        // The category and object buttons sit in the left column at x = -440; with a height of 100
        // and steps of 110, neighbouring buttons (220 and 110, -100 and -210) leave a 10-unit gap.
        NamedFigureButton nextCategoryBtn = new NamedFigureButton("Next cat");
        nextCategoryBtn.setSize(200, 100);
        nextCategoryBtn.setPosition(-440, 220);
        nextCategoryBtn.setVisualPosition(-440, 220);
        nextCategoryBtn.setVisualZIndex(0.5f);
        nextCategoryBtn.setSound(R.raw.button);
        nextCategoryBtn.onClick.add(new RunnableNoExcept("EditorMenu.nextCategoryBtn") {
            @Override
            public void onRun() throws Exception {
                // The world is fetched at click time rather than captured during initialization,
                // so the handler acts on whatever world is current; the cast requires it to be an
                // EditorWorld and throws ClassCastException otherwise.
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.nextCategory();
                refreshMenu(world);
            }
        });
        add(nextCategoryBtn);

        NamedFigureButton prevCategoryBtn = new NamedFigureButton("Prev cat");
        prevCategoryBtn.setSize(200, 100);
        prevCategoryBtn.setPosition(-440, 110);
        prevCategoryBtn.setVisualPosition(-440, 110);
        prevCategoryBtn.setVisualZIndex(0.5f);
        prevCategoryBtn.setSound(R.raw.button);
        prevCategoryBtn.onClick.add(new RunnableNoExcept("EditorMenu.prevCategoryBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.prevCategory();
                refreshMenu(world);
            }
        });
        add(prevCategoryBtn);

        NamedFigureButton nextObjectBtn = new NamedFigureButton("Next obj");
        nextObjectBtn.setSize(200, 100);
        nextObjectBtn.setPosition(-440, -100);
        nextObjectBtn.setVisualPosition(-440, -100);
        nextObjectBtn.setVisualZIndex(0.5f);
        nextObjectBtn.setSound(R.raw.button);
        nextObjectBtn.onClick.add(new RunnableNoExcept("EditorMenu.nextObjectBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.nextObject();
                refreshMenu(world);
            }
        });
        add(nextObjectBtn);

        NamedFigureButton prevObjectBtn = new NamedFigureButton("Prev obj");
        prevObjectBtn.setSize(200, 100);
        prevObjectBtn.setPosition(-440, -210);
        prevObjectBtn.setVisualPosition(-440, -210);
        prevObjectBtn.setVisualZIndex(0.5f);
        prevObjectBtn.setSound(R.raw.button);
        prevObjectBtn.onClick.add(new RunnableNoExcept("EditorMenu.prevObjectBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.prevObject();
                refreshMenu(world);
            }
        });
        add(prevObjectBtn);

        // Select, Create, Apply and Reset form the right column at x = 440, stepping down 110
        // units from y = 475 to 145.
        NamedFigureButton selectObjectBtn = new NamedFigureButton("Select");
        selectObjectBtn.setSize(200, 100);
        selectObjectBtn.setPosition(440, 475);
        selectObjectBtn.setVisualPosition(440, 475);
        selectObjectBtn.setVisualZIndex(0.5f);
        selectObjectBtn.setSound(R.raw.button);
        selectObjectBtn.onClick.add(new RunnableNoExcept("EditorMenu.selectObjectBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.selectObject();
                refreshMenu(world);
            }
        });
        add(selectObjectBtn);

        NamedFigureButton createObjectBtn = new NamedFigureButton("Create");
        createObjectBtn.setSize(200, 100);
        createObjectBtn.setPosition(440, 365);
        createObjectBtn.setVisualPosition(440, 365);
        createObjectBtn.setVisualZIndex(0.5f);
        createObjectBtn.setSound(R.raw.button);
        createObjectBtn.onClick.add(new RunnableNoExcept("EditorMenu.createObjectBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.createObject();
                refreshMenu(world);
            }
        });
        add(createObjectBtn);

        NamedFigureButton applyObjectBtn = new NamedFigureButton("Apply");
        applyObjectBtn.setSize(200, 100);
        applyObjectBtn.setPosition(440, 255);
        applyObjectBtn.setVisualPosition(440, 255);
        applyObjectBtn.setVisualZIndex(0.5f);
        applyObjectBtn.setSound(R.raw.button);
        applyObjectBtn.onClick.add(new RunnableNoExcept("EditorMenu.applyObjectBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.applyObject();
                refreshMenu(world);
            }
        });
        add(applyObjectBtn);

        NamedFigureButton resetObjectBtn = new NamedFigureButton("Reset");
        resetObjectBtn.setSize(200, 100);
        resetObjectBtn.setPosition(440, 145);
        resetObjectBtn.setVisualPosition(440, 145);
        resetObjectBtn.setVisualZIndex(0.5f);
        resetObjectBtn.setSound(R.raw.button);
        resetObjectBtn.onClick.add(new RunnableNoExcept("EditorMenu.resetObjectBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.resetObject();
                refreshMenu(world);
            }
        });
        add(resetObjectBtn);

        // The grid toggle is a local variable read by the move and rotate handlers further down,
        // so it must stay effectively final. It starts switched on, which lets those buttons work
        // from the first click.
        NamedFigureToggleButton gridBtn = new NamedFigureToggleButton("Grid");
        gridBtn.setToggle(true);
        gridBtn.setSize(200, 100);
        gridBtn.setPosition(-440, -500);
        gridBtn.setVisualPosition(-440, -500);
        gridBtn.setVisualZIndex(0.5f);
        gridBtn.setSound(R.raw.button);
        gridBtn.onClick.add(new RunnableNoExcept("EditorMenu.gridBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                // Hands the toggle's current state to the world so the world's grid mode and the
                // gate on the move and rotate buttons come from the same value.
                world.setGridMode(gridBtn.getState());
                refreshMenu(world);
            }
        });
        add(gridBtn);

        // Unlike the grid toggle, no initial state is set here, so the speed toggle starts in the
        // button's default state until the first click passes its state to setMoveSpeed.
        NamedFigureToggleButton speedBtn = new NamedFigureToggleButton("Speed");
        speedBtn.setSize(200, 100);
        speedBtn.setPosition(-440, -610);
        speedBtn.setVisualPosition(-440, -610);
        speedBtn.setVisualZIndex(0.5f);
        speedBtn.setSound(R.raw.button);
        speedBtn.onClick.add(new RunnableNoExcept("EditorMenu.speedBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                world.setMoveSpeed(speedBtn.getState());
                refreshMenu(world);
            }
        });
        add(speedBtn);

        // The four arrow buttons are fields because getMoveDirection reads their states. Up and
        // Down sit on the right at x = 440, and Left and Right share y = -810 on the left at x =
        // -440 and -230.
        upBtn = new NamedFigureButton("Up Obj");
        upBtn.setSize(200, 100);
        upBtn.setPosition(440, -700);
        upBtn.setVisualPosition(440, -700);
        upBtn.setVisualZIndex(0.5f);
        upBtn.setSound(R.raw.button);
        upBtn.onClick.add(new RunnableNoExcept("EditorMenu.upBtn") {
            @Override
            public void onRun() throws Exception {
                // With the grid toggle off the click is ignored entirely, including the refresh,
                // so the labels keep their previous values.
                if (gridBtn.getState()) {
                    EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                    // Each click moves the object by one unit step; Down, Left and Right below
                    // pass (0, -1), (-1, 0) and (1, 0) in the same way.
                    world.move(new Vector2(0, 1));
                    refreshMenu(world);
                }
            }
        });
        add(upBtn);

        downBtn = new NamedFigureButton("Down Obj");
        downBtn.setSize(200, 100);
        downBtn.setPosition(440, -810);
        downBtn.setVisualPosition(440, -810);
        downBtn.setVisualZIndex(0.5f);
        downBtn.setSound(R.raw.button);
        downBtn.onClick.add(new RunnableNoExcept("EditorMenu.downBtn") {
            @Override
            public void onRun() throws Exception {
                if (gridBtn.getState()) {
                    EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                    world.move(new Vector2(0, -1));
                    refreshMenu(world);
                }
            }
        });
        add(downBtn);

        leftBtn = new NamedFigureButton("Left Obj");
        leftBtn.setSize(200, 100);
        leftBtn.setPosition(-440, -810);
        leftBtn.setVisualPosition(-440, -810);
        leftBtn.setVisualZIndex(0.5f);
        leftBtn.setSound(R.raw.button);
        leftBtn.onClick.add(new RunnableNoExcept("EditorMenu.leftBtn") {
            @Override
            public void onRun() throws Exception {
                if (gridBtn.getState()) {
                    EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                    world.move(new Vector2(-1, 0));
                    refreshMenu(world);
                }
            }
        });
        add(leftBtn);

        rightBtn = new NamedFigureButton("Right Obj");
        rightBtn.setSize(200, 100);
        rightBtn.setPosition(-230, -810);
        rightBtn.setVisualPosition(-230, -810);
        rightBtn.setVisualZIndex(0.5f);
        rightBtn.setSound(R.raw.button);
        rightBtn.onClick.add(new RunnableNoExcept("EditorMenu.rightBtn") {
            @Override
            public void onRun() throws Exception {
                if (gridBtn.getState()) {
                    EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                    world.move(new Vector2(1, 0));
                    refreshMenu(world);
                }
            }
        });
        add(rightBtn);

        NamedFigureButton saveBtn = new NamedFigureButton("Save");
        saveBtn.setSize(200, 100);
        saveBtn.setPosition(-440, 475);
        saveBtn.setVisualPosition(-440, 475);
        saveBtn.setVisualZIndex(0.5f);
        saveBtn.setSound(R.raw.button);
        saveBtn.onClick.add(new RunnableNoExcept("EditorMenu.saveBtn") {
            @Override
            public void onRun() throws Exception {
                EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                // The current time is formatted into the default level name, so each save offers a
                // name unique to the second, such as a value in the form "yyyy MM dd HH mm ss".
                Calendar current = Calendar.getInstance();
                Date currentDate = current.getTime();
                // Locale.US keeps the digits ASCII whatever the device locale is. The pattern uses
                // only spaces as separators, the one separator Input's filter lets into the field.
                SimpleDateFormat dt = new SimpleDateFormat("yyyy MM dd HH mm ss", Locale.US);
                String defaultLevelName = dt.format(currentDate);
                String title = BucketContext.localization.get(R.string.editorMenuSaveTitle);
                String message = BucketContext.localization.get(R.string.editorMenuSaveMessage);
                // The dialog opens prefilled with the timestamp name, and the callback may run
                // after this handler has returned; it uses the world captured at click time.
                BucketContext.input.waitInput(title, message, defaultLevelName, new RunnableNoExceptT<String>("EditorMenu.saveBtn") {
                    @Override
                    protected void onRun(String levelName) throws Exception {
                        // A null name skips building, saving, tracking and refresh alike, so
                        // nothing is written.
                        if (levelName != null) {
                            // The level is built from the world's current contents under the
                            // chosen name, handed to the editor for saving, and only then reported
                            // to tracking.
                            LevelDescription level = world.buildLevel(levelName);
                            BucketContext.editor.save(level);
                            BucketContext.tracking.editorLevelSaved();

                            refreshMenu(world);
                        }
                    }
                });
            }
        });
        add(saveBtn);

        // Rotate right passes -1 and rotate left passes +1, the same sign convention
        // getRotationDirection uses; both are gated by the grid toggle like the arrow buttons.
        rotateRightBtn = new NamedFigureButton("Rotate >");
        rotateRightBtn.setSize(200, 100);
        rotateRightBtn.setPosition(440, -370);
        rotateRightBtn.setVisualPosition(440, -370);
        rotateRightBtn.setVisualZIndex(0.5f);
        rotateRightBtn.setSound(R.raw.button);
        rotateRightBtn.onClick.add(new RunnableNoExcept("EditorMenu.rotateRightBtn") {
            @Override
            public void onRun() throws Exception {
                if (gridBtn.getState()){
                    EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                    world.rotate(-1);
                    refreshMenu(world);
                }
            }
        });
        add(rotateRightBtn);

        rotateLeftBtn = new NamedFigureButton("Rotate <");
        rotateLeftBtn.setSize(200, 100);
        rotateLeftBtn.setPosition(440, -480);
        rotateLeftBtn.setVisualPosition(440, -480);
        rotateLeftBtn.setVisualZIndex(0.5f);
        rotateLeftBtn.setSound(R.raw.button);
        rotateLeftBtn.onClick.add(new RunnableNoExcept("EditorMenu.rotateLeftBtn") {
            @Override
            public void onRun() throws Exception {
                if (gridBtn.getState()){
                    EditorWorld world = (EditorWorld) BucketContext.content.getWorld();
                    world.rotate(1);
                    refreshMenu(world);
                }
            }
        });
        add(rotateLeftBtn);
    }

    /**
     * Sums one unit per arrow button whose state is true, starting from new Vector2(). With Up and
     * Right both true it adds 1 to Y and 1 to X; Up and Down together cancel on Y. It relies on
     * onInitialized having set the button fields.
     */
    public Vector2 getMoveDirection() {
        Vector2 direction = new Vector2();
        if (upBtn.getState()) direction.addToY(1);
        if (downBtn.getState()) direction.addToY(-1);
        if (leftBtn.getState()) direction.addToX(-1);
        if (rightBtn.getState()) direction.addToX(1);
        return direction;
    }

    /**
     * Left counts +1 and right -1, so left alone gives 1, right alone gives -1, and both or
     * neither give 0.
     */
    public int getRotationDirection() {
        int direction = 0;
        if (rotateLeftBtn.getState()) direction++;
        if (rotateRightBtn.getState()) direction--;
        return direction;
    }

    /**
     * Rewrites every info label from the world's current cursor, selection and name, then moves
     * the red marker; each button handler calls it after its edit.
     */
    public void refreshMenu(EditorWorld world) {
        positionLabel.setValue(String.format("Position: %s", world.getCursorPosition().toString()));
        // The angle uses Locale.US with %f, giving six decimals and a dot separator whatever the
        // device locale, so 90 is shown as "Angle: 90.000000"; the other labels use the default
        // locale.
        angleLabel.setValue(String.format(Locale.US, "Angle: %f", world.getCursorAngle()));
        currentCategoryLabel.setValue(String.format("Current category: %s", world.getSelectedCategoryName()));
        currentObjectLabel.setValue(String.format("Current object: %s", world.getSelectedObjectName()));

        String levelName = world.getLevelName();
        // A null level name leaves the label unchanged, so it keeps "Name: unknown" or the last
        // name shown.
        if (levelName != null)
            nameLabel.setValue(String.format("Name: %s", levelName));

        // Map the cursor's world X coordinate onto menu coordinates
        Screen screen = GameContext.renderer.getScreen();
        // Scales the cursor's world X into menu units: the etalon width times X over 20 times the
        // screen's aspect, the camera's width. For example, X = 10 on a 1080 by 1920 screen gives
        // 1080 * 10 / 11.25 = 960. Y is always 0, so the marker only tracks horizontal position.
        float x = screen.getEtalonWidth() * world.getCursorPosition().getX() / (20.0f * screen.getEtalonAspect());
        cursor.setPosition(x, 0);
    }

    /**
     * The back action matches the menu button and returns to MainState.
     */
    @Override
    protected void backPressed() {
        BucketContext.contentState.set(new MainState());
    }

}
