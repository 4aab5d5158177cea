/*
 * Skills menu variant that lists active skills and offers a button leading to the passive list. It
 * fills SkillsMenu's hooks: which skills fit (those flagged active), which one is selected (the
 * skills store's active name) and which hint text to show. On initialization it logs a tracking
 * event and adds the switch button after the base setup.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.NamedImageButton;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.States.SkillsState;
import com.GalraLia.Game.Skills.SkillDescription;
import com.GalraLia.Roots.R;

public class ActiveSkillsMenu extends SkillsMenu
{
    @Override
    protected void onInitialized()
    {
        // The base menu must set up first, so the button added below is placed on top of it.
        super.onInitialized();

        BucketContext.tracking.skillsActiveWindowOpened();

        // Sprite at x 380 and label shifted -40 put the arrow 110 units right of the button's x
        // 270, with the label aligned toward it on the same row at y -650.
        final NamedImageButton toPassive = new NamedImageButton(R.string.skillsMenuToPassiveSkillsBtn, "nextBtn", "pressedNextBtn");
        toPassive.setLabelShift(-40.0f,0.0f);
        toPassive.setLabelColor(Colors.gray);
        toPassive.setClickedLabelColor(Colors.blue);
        toPassive.setLabelAlign(LabelAlignType.centerRight);
        toPassive.setSize(540.0f,200.0f);
        toPassive.setSpriteSize(62.0f,98.0f);
        toPassive.setPosition(270.0f,-650.0f);
        toPassive.setSpritePosition(380.0f,-650.0f);
        toPassive.setSound(R.raw.button);
        toPassive.onClick.add(new RunnableNoExcept("ActiveSkillsMenu.toPassive")
        {
            @Override
            protected void onRun() throws Exception
            {
                // Replaces the content state with a SkillsState built with false, the flag this
                // button uses to leave the active list.
                BucketContext.contentState.set(new SkillsState(false));
            }
        });
        add(toPassive);
    }

    @Override
    protected String getActiveName()
    {
        return BucketContext.skills.getActiveName();
    }

    @Override
    protected boolean isActive(final String name)
    {
        final String activeName = BucketContext.skills.getActiveName();
        // Equality is checked on the stored active name, so a null name argument gives false.
        return activeName.equals(name);
    }

    @Override
    protected boolean isSuitable(final SkillDescription skillDesc)
    {
        // Only skills whose active flag is set appear here.
        return skillDesc.active;
    }

    @Override
    protected int getHintStringId()
    {
        return R.string.skillsMenuSelectActiveSkillLabel;
    }
}
