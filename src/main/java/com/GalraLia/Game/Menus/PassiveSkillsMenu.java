/*
 * Narrows the shared skills menu to passive skills by supplying its hooks. The selected name comes
 * from the stored passive skill, only descriptions whose active flag is false are listed, and a
 * passive-specific label is shown. It also adds a button that switches the content state back to
 * the skills state the main menu opens.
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

public class PassiveSkillsMenu extends SkillsMenu {
    @Override
    protected void onInitialized() {
        super.onInitialized();

        BucketContext.tracking.skillsPassiveWindowOpened();

        NamedImageButton toActive = new NamedImageButton(R.string.skillsMenuToActiveSkillsBtn, "nextBtn", "pressedNextBtn");
        toActive.setLabelShift(40.0f, 0.0f);
        toActive.setLabelColor(Colors.gray);
        toActive.setClickedLabelColor(Colors.blue);
        toActive.setLabelAlign(LabelAlignType.centerLeft);
        toActive.setSize(540.0f, 200.0f);
        toActive.setSpriteSize(62.0f, 98.0f);
        toActive.setSpriteAngle(180.0f);
        // A 540-wide button centred at x -270 spans -540 to 0, the bottom-left half of the screen.
        // Its arrow sits at -380 and is turned 180 degrees, and the label is shifted 40 units
        // right and aligned left.
        toActive.setPosition(-270.0f, -650.0f);
        toActive.setSpritePosition(-380.0f, -650.0f);
        toActive.setSound(R.raw.button);
        toActive.onClick.add(new RunnableNoExcept("PassiveSkillsMenu.toActive") {
            @Override
            protected void onRun() throws Exception {
                BucketContext.contentState.set(new SkillsState(true));
            }
        });
        add(toActive);
    }

    @Override
    protected String getActiveName() {
        return BucketContext.skills.getPassiveName();
    }

    @Override
    protected boolean isActive(String name) {
        String passiveName = BucketContext.skills.getPassiveName();
        // The comparison is called on the stored name, so a null argument gives false.
        return passiveName.equals(name);
    }

    @Override
    protected boolean isSuitable(SkillDescription skillDesc) {
        return !skillDesc.active;
    }

    @Override
    protected int getHintStringId() {
        return R.string.skillsMenuSelectPassiveSkillLabel;
    }
}
