/*
 * Tests the skills screen in two ways: by taps at fixed coordinates with waitText checks of the
 * labels, and by calling SkillsManager directly through game.onContent. Before each test, start
 * clears the log and opens the main menu, so the Answers events counted belong to that test alone.
 * Coins are given with addCoins. The worked prices 2, 4 and 8 drive every coin total checked here.
 */
package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Skills.SkillsManager;
import com.GalraLia.Roots.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 12, the skills shop, with its Answers events, and the SkillsManager rules it rests on. The
 * content gives each skill three levels priced 2, 4 and 8 coins; the start skills own level 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillsTest {
    /**
     * The x coordinates of the equip and upgrade buttons, and the y coordinate they share.
     */
    private static final float equip = -260, upgrade = 260, buttons = -90;

    private GameDriver game;

    @Before
    public void start() {
        ShadowLog.clear();
        game = new GameDriver();
        game.toMainMenu();
    }

    @After
    public void close() {
        game.close();
    }

    @Test
    public void shopBuysUpgradesRefusesAndEquips() {
        // onContent needs a value back, so the lambda returns null.
        game.onContent(() -> { BucketContext.skills.addCoins(6); return null; });
        game.tap(0, -80);
        // The coin counter at (-120, 870) shows the six coins that were just added.
        game.waitText(-120, 870, "x 6");
        game.waitText(-60, -250, "1/3");

        // activeJumpDamage, the second skill: not bought yet, so it cannot be equipped.
        game.tap(-120, 120);
        // activeJumpDamage is at level 0 of 3: it shows the open cost of 2 and the parameter 5 in
        // its description.
        assertShown("0/3", R.string.skillsMenuOpenCostLabel, "x 2", "5");
        // Equipping an unbought skill is refused, so activeDamage stays active.
        game.tap(equip, buttons);
        assertEquals("activeDamage", game.onContent(() -> BucketContext.skills.getActiveName()));

        // Opening costs 2 coins, leaving 6 - 2 = 4; the next price shown is 4 and the parameter is
        // unchanged at 5.
        game.tap(upgrade, buttons);
        assertShown("1/3", R.string.skillsMenuUpgradeCostLabel, "x 4", "5");
        game.waitText(-120, 870, "x 4");
        // Level 2 costs 4 coins, leaving 4 - 4 = 0; the parameter becomes 8 and the next price is
        // 8.
        game.tap(upgrade, buttons);
        assertShown("2/3", R.string.skillsMenuUpgradeCostLabel, "x 8", "8");
        game.waitText(-120, 870, "x 0");
        // Eight coins are missing for level 3.
        game.tap(upgrade, buttons);
        assertEquals(2, (int) game.onContent(() -> BucketContext.skills.getLevel("activeJumpDamage")));

        game.tap(equip, buttons);
        assertEquals("activeJumpDamage", game.onContent(() -> BucketContext.skills.getActiveName()));
        String events = MenusTest.answers();
        assertTrue(events.contains("CustomEvent{event=Skills, Action=Active window opened}"));
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of occurrences; exactly two Skill selected events are expected.
        assertEquals(2, events.split("Action=Skill selected, Skill=activeJumpDamage", -1).length - 1);
    }

    @Test
    public void switchesBetweenActiveAndPassiveSkills() {
        game.tap(0, -80);
        // The tap at (270, -650) switches to passive skills and the tap at (-270, -650) switches
        // back; the heading label sits at (0, 310).
        game.tap(270, -650);
        game.waitText(0, 310, game.activity.getString(R.string.skillsMenuSelectPassiveSkillLabel));
        game.tap(-270, -650);
        game.waitText(0, 310, game.activity.getString(R.string.skillsMenuSelectActiveSkillLabel));
        assertEquals(ContentStateType.SKILLS, game.state());
        assertTrue(MenusTest.answers().contains("CustomEvent{event=Skills, Action=Passive window opened}"));
    }

    @Test
    public void upgradeAndActivateRulesAreSaved() {
        game.onContent(() -> {
            SkillsManager skills = BucketContext.skills;
            // With 0 coins the upgrade is refused, and activating passiveTime is refused too.
            assertFalse(skills.upgrade("passiveTime"));
            assertFalse(skills.activate("passiveTime"));
            // 13 coins pay for passiveDamage level 2 (4) and level 3 (8), which leaves 13 - 4 - 8
            // = 1.
            skills.addCoins(13);
            assertTrue(skills.upgrade("passiveDamage"));
            assertTrue(skills.upgrade("passiveDamage"));
            // At the last level there is nothing more to buy, whatever the coins.
            assertFalse(skills.upgrade("passiveDamage"));
            assertEquals(1, skills.getCoins());
            // Exactly the price of level 1 is enough.
            skills.addCoins(1);
            assertTrue(skills.upgrade("passiveActivators"));
            assertTrue(skills.activate("passiveActivators"));
            // Activating a passive skill leaves the active skill unchanged.
            assertEquals("activeDamage", skills.getActiveName());

            // Every change is saved at once: a new manager reads it all back.
            SkillsManager read = new SkillsManager();
            assertEquals("passiveActivators", read.getPassiveName());
            assertEquals(3, read.getLevel("passiveDamage"));
            assertEquals(1, read.getLevel("passiveActivators"));
            assertEquals(0, read.getCoins());
            return null;
        });
    }

    /**
     * Waits for the level, the cost label, the price and the description of the selected skill;
     * the description is formatted from activeJumpDamageDescription, so this helper only fits that
     * skill.
     */
    private void assertShown(String level, int costLabel, String price, String parameter) {
        game.waitText(-60, -250, level);
        game.waitText(-440, -210, game.activity.getString(costLabel));
        game.waitText(0, -210, price);
        game.waitText(-440, -360, game.activity.getString(R.string.activeJumpDamageDescription, parameter));
    }
}
