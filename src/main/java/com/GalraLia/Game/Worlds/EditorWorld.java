/*
 * Runs the level editor, where a cursor with a position and angle moves over the world. One object
 * at a time can be created from the chosen category and name, or picked from the world, then
 * moved, rotated and applied. Applied objects are kept as level descriptions keyed by object id,
 * and buildLevel turns them, plus a fixed rope, bucket, level end, coin policy and random music
 * track, into a LevelDescription. In grid mode the cursor moves in whole steps through move and
 * rotate and is snapped to the step size. With the grid off, a bound subprogram moves it each
 * frame from the menu's directions, and the camera follows the cursor's height.
 */
package com.GalraLia.Game.Worlds;

import android.util.LongSparseArray;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Menus.Selector;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Objects.Descriptions.DescriptionPart;
import com.GalraLia.Base.Objects.Properties.BodyProperties;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.Properties.PropertiesPart;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.ConvexHull;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Base.Resources.Sources.DescriptionSource;
import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Base.Worlds.BaseWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.EditorStartArgs;
import com.GalraLia.Game.Levels.Descriptions.LevelBucketDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelMusicDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelObjectDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelRopeDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelSubprogramDescription;
import com.GalraLia.Game.Menus.EditorMenu;
import com.GalraLia.Game.Subprograms.Properties.CollectCoinsPolicyProperties;

import java.util.Random;

public class EditorWorld extends BaseWorld {

    /**
     * These are the default physics bounds, used when no level is loaded and always written by
     * buildLevel. They are passed to setBounds in the order X1, Y1, X2, Y2.
     */
    private static final float worldBoundY1 = 20;
    private static final float worldBoundY2 = -150;

    private static final float worldBoundX1 = 5;
    private static final float worldBoundX2 = -5;

    /**
     * This is the step length per move call and the per-second scale in free mode. It is also the
     * grid size that roundPosition snaps to, and setMoveSpeed picks the fast value.
     */
    private static final float normalSpeed = 0.5f;
    private static final float fastSpeed = 2.5f;

    /**
     * This is the rotation step in the same units as cursorAngle, and also the angle grid used by
     * roundPosition.
     */
    private static final float normalRotation = 22.5f;
    private static final float fastRotation = 90f;

    /**
     * These are the content source names cycled by the category selector. Each name is loaded as a
     * ContentSource whose names fill the object selector.
     */
    private static final String[] categories
            = {"staticObjects",
            "dangerStaticObjects",
            "collects",
            "unstableObjects",
            "spheres",
            "dangerObjects"};

    private Vector2 cursorPosition;
    private float cursorAngle;

    private Selector categorySelector;
    private Selector objectSelector;

    /**
     * Holds the descriptions that buildLevel will save, keyed by object id. The object in
     * currentObject is left out until applyObject puts it back.
     */
    private LongSparseArray<LevelObjectDescription> objects;
    /**
     * This object follows the cursor while it is being placed or edited, and is null when nothing
     * is held.
     */
    private WorldObject<?, ?> currentObject;

    private String levelName;

    private float moveSpeed;
    private float rotationSpeed;

    private boolean gridEnabled;

    /**
     * May be null, in which case the editor starts with an empty level and the default bounds.
     */
    private final EditorStartArgs args;

    public EditorWorld(EditorStartArgs args) {
        this.args = args;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        cursorPosition = new Vector2(0, -5);
        cursorAngle = 0;

        objects = new LongSparseArray<>();

        moveSpeed = normalSpeed;
        rotationSpeed = normalRotation;

        gridEnabled = true;

        // Each category change builds a new object selector from that category's content names and
        // releases the names right after. objectSelector is assigned only in this callback, so the
        // methods that use it depend on it having run. Changing the object discards the held
        // object through resetObject.
        categorySelector = new Selector(categories, new Selector.Callback() {
            @Override
            public void onChange(String current) {
                ContentNames names
                        = BucketContext.resources.getContent(new ContentSource(current));
                objectSelector = new Selector(names.names, new Selector.Callback() {
                    @Override
                    public void onChange(String current) {
                        resetObject();
                    }
                });
                objectSelector.set();
                BucketContext.resources.release(names);
            }
        });

        categorySelector.set();

        if (args == null) {
            loadLevel(null);
        } else {
            LevelDescription level = BucketContext.editor.load(args.levelName);
            loadLevel(level);
        }
    }

    /**
     * Sets the physics bounds from the level or the defaults, recreates each saved object in
     * editor mode and records its description under the new object id. It then binds the free-move
     * subprogram and the cursor camera and refreshes the menu. levelName stays unset for a null
     * level.
     */
    private void loadLevel(LevelDescription level) {
        if (level == null) {

            BucketContext.physics.setBounds(worldBoundX1, worldBoundY1, worldBoundX2, worldBoundY2);
        } else {

            levelName = level.getName();

            BucketContext.physics.setBounds(level.worldBoundX1, level.worldBoundY1,
                    level.worldBoundX2, level.worldBoundY2);

            for (LevelObjectDescription objDesc : level.objects) {
                WorldObject<?, ?> object = create(objDesc);
                objects.put(object.getId(), objDesc);
                add(object);
            }
        }

        bind(new Subprogram() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate() {
                // Free movement runs only with the grid off, and steps are scaled by frame delta.
                // For example, direction (1, 0) with moveSpeed 0.5 and delta 0.02 moves the cursor
                // and the held object by 0.01.
                if (!gridEnabled) {
                    EditorMenu menu = (EditorMenu) BucketContext.content.getMenu();

                    float delta = BucketContext.content.getDelta();

                    Vector2 posDirection = menu.getMoveDirection();

                    Vector2 posDelta = posDirection.getMultiply(moveSpeed * delta);

                    cursorPosition.add(posDelta);

                    if (currentObject != null) {
                        currentObject.move(posDelta);
                    }

                    int rotationDirection = menu.getRotationDirection();

                    float rotationDelta = rotationDirection * rotationSpeed * delta;

                    cursorAngle += rotationDelta;

                    if (currentObject != null) {
                        currentObject.rotate(rotationDelta);
                    }

                    menu.refreshMenu(EditorWorld.this);
                }
            }
        });

        bind(new Camera(new Camera.Setter() {

            @Override
            public void set(Camera.Data camera) {
                // Shows a band 20 units tall centred on the cursor height, with a width of 20
                // units scaled by the screen's etalon aspect and fixed on x.
                Screen screen = BucketContext.renderer.getScreen();
                camera.top = cursorPosition.getY() + 10;
                camera.bottom = cursorPosition.getY() + -10;
                camera.left = screen.getEtalonAspect() * -10;
                camera.right = screen.getEtalonAspect() * 10;
            }
        }));

        EditorMenu menu = (EditorMenu) BucketContext.content.getMenu();
        menu.refreshMenu(this);
    }

    /**
     * Creates an editor-mode object from its saved description and binds each listed subprogram.
     * The unchecked cast returns whatever type the caller expects.
     */
    private static <T extends WorldObject<?, ?>> T create(LevelObjectDescription desc) {
        WorldObject<?, ?> object = BucketContext.factory.createObject(desc.descriptionName,
                CreateType.EDITOR, desc.properties);

        for (LevelSubprogramDescription subprogramDesc : desc.subprogramDescriptions) {
            ISubprogram subprogram
                    = BucketContext.factory.createSubprogram(subprogramDesc.name,
                    subprogramDesc.properties);
            object.bind(subprogram);
        }
        return (T) object;
    }

    public void nextCategory() {
        categorySelector.next();
    }

    public void prevCategory() {
        categorySelector.prev();
    }

    public void nextObject() {
        objectSelector.next();
    }

    public void prevObject() {
        objectSelector.prev();
    }

    /**
     * Discards any held, unapplied object first. It then creates the selected object with empty
     * properties and offsets it by the cursor position and angle.
     */
    public void createObject() {
        resetObject();

        currentObject = BucketContext.factory.createObject(objectSelector.getCurrent(),
                CreateType.EDITOR, new Properties());

        add(currentObject);

        if (currentObject != null) {
            currentObject.move(cursorPosition);
            currentObject.rotate(cursorAngle);
        }
    }

    /**
     * Drops any held object, then takes the first object in the world whose enabled body's convex
     * hull contains the cursor. The cursor jumps to that body's position and angle, and the
     * object's description is removed from the saved map. If resetObject is called before
     * applyObject, the object leaves both the world and the level.
     */
    public void selectObject() {
        resetObject();

        for (WorldObject<?, ?> object : super.objects) {
            for (IBody body : object.getBodies()) {
                if (body.isEnabled()) {
                    ConvexHull hull = new ConvexHull(body.getVertices());

                    if (hull.contains(cursorPosition)) {
                        currentObject = object;
                        cursorPosition.setFrom(body.getPosition());
                        cursorAngle = body.getAngle();
                        objects.remove(currentObject.getId());

                        if (gridEnabled) {
                            roundPosition();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Saves the held object under its id with fresh properties placed at the cursor and an empty
     * subprogram list. It then stops holding it, so the object stays in the world but no longer
     * follows the cursor.
     */
    public void applyObject() {
        if (currentObject != null) {
            Description description = currentObject.getDescription();

            LevelObjectDescription obj = new LevelObjectDescription();
            obj.descriptionName = description.getKey().getName();
            obj.subprogramDescriptions = new LevelSubprogramDescription[0];

            createProperties(obj, cursorPosition, cursorAngle);

            objects.put(currentObject.getId(), obj);

            currentObject = null;
        }
    }

    /**
     * Removes the held object from the world. An applied object is no longer held, so it is not
     * affected.
     */
    public void resetObject() {
        if (currentObject != null) {
            remove(currentObject);
            currentObject = null;
        }
    }

    /**
     * Rotates by one step per unit of direction. For example, -1 at normal speed turns the cursor
     * and the held object by -22.5.
     */
    public void rotate(int direction) {
        float delta = direction * rotationSpeed;
        cursorAngle += delta;
        if (currentObject != null) {
            currentObject.rotate(delta);
        }
    }

    public void move(Vector2 direction) {
        Vector2 delta = direction.getMultiply(moveSpeed);
        cursorPosition.add(delta);
        if (currentObject != null) {
            currentObject.move(delta);
        }
    }

    /**
     * Turning the grid on snaps the cursor at once, while turning it off leaves the position as it
     * is.
     */
    public void setGridMode(boolean value) {
        gridEnabled = value;

        if (gridEnabled) {
            roundPosition();
        }
    }

    /**
     * Java's % keeps the dividend's sign, so values are cut toward zero to a multiple of the
     * current step. With step 0.5, x 1.3 becomes 1.0 and -1.3 becomes -1.0, and with step 22.5 an
     * angle of 30 becomes 22.5. Bodies of the held object are shifted by the same amounts so they
     * stay with the cursor.
     */
    private void roundPosition() {
        float x = cursorPosition.getX() % moveSpeed;
        float y = cursorPosition.getY() % moveSpeed;
        float angle = cursorAngle % rotationSpeed;

        cursorPosition.addToX(-x);
        cursorPosition.addToY(-y);
        cursorAngle -= angle;

        if (currentObject != null) {
            for (IBody body : currentObject.getBodies()) {
                body.addPosition(-x, -y);
                body.addAngle(-angle);
            }
        }
    }

    /**
     * Switches both step sizes together, which also changes the grid used by later snapping.
     */
    public void setMoveSpeed(boolean value) {
        moveSpeed = value ? fastSpeed : normalSpeed;
        rotationSpeed = value ? fastRotation : normalRotation;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getSelectedCategoryName() {
        return categorySelector.getCurrent();
    }

    public String getSelectedObjectName() {
        return objectSelector.getCurrent();
    }

    public Vector2 getCursorPosition() {
        return cursorPosition;
    }

    public float getCursorAngle() {
        return cursorAngle;
    }

    /**
     * Copies the saved descriptions in ascending id order, the order LongSparseArray keeps. It
     * adds a rope at (0, 16), a bucket at (0, -3.75), an end marker, a coin policy with 3 coins
     * and a random track at half volume on each side. The bounds written are the class constants.
     */
    public LevelDescription buildLevel(String name) {

        levelName = name;

        LevelDescription level = new LevelDescription(new StringResourceKey(levelName));

        level.objects = new LevelObjectDescription[objects.size()];
        for (int i = 0, objectsSize = objects.size(); i < objectsSize; i++) {
            level.objects[i] = objects.valueAt(i);
        }

        level.rope = new LevelRopeDescription();
        level.rope.descriptionName = "SimpleRope";
        level.rope.subprogramDescriptions = new LevelSubprogramDescription[0];
        createProperties(level.rope, new Vector2(0, 16), 0);

        level.bucket = new LevelBucketDescription();
        level.bucket.descriptionName = "SimpleBucket";
        level.bucket.subprogramDescriptions = new LevelSubprogramDescription[0];
        createProperties(level.bucket, new Vector2(0, -3.75f), 0);

        level.worldBoundX1 = worldBoundX1;
        level.worldBoundX2 = worldBoundX2;
        level.worldBoundY1 = worldBoundY1;
        level.worldBoundY2 = worldBoundY2;

        level.startLevel = 0;
        level.finishLevel = findFinishLevel(level.objects);

        level.coinsPolicy = new LevelSubprogramDescription();
        level.coinsPolicy.name = "CollectCoinsPolicySubprogram";
        level.coinsPolicy.properties = new CollectCoinsPolicyProperties(3);

        level.end = new LevelObjectDescription();
        level.end.descriptionName = "levelEnd";
        level.end.subprogramDescriptions = new LevelSubprogramDescription[0];
        // The end marker sits 2 units above the finish level, for example at -17 for a finish of
        // -15.
        createProperties(level.end, new Vector2(0, level.finishLevel - 2), 0);

        level.musicDescription = new LevelMusicDescription();
        level.musicDescription.trackName = getRandomTrack();
        level.musicDescription.leftVolume = 0.5f;
        level.musicDescription.rightVolume = 0.5f;

        // Ids are renumbered from 1 in a fixed order: rope 1, bucket 2, end 3, then saved objects
        // 4, 5 and so on, replacing any ids held before.
        int id = 0;

        level.rope.properties.id = ++id;

        level.bucket.properties.id = ++id;

        level.end.properties.id = ++id;
        for (LevelObjectDescription desc : level.objects) {
            desc.properties.id = ++id;
        }

        return level;
    }

    /**
     * Looks up the named description to learn its body ids and state part count. Every body in the
     * const part and in each state part gets the same position and angle. The description is
     * released in finally even if building fails.
     */
    private void createProperties(LevelObjectDescription levelDesc, Vector2 position, float angle) {
        Description desc = BucketContext.resources.getDescription(new DescriptionSource(levelDesc.descriptionName));

        try {
            levelDesc.properties = new Properties(0, desc.stateParts.length);

            setPartBodyProperties(desc.constPart, levelDesc.properties.constPart, position, angle);

            for (int i = 0; i < desc.stateParts.length; i++) {
                setPartBodyProperties(desc.stateParts[i], levelDesc.properties.stateParts[i], position, angle);
            }
        } finally {
            BucketContext.resources.release(desc);
        }
    }

    /**
     * Creates one BodyProperties per described body, carrying that body's id and a new Vector2
     * built from the position, so the bodies do not share one vector.
     */
    private void setPartBodyProperties(DescriptionPart descPart, PropertiesPart propsPart, Vector2 position, float angle) {
        propsPart.bodies = new BodyProperties[descPart.bodies.length];

        for (int i = 0; i < descPart.bodies.length; i++) {
            BodyDescription bodyDesc = descPart.bodies[i];
            BodyProperties bodyProps = new BodyProperties();
            bodyProps.id = bodyDesc.id;
            bodyProps.position = new Vector2(position);
            bodyProps.angle = angle;
            propsPart.bodies[i] = bodyProps;
        }
    }

    /**
     * Finds the lowest body y over all parts of all objects, starting from -10 so that higher
     * levels still reach at least -10.
     */
    private float findFinishLevel(LevelObjectDescription[] objects) {
        float minY = -10f;

        for (LevelObjectDescription object : objects) {
            minY = findMinY(minY, object.properties.constPart);

            for (PropertiesPart part : object.properties.stateParts)
                minY = findMinY(minY, part);
        }

        // Round the lowest point down to the next multiple of the level interval
        int steps = (int) (minY / -5f) + 1;

        // The result is always at least one interval below the lowest point. minY -12 gives 2.4,
        // cast to 2, plus 1 is 3, so -15, while an exact -15 gives 4 steps, so -20, and no objects
        // gives -15.
        return steps * -5f;
    }

    /**
     * Parts with no bodies array leave minY unchanged.
     */
    private float findMinY(float minY, PropertiesPart part) {
        if (part.bodies != null) {
            for (BodyProperties properties : part.bodies) {
                float y = properties.position.getY();
                if (y < minY) {
                    minY = y;
                }
            }
        }
        return minY;
    }

    /**
     * Picks a name from the music content with a time-seeded Random, and an empty list makes
     * nextInt throw. The names are released in finally.
     */
    private String getRandomTrack() {
        ContentNames names = BucketContext.resources.getContent(new ContentSource("music"));
        try {
            Random rnd = new Random(System.currentTimeMillis());
            int index = rnd.nextInt(names.names.size());
            return names.names.get(index);
        } finally {
            BucketContext.resources.release(names);
        }
    }
}
