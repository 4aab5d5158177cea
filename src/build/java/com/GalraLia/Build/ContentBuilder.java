package com.GalraLia.Build;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Entities.Image;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.ParticleImagesSet;
import com.GalraLia.Base.Resources.Entities.TiledImage;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Game.Skills.SkillDescription;
import com.GalraLia.Game.Skills.SkillLevel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Builds the assets the game reads: the screens' images, figures, particles and fonts, the start
 * content lists and the skills, then the gameplay content of GameContentBuilder. Maven runs it
 * after compiling, with the output assets folder as the only argument. Every placeholder is one
 * solid shape (its quad) over a solid texture; a button with no label of its own carries a word on
 * it, or an arrow where the menus turn it, and pressed images are darker than their plain ones.
 */
public class ContentBuilder {

    /**
     * The font every label font is rendered from.
     */
    private static final String fontFile = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /**
     * Transparent pixels around each glyph in a font page, so filtering never reads a neighbour.
     */
    private static final int glyphPadding = 1;

    /**
     * Words and arrows on the light placeholders.
     */
    private static final Color dark = new Color(30, 30, 40);

    /**
     * The output assets folder, set by main before anything is written.
     */
    private static File root;

    /**
     * DejaVu Sans (fontFile), loaded once by main; the fonts and the button words derive their
     * sizes from it.
     */
    private static Font dejaVu;

    public static void main(String[] args) throws Exception {
        root = new File(args[0]);
        dejaVu = Font.createFont(Font.TRUETYPE_FONT, new File(fontFile));

        buildImages();
        buildFigures();
        buildParticles();
        buildFonts();
        buildContent();
        buildSkills();

        GameContentBuilder.build();
    }

    /**
     * Java-serializes the object to the asset path, e.g. "Images/logo1.img".
     */
    public static void write(String assetPath, Object serializable) {
        try (ObjectOutputStream stream = new ObjectOutputStream(open(assetPath))) {
            stream.writeObject(serializable);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes Textures/<name>.png, an 8x8 image of one colour (alpha included).
     */
    public static void texture(String name, Color color) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 8, 8);
        graphics.dispose();
        png("Textures/" + name + ".png", image);
    }

    /**
     * Writes Images/<name>.img: a quad centred on the origin (see quad) over the whole texture.
     * Sprites that are given a size use halves of 0.5; unsized ones take their size in model units.
     */
    public static void image(String name, String textureName, float halfWidth, float halfHeight) {
        Image image = newImage(new StringResourceKey(name));
        image.textureName = textureName;
        image.geometry = quad(halfWidth, halfHeight);
        write("Images/" + name + ".img", image);
    }

    /**
     * Two counter-clockwise triangles of (x, y, u, v), v pointing down: top-left, bottom-left,
     * top-right, then bottom-left, bottom-right, top-right (24 floats).
     */
    public static float[] quad(float halfWidth, float halfHeight) {
        return new float[] {
                -halfWidth, halfHeight, 0, 0,
                -halfWidth, -halfHeight, 0, 1,
                halfWidth, halfHeight, 1, 0,
                -halfWidth, -halfHeight, 0, 1,
                halfWidth, -halfHeight, 1, 1,
                halfWidth, halfHeight, 1, 0
        };
    }

    /**
     * Every image the screens request by name.
     */
    private static void buildImages() {
        // Screen backgrounds; labels are white, gray, blue or yellow, so these stay dark.
        solidImage("background", new Color(26, 30, 52));
        solidImage("splash", new Color(42, 28, 72));
        solidImage("logo1", new Color(60, 140, 120));
        solidImage("logo2", new Color(150, 120, 60));

        // Buttons: each pressed image is darker than its plain one. The unturned arrows point the
        // way of the button that shows them at angle 0: next page, left and up; the menus turn
        // them 180 degrees for previous page, right and down.
        labelImage("menuBtn", new Color(200, 200, 210), "Menu", dark);
        labelImage("pressedMenuBtn", new Color(90, 110, 160), "Menu", Color.WHITE);
        arrowImage("nextBtn", new Color(120, 180, 255), dark, 0);
        arrowImage("pressedNextBtn", new Color(42, 90, 160), Color.WHITE, 0);
        labelImage("pressedYellowNextBtn", new Color(255, 224, 64), "Next", dark);
        labelImage("retryBtn", new Color(120, 210, 120), "Retry", dark);
        labelImage("pressedRetryBtn", new Color(46, 125, 50), "Retry", Color.WHITE);
        arrowImage("gameBtn", new Color(255, 255, 255, 90), Color.WHITE, 180);
        arrowImage("pressedGameBtn", new Color(76, 158, 255, 160), Color.WHITE, 180);
        arrowImage("gameUpDownBtn", new Color(255, 255, 255, 90), Color.WHITE, 90);
        arrowImage("pressedGameUpDownBtn", new Color(76, 158, 255, 160), Color.WHITE, 90);

        // Icons; the menus tint them, so they are light.
        labelImage("newSorting", new Color(235, 235, 235), "New", dark);
        labelImage("voteSorting", new Color(200, 235, 200), "Votes", dark);
        labelImage("downloadSorting", new Color(235, 215, 190), "Downloads", dark);
        labelImage("loupe", new Color(230, 230, 230), "Search", dark);
        solidImage("coinMenu", new Color(255, 210, 60));
        solidImage("time", new Color(230, 230, 230));
        solidImage("rootCircle", new Color(255, 230, 140));
        solidImage("rootCircleGray", new Color(110, 110, 110));
        solidImage("rootCircleSmall", new Color(255, 230, 140));
        solidImage("skillsTracery", new Color(255, 255, 255));

        // Win and lose screens, damage flash and the game HUD bars.
        solidImage("popupWin", new Color(60, 160, 90));
        solidImage("popupLose", new Color(170, 50, 50));
        solidImage("damageCorner", new Color(200, 20, 20, 115));
        solidImage("healthProgressBackground", new Color(40, 40, 40, 200));
        solidImage("healthProgressBack", new Color(220, 50, 50));
        solidImage("healthProgressMiddle", new Color(220, 50, 50));
        solidImage("healthProgressFront", new Color(220, 50, 50));
        solidImage("levelProgressTop", new Color(150, 200, 255));
        solidImage("levelProgressTopLine", new Color(150, 200, 255));
        solidImage("levelProgressMiddle", new Color(255, 220, 60));
        solidImage("levelProgressBottom", new Color(110, 110, 110));
        solidImage("levelProgressBottomLine", new Color(110, 110, 110));

        // The game background is never sized, so its quads are in menu units: the top covers
        // y -51..960 at 454.5, the middle and bottom rise with progress from 85 and -456.
        texture("gameBackgroundTop", new Color(40, 30, 70));
        image("gameBackgroundTop", "gameBackgroundTop", 640f, 505.5f);
        texture("gameBackgroundMiddle", new Color(55, 40, 90));
        image("gameBackgroundMiddle", "gameBackgroundMiddle", 640f, 350f);
        texture("gameBackgroundBottom", new Color(30, 25, 50));
        image("gameBackgroundBottom", "gameBackgroundBottom", 640f, 600f);

        // Three smoke layers of 3840 by 813 tile this three times across.
        texture("gameBackgroundSmoke", new Color(200, 190, 230, 70));
        TiledImage smoke = new TiledImage(new StringResourceKey("gameBackgroundSmoke"));
        smoke.textureName = "gameBackgroundSmoke";
        smoke.start = new Vector2(0f, 0f);
        smoke.size = new Vector2(1f, 1f);
        smoke.width = 1280f;
        smoke.height = 813f;
        write("TiledImages/gameBackgroundSmoke.img", smoke);
    }

    /**
     * Every figure the screens request, in menu units except the world-sized activator frame. The
     * points run clockwise (the fill triangulation needs it) and are white, so the colours the
     * menus set show as they are.
     */
    private static void buildFigures() {
        rectangleFigure("smallButton", -100f, -50f, 100f, 50f);
        rectangleFigure("middleButton", -190f, -55f, 190f, 55f);
        rectangleFigure("largeButton", -350f, -70f, 350f, 70f);
        rectangleFigure("largeButton2", -325f, -45f, 325f, 45f);
        rectangleFigure("squareButton", -100f, -100f, 100f, 100f);
        rectangleFigure("square", -0.5f, -0.5f, 0.5f, 0.5f);
        // Frame around the 200 by 200 active skill image.
        rectangleFigure("selectedSkill", -120f, -120f, 120f, 120f);
        // Popup frames: the win popup spans the caption at 585 down to the buttons at -390, the
        // lose popup the caption at 365 down to the buttons at -95.
        rectangleFigure("winMenuBackground", -420f, -520f, 420f, 690f);
        rectangleFigure("loseMenuBackground", -420f, -225f, 420f, 470f);
        // Hint background around a label at most 670 wide.
        rectangleFigure("wizardTextBackground", -360f, -130f, 360f, 130f);
        // Tutorial frames around the 109 by 267 and 144 by 144 sprites and the 200 by 200 skill
        // button; the activator frame is drawn in the world, 2 units wide.
        rectangleFigure("wizardRectSelection", -65f, -144f, 65f, 144f);
        rectangleFigure("wizardSquareSelection", -82f, -82f, 82f, 82f);
        rectangleFigure("wizardBigSquareSelection", -110f, -110f, 110f, 110f);
        rectangleFigure("wizardSquareActivatorSelection", -1f, -1f, 1f, 1f);
        circleFigure("circle24", 12f);
        circleFigure("circle50", 25f);
    }

    /**
     * The menu background particles and the leaves that static objects scatter.
     */
    private static void buildParticles() {
        particleImage("particle3", new Color(255, 255, 255));

        particleImagesSet("particleLeafGreen", new Color(90, 190, 70));
        particleImagesSet("particleLeafRed", new Color(210, 60, 40));
    }

    /**
     * The two label fonts, DejaVu Sans at 48 and 96 pixels.
     */
    private static void buildFonts() {
        font("arial48", dejaVu.deriveFont(48f), 48, 512);
        font("arial96", dejaVu.deriveFont(96f), 96, 1024);
    }

    /**
     * The content lists read at start: the music tracks (raw resources) and the skills.
     */
    private static void buildContent() {
        contentNames("music", "menu", "background1", "background2", "background3", "background4", "background5");
        contentNames("skills",
                "activeDamage", "activeJumpDamage", "activeRegen", "activeCoins",
                "passiveDamage", "passiveJumpDamage", "passiveActivators", "passiveTime");
    }

    /**
     * The eight skills BucketActivity registers. The start skills own level 1 from the first run,
     * so their first level is free. Description parameters are the format arguments of each
     * description string, in order.
     */
    private static void buildSkills() {
        SkillLevel[] levels;

        // Absorbs damageOperationsCount hits during activeTimeSeconds.
        levels = new SkillLevel[] { level(0, "2", "5"), level(4, "3", "7"), level(8, "4", "9") };
        for (int i = 0; i < levels.length; i++) {
            levels[i].activeTimeSeconds = 5 + 2 * i;
            levels[i].damageOperationsCount = 2 + i;
        }
        skill("activeDamage", "ActiveDamageSkill", true, true, "activeDamageSkillDescription",
                new Color(255, 240, 150), "Shield", levels);

        levels = new SkillLevel[] { level(2, "5"), level(4, "8"), level(8, "11") };
        for (int i = 0; i < levels.length; i++) {
            levels[i].activeTimeSeconds = 5 + 3 * i;
        }
        skill("activeJumpDamage", "ActiveJumpDamageSkill", true, false, "activeJumpDamageDescription",
                new Color(170, 220, 255), "Jump", levels);

        // Heals regenHpPerSec every second of activeTimeSeconds.
        levels = new SkillLevel[] { level(2, "5", "5"), level(4, "8", "6"), level(8, "12", "7") };
        float[] regen = { 5f, 8f, 12f };
        for (int i = 0; i < levels.length; i++) {
            levels[i].activeTimeSeconds = 5 + i;
            levels[i].regenHpPerSec = regen[i];
        }
        skill("activeRegen", "ActiveRegenSkill", true, false, "activeRegenSkillDescription",
                new Color(170, 255, 170), "Regen", levels);

        // Each coin gains additionalCoinsCount more; a chance of 100 percent passes every roll.
        levels = new SkillLevel[] { level(2, "2", "5"), level(4, "2", "8"), level(8, "3", "8") };
        int[] coins = { 1, 1, 2 };
        int[] seconds = { 5, 8, 8 };
        for (int i = 0; i < levels.length; i++) {
            levels[i].activeTimeSeconds = seconds[i];
            levels[i].additionalCoinsCount = coins[i];
            levels[i].additionalCoinsChance = 100;
        }
        skill("activeCoins", "ActiveCoinsSkill", true, false, "activeCoinsDescription",
                new Color(255, 200, 120), "Coins", levels);

        levels = new SkillLevel[] { level(0, "10"), level(4, "20"), level(8, "30") };
        for (int i = 0; i < levels.length; i++) {
            levels[i].damageDecreasePercents = 10 * (i + 1);
        }
        skill("passiveDamage", "PassiveDamageSkill", false, true, "passiveDamageSkillDescription",
                new Color(220, 200, 255), "Armor", levels);

        levels = new SkillLevel[] { level(2, "15"), level(4, "30"), level(8, "45") };
        for (int i = 0; i < levels.length; i++) {
            levels[i].damageDecreasePercents = 15 * (i + 1);
        }
        skill("passiveJumpDamage", "PassiveJumpDamageSkill", false, false, "passiveJumpDamageDescription",
                new Color(160, 240, 240), "Leap", levels);

        // Heals hpForActivator for every activator taken.
        levels = new SkillLevel[] { level(2, "10"), level(4, "20"), level(8, "30") };
        for (int i = 0; i < levels.length; i++) {
            levels[i].hpForActivator = 10 * (i + 1);
        }
        skill("passiveActivators", "PassiveActivatorsSkill", false, false, "passiveActivatorsSkillDescription",
                new Color(255, 170, 200), "Heal", levels);

        levels = new SkillLevel[] { level(2, "20"), level(4, "40"), level(8, "60") };
        for (int i = 0; i < levels.length; i++) {
            levels[i].bonusTimePercents = 20 * (i + 1);
        }
        skill("passiveTime", "PassiveTimeSkill", false, false, "passiveTimeSkillDescription",
                new Color(230, 230, 230), "Time", levels);
    }

    /**
     * A unit image over a texture of its own name, for sprites the menus size.
     */
    private static void solidImage(String name, Color color) {
        solidImage(name, color, 0.5f, 0.5f);
    }

    /**
     * A centred image of the given halves over a texture of its own name in one colour.
     */
    static void solidImage(String name, Color color, float halfWidth, float halfHeight) {
        texture(name, color);
        image(name, name, halfWidth, halfHeight);
    }

    /**
     * A unit image whose texture is the word in textColor, DejaVu Sans at 24 pixels, on the colour,
     * just big enough for the word.
     */
    private static void labelImage(String name, Color color, String word, Color textColor) {
        Font font = dejaVu.deriveFont(24f);
        Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = measure.getFontMetrics(font);
        measure.dispose();
        int padding = 4;
        BufferedImage image = new BufferedImage(metrics.stringWidth(word) + 2 * padding,
                metrics.getAscent() + metrics.getDescent() + 2 * padding, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        setHints(graphics);
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(textColor);
        graphics.setFont(font);
        graphics.drawString(word, padding, padding + metrics.getAscent());
        graphics.dispose();
        png("Textures/" + name + ".png", image);
        image(name, name, 0.5f, 0.5f);
    }

    /**
     * A unit image whose 32 by 32 texture is a filled triangle in arrowColor on the colour,
     * pointing degrees counter-clockwise from the right (0 right, 90 up, 180 left).
     */
    private static void arrowImage(String name, Color color, Color arrowColor, int degrees) {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(color);
        graphics.fillRect(0, 0, 32, 32);
        // Texture y points down, so a counter-clockwise turn is a negative angle.
        graphics.rotate(-Math.toRadians(degrees), 16, 16);
        graphics.setColor(arrowColor);
        graphics.fillPolygon(new int[] { 7, 7, 26 }, new int[] { 5, 27, 16 }, 3);
        graphics.dispose();
        png("Textures/" + name + ".png", image);
        image(name, name, 0.5f, 0.5f);
    }

    private static void rectangleFigure(String name, float left, float bottom, float right, float top) {
        figure(name, new float[] { left, top, right, top, right, bottom, left, bottom });
    }

    /**
     * A 24-sided circle, clockwise from the top.
     */
    private static void circleFigure(String name, float radius) {
        int count = 24;
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            double angle = Math.PI / 2 - 2 * Math.PI * i / count;
            points[2 * i] = (float) (radius * Math.cos(angle));
            points[2 * i + 1] = (float) (radius * Math.sin(angle));
        }
        figure(name, points);
    }

    /**
     * Writes Figures/<name>.img from x, y pairs, every point white.
     */
    private static void figure(String name, float[] points) {
        Figure figure = new Figure(new StringResourceKey(name));
        figure.data = new Figure.Attribute[points.length / 2];
        for (int i = 0; i < figure.data.length; i++) {
            Figure.Attribute attribute = new Figure.Attribute();
            attribute.position = new Vector2(points[2 * i], points[2 * i + 1]);
            attribute.color = new Vector3(1f, 1f, 1f, 1f);
            figure.data[i] = attribute;
        }
        write("Figures/" + name + ".img", figure);
    }

    /**
     * Writes ParticleImages/<name>.img over the whole of a solid texture of the same name.
     */
    static void particleImage(String name, Color color) {
        texture(name, color);
        ParticleImage image = new ParticleImage(new StringResourceKey(name));
        image.textureName = name;
        image.start = new Vector2(0f, 0f);
        image.size = new Vector2(1f, 1f);
        write("ParticleImages/" + name + ".img", image);
    }

    /**
     * A set with one entry covering a solid texture of its own name.
     */
    private static void particleImagesSet(String name, Color color) {
        texture(name, color);
        ParticleImagesSet set = new ParticleImagesSet(new StringResourceKey(name));
        set.textureName = name;
        ParticleImagesSet.Coordinates coordinates = new ParticleImagesSet.Coordinates();
        coordinates.start = new Vector2(0f, 0f);
        coordinates.size = new Vector2(1f, 1f);
        set.coordinates = new ParticleImagesSet.Coordinates[] { coordinates };
        write("ParticleImagesSets/" + name + ".img", set);
    }

    static void contentNames(String name, String... names) {
        ContentNames content = new ContentNames(new StringResourceKey(name));
        content.names = new ArrayList<>(Arrays.asList(names));
        write("Content/" + name + ".ch", content);
    }

    private static SkillLevel level(int coinsPrice, String... descriptionParameters) {
        SkillLevel level = new SkillLevel();
        level.coinsPrice = coinsPrice;
        level.descriptionParameters = descriptionParameters;
        return level;
    }

    /**
     * Writes Skills/<name>.ch and its image, the word on the colour: the skill image shows whole at
     * 200 by 200 and at half size on the skill buttons.
     */
    private static void skill(String name, String subprogram, boolean active, boolean start,
                              String descriptionKey, Color color, String word, SkillLevel[] levels) {
        String image = "skill" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        labelImage(image, color, word, dark);

        SkillDescription description = new SkillDescription(new StringResourceKey(name));
        description.active = active;
        description.start = start;
        description.subprogram = subprogram;
        description.image = image;
        description.imageSize = new Vector2(200f, 200f);
        description.descriptionKey = descriptionKey;
        try {
            // Levels are private and set only by deserialization.
            Field field = SkillDescription.class.getDeclaredField("levels");
            field.setAccessible(true);
            field.set(description, levels);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        write("Skills/" + name + ".ch", description);
    }

    /**
     * Renders printable ASCII in white over transparency into one page Textures/<name>_0.png and
     * writes Fonts/<name>.fnt in the binary BMFont version 3 layout FontSource reads.
     */
    private static void font(String name, Font font, int size, int pageWidth) {
        Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        setHints(measure);
        FontRenderContext context = measure.getFontRenderContext();
        FontMetrics metrics = measure.getFontMetrics(font);
        int base = metrics.getAscent();
        int lineHeight = metrics.getHeight();
        measure.dispose();

        int first = 32;
        int count = 127 - first;
        GlyphVector[] glyphs = new GlyphVector[count];
        Rectangle[] bounds = new Rectangle[count];
        int[][] chars = new int[count][];

        // Shelf packing: glyph boxes left to right, a new row when the page width is reached.
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            char ch = (char) (first + i);
            glyphs[i] = font.createGlyphVector(context, String.valueOf(ch));
            bounds[i] = glyphs[i].getPixelBounds(context, 0, 0);
            int advance = Math.round(glyphs[i].getGlyphMetrics(0).getAdvance());
            if (bounds[i].isEmpty()) {
                // Blank glyphs (the space) only advance the carriage.
                chars[i] = new int[] { ch, 0, 0, 0, 0, 0, 0, advance };
                continue;
            }
            int width = bounds[i].width + 2 * glyphPadding;
            int height = bounds[i].height + 2 * glyphPadding;
            if (x + width > pageWidth) {
                x = 0;
                y += rowHeight + 1;
                rowHeight = 0;
            }
            // id, x, y, width, height, xOffset, yOffset, xAdvance
            chars[i] = new int[] { ch, x, y, width, height,
                    bounds[i].x - glyphPadding, base + bounds[i].y - glyphPadding, advance };
            x += width + 1;
            rowHeight = Math.max(rowHeight, height);
        }
        int pageHeight = Integer.highestOneBit(y + rowHeight);
        if (pageHeight < y + rowHeight)
            pageHeight *= 2;

        BufferedImage page = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = page.createGraphics();
        setHints(graphics);
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            if (chars[i][3] == 0)
                continue;
            graphics.drawGlyphVector(glyphs[i],
                    chars[i][1] + glyphPadding - bounds[i].x,
                    chars[i][2] + glyphPadding - bounds[i].y);
        }
        graphics.dispose();
        String pageName = name + "_0";
        png("Textures/" + pageName + ".png", page);

        byte[] fontName = font.getFamily().getBytes(StandardCharsets.ISO_8859_1);
        byte[] pageFile = (pageName + ".png").getBytes(StandardCharsets.ISO_8859_1);
        ByteBuffer buffer = ByteBuffer.allocate(64 + fontName.length + pageFile.length + 20 * count)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 'B').put((byte) 'M').put((byte) 'F').put((byte) 3);

        // Info: size, smooth and unicode bits, char set, stretchH, aa, padding, spacing, outline.
        buffer.put((byte) 1).putInt(14 + fontName.length + 1);
        buffer.putShort((short) size).put((byte) 0x03).put((byte) 0).putShort((short) 100).put((byte) 1);
        buffer.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
        buffer.put((byte) 1).put((byte) 1).put((byte) 0);
        buffer.put(fontName).put((byte) 0);

        // Common: lineHeight, base, page size, pages, packed flag, glyph in alpha, one in rgb.
        buffer.put((byte) 2).putInt(15);
        buffer.putShort((short) lineHeight).putShort((short) base);
        buffer.putShort((short) pageWidth).putShort((short) pageHeight).putShort((short) 1);
        buffer.put((byte) 0).put((byte) 0).put((byte) 4).put((byte) 4).put((byte) 4);

        // Pages.
        buffer.put((byte) 3).putInt(pageFile.length + 1);
        buffer.put(pageFile).put((byte) 0);

        // Chars, 20 bytes each, on page 0 in all channels.
        buffer.put((byte) 4).putInt(20 * count);
        for (int[] ch : chars) {
            buffer.putInt(ch[0]);
            for (int i = 1; i < 8; i++)
                buffer.putShort((short) ch[i]);
            buffer.put((byte) 0).put((byte) 15);
        }

        try (OutputStream stream = open("Fonts/" + name + ".fnt")) {
            stream.write(buffer.array(), 0, buffer.position());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void setHints(Graphics2D graphics) {
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /**
     * Image's constructor is private; assets are the only place Images come from.
     */
    private static Image newImage(StringResourceKey key) {
        try {
            Constructor<Image> constructor = Image.class.getDeclaredConstructor(StringResourceKey.class);
            constructor.setAccessible(true);
            return constructor.newInstance(key);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void png(String assetPath, BufferedImage image) {
        try (OutputStream stream = open(assetPath)) {
            ImageIO.write(image, "png", stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Opens a file under the assets folder, creating its folder.
     */
    private static OutputStream open(String assetPath) throws IOException {
        File file = new File(root, assetPath);
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }
}
