package com.GalraLia.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Properties.BodyProperties;
import com.GalraLia.Base.Physics.Body;
import com.GalraLia.Game.Skills.Passive.PassiveDamageSkill;
import com.GalraLia.Game.Skills.SkillLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The factory picks the widest public constructor that the non-null arguments fit.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryTest {
    @Test
    public void constructorIsChosenByTheArgumentsGiven() {
        Factory factory = new Factory();
        factory.addBody("Body", Body.class);
        factory.addSubprogram("PassiveDamageSkill", PassiveDamageSkill.class);
        final BodyDescription description = new BodyDescription("Body", "box");
        description.localPosition = new Vector2(1f, 2f);

        // Null properties give Body(desc), which keeps the description's pose; with properties,
        // Body(desc, properties) moves it.
        assertEquals(new Vector2(1f, 2f), factory.createBody("Body", null, null, description).getPosition());
        BodyProperties properties = new BodyProperties();
        properties.position = new Vector2(10f, 0f);
        assertEquals(new Vector2(11f, 2f), factory.createBody("Body", null, properties, description).getPosition());

        // A passive skill takes only its level; the bucket offered with it is left out.
        SkillLevel level = new SkillLevel();
        level.damageDecreasePercents = 30;
        PassiveDamageSkill skill = (PassiveDamageSkill) factory.createSubprogram("PassiveDamageSkill", new Object(), level);
        assertEquals(7f, skill.processDamage(10f), 1e-4f);

        assertThrows(IllegalArgumentException.class, () -> factory.createSubprogram("PassiveDamageSkill", new Object()));
        assertThrows(IllegalArgumentException.class, () -> factory.createBody("Rope", null, null, description));
        // A constructor's own exception reaches the caller as it was thrown.
        description.localPosition = null;
        assertThrows(NullPointerException.class, () -> factory.createBody("Body", null, null, description));
    }
}
