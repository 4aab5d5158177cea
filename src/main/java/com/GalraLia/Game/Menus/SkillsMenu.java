/*
 * Builds a skill screen. onInitialized caches the skill descriptions that the subclass's
 * isSuitable accepts, lays out the fixed labels and buttons, creates one square button per cached
 * skill and selects the skill isActive reports. onEnabled, and every click on a skill, activate or
 * upgrade button, calls refresh. refresh reads level, price and coins from BucketContext.skills
 * and rewrites the labels and colors for currentSkill. onUninitialized releases the cached
 * descriptions and drops the buttons, so a later onInitialized rebuilds everything. Subclasses
 * decide which skills qualify, which one is active, and the hint text.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Menus.Controls.ImageFigureButton;
import com.GalraLia.Base.Menus.Controls.NamedFigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.Menus.Parts.CoinsPart;
import com.GalraLia.Game.Resources.Sources.SkillDescriptionSource;
import com.GalraLia.Game.Skills.SkillDescription;
import com.GalraLia.Game.Skills.SkillLevel;
import com.GalraLia.Roots.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SkillsMenu extends BaseMenu {

    /**
     * Skill buttons sit on one row: index 0 at x -360, 1 at -120, 2 at 120, 3 at 360, so four
     * skills spread evenly around x 0.
     */
    private static final float skillsButtonsStart = -360.0f;
    private static final float skillsButtonsStep = 240.0f;

    /**
     * skillNames keeps the order of the content list, which fixes button order; skills maps the
     * same names to their descriptions. cacheSkills fills both and releaseSkills clears both.
     */
    private final ArrayList<String> skillNames = new ArrayList<String>();
    private final HashMap<String, SkillDescription> skills = new HashMap<String, SkillDescription>();

    /**
     * refresh looks up a button for every entry of skillNames, so each cached name needs an entry
     * here; createSkillButton adds it.
     */
    private final HashMap<String, ImageFigureButton> skillButtons = new HashMap<String, ImageFigureButton>();
    private GLSpriteProvider activeSkillImage;

    /**
     * Name of the skill whose level, price and description are shown. refresh needs it to name a
     * cached skill; onInitialized sets it to the last skill isActive accepts, and skill clicks
     * replace it.
     */
    private String currentSkill;

    private GLLabelProvider descriptionLabel;

    private NamedFigureButton activateBtn;
    private NamedFigureButton upgradeBtn;

    private CoinsPart pricePart;
    private GLLabelProvider costLabel;
    private GLLabelProvider levelLabel;

    private CoinsPart totalPart;

    /**
     * Package-private, so only subclasses in this package can construct the menu.
     */
    SkillsMenu() {

    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Ads are shown for as long as the menu is initialized; onUninitialized hides them again.
        BucketContext.ads.show();

        // Must run before the button loop at the end of this method, which iterates skillNames.
        cacheSkills();

        GLSpriteProvider background = new GLSpriteProvider("background");
        background.setSize(1280.0f, 1920.0f);
        background.setZIndex(-1.0f);
        bind(new GLSprite(ViewDescription.menuRenderType, background));

        ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
        menuBtn.setSize(200.0f, 100.0f);
        menuBtn.setSpriteSize(77.0f, 61.0f);
        menuBtn.setPosition(420.0f, 870.0f);
        menuBtn.setSpritePosition(420.0f, 870.0f);
        menuBtn.setSpriteZIndex(0.5f);
        menuBtn.setSound(R.raw.button);
        menuBtn.onClick.add(new RunnableNoExcept("SkillsMenu.menuBtn") {
            @Override
            public void onRun() throws Exception {
                BucketContext.contentState.set(new MainState());
            }
        });
        add(menuBtn);

        GLLabelProvider totalCoinsLabel = new GLLabelProvider(BucketContext.localization.get(R.string.skillsMenuTotalCoinsLabel));
        totalCoinsLabel.setAlign(LabelAlignType.centerLeft);
        totalCoinsLabel.setPosition(-480.0f, 870.0f);
        totalCoinsLabel.setColorCoefficients(Colors.gray);
        bind(new GLLabel("arial48", totalCoinsLabel));

        // Starts with the current coin count; refresh rereads it after every activation or
        // upgrade.
        totalPart = new CoinsPart();
        totalPart.setCoins(BucketContext.skills.getCoins());
        totalPart.setColor(Colors.gray);

        totalPart.setPosition(-120.0f, 870.0f);
        add(totalPart);

        // The border is centred on the same point as activeSkillImage, framing the active skill's
        // picture.
        GLFigureProvider selectedSkillBorder = new GLFigureProvider("selectedSkill", FigureMode.Line);
        selectedSkillBorder.setChain(true);
        selectedSkillBorder.setPosition(0.0f, 540.0f);
        selectedSkillBorder.setThickness(4.0f);
        selectedSkillBorder.setColorCoefficients(Colors.lightGray);
        bind(new GLFigure(ViewDescription.menuRenderType, selectedSkillBorder));

        GLSpriteProvider selectedSkillTraceryLeft = new GLSpriteProvider("skillsTracery");
        selectedSkillTraceryLeft.setPosition(-287.5f, 532.5f);
        selectedSkillTraceryLeft.setSize(334.0f, 355.0f);
        selectedSkillTraceryLeft.setFlip(true, false);
        selectedSkillTraceryLeft.setColorCoefficients(Colors.lightGray);
        bind(new GLSprite(ViewDescription.menuBackFaceRenderType, selectedSkillTraceryLeft));

        GLSpriteProvider selectedSkillTraceryRight = new GLSpriteProvider("skillsTracery");
        selectedSkillTraceryRight.setPosition(287.5f, 532.5f);
        selectedSkillTraceryRight.setSize(334.0f, 355.0f);
        selectedSkillTraceryRight.setColorCoefficients(Colors.lightGray);
        bind(new GLSprite(ViewDescription.menuRenderType, selectedSkillTraceryRight));

        // refresh replaces this image and its size with the active skill's, not the selected
        // one's. Selecting another skill therefore leaves this picture unchanged.
        activeSkillImage = new GLSpriteProvider("rootCircle");
        activeSkillImage.setPosition(0.0f, 540.0f);
        activeSkillImage.setColorCoefficients(Colors.yellow);
        bind(new GLSprite(ViewDescription.menuRenderType, activeSkillImage));

        GLLabelProvider hintLabel = new GLLabelProvider(BucketContext.localization.get(getHintStringId()));
        hintLabel.setColorCoefficients(Colors.white);
        hintLabel.setPosition(0.0f, 310.0f);
        hintLabel.setSize(60);
        bind(new GLLabel("arial48", hintLabel));

        activateBtn = new NamedFigureButton(R.string.skillsMenuActivateBtn, "middleButton");
        activateBtn.setSize(380.0f, 110.0f);
        activateBtn.setPosition(-260.0f, -90.0f);
        activateBtn.setVisualPosition(-260.0f, -90.0f);
        activateBtn.setSound(R.raw.button);
        activateBtn.onClick.add(new RunnableNoExcept("SkillsMenu.activateBtn") {
            @Override
            protected void onRun() throws Exception {
                // The screen is only redrawn when activate reports a change.
                if (BucketContext.skills.activate(currentSkill)) refresh();
            }
        });
        add(activateBtn);

        upgradeBtn = new NamedFigureButton(R.string.skillsMenuUpgradeBtn, "middleButton");
        upgradeBtn.setSize(380.0f, 110.0f);
        upgradeBtn.setPosition(260.0f, -90.0f);
        upgradeBtn.setVisualPosition(260.0f, -90.0f);
        upgradeBtn.setSound(R.raw.button);
        upgradeBtn.onClick.add(new RunnableNoExcept("SkillsMenu.upgradeBtn") {
            @Override
            protected void onRun() throws Exception {
                // The tracking event and redraw happen only when the upgrade succeeded.
                if (BucketContext.skills.upgrade(currentSkill)) {
                    BucketContext.tracking.skillOpened(currentSkill);
                    refresh();
                }
            }
        });
        add(upgradeBtn);

        costLabel = new GLLabelProvider(BucketContext.localization.get(R.string.skillsMenuUpgradeCostLabel));
        costLabel.setColorCoefficients(Colors.white);
        costLabel.setPosition(-440.0f, -210.0f);
        costLabel.setAlign(LabelAlignType.centerLeft);
        bind(new GLLabel("arial48", costLabel));

        pricePart = new CoinsPart();
        pricePart.setPosition(0.0f, -210.0f);
        add(pricePart);

        GLLabelProvider levelDescriptionLabel = new GLLabelProvider(BucketContext.localization.get(R.string.skillsMenuLevelLabel));
        levelDescriptionLabel.setColorCoefficients(Colors.white);
        levelDescriptionLabel.setPosition(-440.0f, -250.0f);
        levelDescriptionLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel("arial48", levelDescriptionLabel));

        // Placeholder text; the first refresh writes the real level.
        levelLabel = new GLLabelProvider("1/9");
        levelLabel.setColorCoefficients(Colors.white);
        levelLabel.setPosition(-60.0f, -250.0f);
        levelLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel("arial48", levelLabel));

        GLLabelProvider inscriptionLabel = new GLLabelProvider(BucketContext.localization.get(R.string.skillsMenuDescriptionLabel));
        inscriptionLabel.setColorCoefficients(Colors.white);
        inscriptionLabel.setPosition(-440.0f, -310.0f);
        inscriptionLabel.setAlign(LabelAlignType.topLeft);
        bind(new GLLabel("arial48", inscriptionLabel));

        // Text is replaced on every refresh. A maximum width of 880 starting at x -440 lets lines
        // run to x 440, matching the other left-aligned labels.
        descriptionLabel = new GLLabelProvider("", 48, MeshMode.Dynamic);
        descriptionLabel.setColorCoefficients(Colors.gray);
        descriptionLabel.setPosition(-440.0f, -360.0f);
        descriptionLabel.setAlign(LabelAlignType.topLeft);
        descriptionLabel.setMaxWidth(880.0f);
        bind(new GLLabel("arial48", descriptionLabel));

        int buttonNum = 0;
        for (final String skillName : skillNames) {
            SkillDescription skillDesc = skills.get(skillName);

            // Example: the third skill (buttonNum 2) gets x = -360 + 240 * 2 = 120.
            float xPosition = skillsButtonsStart + skillsButtonsStep * buttonNum;
            createSkillButton(skillName, skillDesc, xPosition, 120.0f);

            // If several skills report active, the last one in skillNames ends up selected.
            if (isActive(skillName)) currentSkill = skillName;

            ++buttonNum;
        }
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();
        // Redraws whenever the menu is re-enabled, so coins or levels changed elsewhere are shown.
        refresh();
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();

        BucketContext.ads.hide();

        // Clears skillNames and skills too, so a second onInitialized does not append duplicates.
        releaseSkills();

        skillButtons.clear();
    }

    /**
     * Adds the button to the menu for input and drawing, and records it in skillButtons so refresh
     * can recolor it. The same skill image is used for the normal and pressed sprite.
     */
    private void createSkillButton(final String skillName, final SkillDescription skillDesc, float x, float y) {
        ImageFigureButton button = new ImageFigureButton("squareButton",
                skillDesc.image,
                skillDesc.image);
        button.setPosition(x, y);
        button.setVisualPosition(x, y);
        button.setSize(200.0f, 200.0f);
        // The sprite is drawn at half the skill image's size; for example, a 256 by 256 image
        // becomes 128 by 128 inside the 200 by 200 button.
        button.setSpriteSize(skillDesc.imageSize.getX() / 2.0f, skillDesc.imageSize.getY() / 2.0f);
        button.setSound(R.raw.button);
        button.onClick.add(new RunnableNoExcept("SkillsMenu.skillButtonClick") {
            @Override
            protected void onRun() throws Exception {
                // A click only changes which skill is shown; nothing is bought or activated.
                currentSkill = skillName;
                refresh();
            }
        });
        add(button);
        skillButtons.put(skillName, button);
    }

    /**
     * Recomputes the whole screen from BucketContext.skills rather than updating incrementally, so
     * any action can simply call it afterwards.
     */
    private void refresh() {
        final SkillDescription current = skills.get(currentSkill);
        final SkillDescription active = skills.get(getActiveName());

        int level = BucketContext.skills.getLevel(currentSkill);
        int maxLevel = current.getMaxLevel();
        int coins = BucketContext.skills.getCoins();

        // At maximum level there is nothing to buy; the price is 0 and the cost row is hidden
        // below.
        int price;
        if (level < maxLevel) {
            price = BucketContext.skills.getPrice(currentSkill);
        } else {
            price = 0;
        }

        totalPart.setCoins(BucketContext.skills.getCoins());

        activeSkillImage.setImage(active.image);
        activeSkillImage.setSize(active.imageSize.getX(), active.imageSize.getY());

        for (String skillName : skillNames) {
            final ImageFigureButton button = skillButtons.get(skillName);

            boolean isActive = isActive(skillName);
            boolean isCurrent = skillName.equals(currentSkill);

            // Corner colors: the active skill is yellow when selected and gray otherwise, a
            // selected inactive skill is blue, and any other skill is gray.
            if (isActive) {
                button.setCornerColor(isCurrent ? Colors.yellow : Colors.gray);
                button.setClickedFillColor(Colors.lightYellow);
                button.setClickedCornerColor(Colors.yellow);
            } else if (isCurrent) {
                button.setCornerColor(Colors.blue);
                button.setClickedFillColor(Colors.lightBlue);
                button.setClickedCornerColor(Colors.blue);
            } else {
                button.setCornerColor(Colors.gray);
                button.setClickedFillColor(Colors.lightBlue);
                button.setClickedCornerColor(Colors.blue);
            }

            // Sprite colors: the active skill is yellow, an opened skill (level above 0) is blue,
            // and an unopened one is gray.
            int currentLevel = BucketContext.skills.getLevel(skillName);
            if (isActive(skillName)) {
                button.setSpriteColor(Colors.yellow);
                button.setClickedSpriteColor(Colors.yellow);
            } else if (currentLevel > 0) {
                button.setSpriteColor(Colors.blue);
                button.setClickedSpriteColor(Colors.blue);
            } else {
                button.setSpriteColor(Colors.gray);
                button.setClickedSpriteColor(Colors.blue);
            }
        }

        if (level >= maxLevel) {
            costLabel.setVisible(false);
            pricePart.setVisible(false);
        } else {
            costLabel.setVisible(true);
            pricePart.setVisible(true);
            // Level 0 means the skill is not yet opened, so the label says "open" instead of
            // "upgrade".
            if (level == 0)
                costLabel.setValue(BucketContext.localization.get(R.string.skillsMenuOpenCostLabel));
            else
                costLabel.setValue(BucketContext.localization.get(R.string.skillsMenuUpgradeCostLabel));
            pricePart.setCoins(price);
            // Marks an unaffordable price; for example, price 150 with 100 coins shows red, and
            // 100 coins with price 100 shows yellow.
            if (price > coins)
                pricePart.setColor(Colors.red);
            else
                pricePart.setColor(Colors.yellow);
        }

        levelLabel.setValue(level + "/" + maxLevel);
        // Clamps the level into 1..maxLevel so an unopened skill shows its first level's text.
        // With maxLevel 9, level 0 reads level 1 and level 9 reads level 9.
        SkillLevel currentSkillLevel = current.getLevel(Math.min(Math.max(1, level), maxLevel));
        // The cast passes the parameter array itself as the format arguments rather than as a
        // single argument.
        String description = BucketContext.localization.get(current.descriptionKey, (Object[]) currentSkillLevel.descriptionParameters);
        descriptionLabel.setValue(description);

        // Only the colors are grayed here: an unopened or already active skill cannot usefully be
        // activated. A click still calls skills.activate, which decides.
        if (level == 0 || isActive(currentSkill)) {
            activateBtn.setLabelColor(Colors.gray);
            activateBtn.setCornerColor(Colors.gray);
            activateBtn.setClickedLabelColor(Colors.gray);
            activateBtn.setClickedFillColor(Colors.lightBlack);
            activateBtn.setClickedCornerColor(Colors.gray);
        } else {
            activateBtn.setLabelColor(Colors.yellow);
            activateBtn.setCornerColor(Colors.yellow);
            activateBtn.setClickedLabelColor(Colors.yellow);
            activateBtn.setClickedFillColor(Colors.lightYellow);
            activateBtn.setClickedCornerColor(Colors.yellow);
        }

        // Grayed when the player cannot afford the next level or the skill is maxed; clicks still
        // go to skills.upgrade.
        if (price > coins || level >= maxLevel) {
            upgradeBtn.setLabelColor(Colors.gray);
            upgradeBtn.setCornerColor(Colors.gray);
            upgradeBtn.setClickedLabelColor(Colors.gray);
            upgradeBtn.setClickedFillColor(Colors.lightBlack);
            upgradeBtn.setClickedCornerColor(Colors.gray);
        } else {
            upgradeBtn.setLabelColor(Colors.blue);
            upgradeBtn.setCornerColor(Colors.blue);
            upgradeBtn.setClickedLabelColor(Colors.blue);
            upgradeBtn.setClickedFillColor(Colors.lightBlue);
            upgradeBtn.setClickedCornerColor(Colors.blue);
        }
        if (level == 0)
            upgradeBtn.setLabelValue(R.string.skillsMenuOpenBtn);
        else
            upgradeBtn.setLabelValue(R.string.skillsMenuUpgradeBtn);
    }

    /**
     * Loads the list of skill names from the "skills" content, then loads each description.
     * Suitable ones are kept and the rest are released at once. The finally block releases the
     * name list even if loading a description throws.
     */
    private void cacheSkills() {
        ContentNames contentNames = BucketContext.resources.getContent(new ContentSource("skills"));
        try {
            for (String skillName : contentNames.names) {
                SkillDescription skillDesc = BucketContext.resources.getSkill(new SkillDescriptionSource(skillName));

                if (isSuitable(skillDesc)) {
                    skillNames.add(skillName);
                    skills.put(skillName, skillDesc);
                } else {
                    BucketContext.resources.release(skillDesc);
                }
            }
        } finally {
            BucketContext.resources.release(contentNames);
        }
    }

    private void releaseSkills() {
        // Only kept descriptions are released here; rejected ones were released in cacheSkills.
        for (SkillDescription description : skills.values()) BucketContext.resources.release(description);

        skillNames.clear();
        skills.clear();
    }

    @Override
    protected void backPressed() {
        // Same destination as the menu button.
        BucketContext.contentState.set(new MainState());
    }

    /**
     * Tells whether the named skill is the active one; it decides selection and yellow
     * highlighting.
     */
    protected abstract boolean isActive(final String skillName);
    /**
     * Filters which loaded skills appear in this menu.
     */
    protected abstract boolean isSuitable(final SkillDescription skillDesc);
    protected abstract int getHintStringId();
    /**
     * Must name a cached skill, since refresh reads its image from the skills map.
     */
    protected abstract String getActiveName();
}
