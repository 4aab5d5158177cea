/*
 * Sends gameplay analytics to Crashlytics Answers. Level start and end events cover both regular
 * and editor levels. Custom events cover the skills screens, wizard stages, the editor, community
 * levels and ad status. Each method builds one event and logs it at once through the shared
 * Answers instance, so the class holds no state and needs no call order. Custom events are grouped
 * by event name (Skills, Editor, Community, Ads) and told apart by their Action attribute, which
 * appears as the literal strings used here.
 */
package com.GalraLia.Game.Analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;

public class TrackingManager {

    /**
     * Records the chosen active and passive skills as custom attributes, so level starts can be
     * grouped by them.
     */
    public void levelStart(String levelName, String activeSkill, String passiveSkill) {
        Answers.getInstance().logLevelStart(new LevelStartEvent()
                .putLevelName(levelName)
                .putCustomAttribute("ActiveSkill", activeSkill)
                .putCustomAttribute("PassiveSkill", passiveSkill));
    }

    /**
     * Lose and win both log through logLevelEnd. They differ only in the success flag and, for
     * wins, a numeric Coins attribute.
     */
    public void levelEndLose(String levelName, String activeSkill, String passiveSkill) {
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                .putLevelName(levelName)
                .putSuccess(false)
                .putCustomAttribute("ActiveSkill", activeSkill)
                .putCustomAttribute("PassiveSkill", passiveSkill));
    }

    /**
     * Uses the plain level name, unlike the editor variants, so these events count as regular
     * levels.
     */
    public void levelEndWin(String levelName, int coins, String activeSkill, String passiveSkill) {
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                .putLevelName(levelName)
                .putSuccess(true)
                .putCustomAttribute("Coins", coins)
                .putCustomAttribute("ActiveSkill", activeSkill)
                .putCustomAttribute("PassiveSkill", passiveSkill));
    }

    /**
     * Editor levels carry no skill attributes, and their name gets a prefix so they stay apart
     * from a regular level with the same name.
     */
    public void editorLevelStart(String levelName) {
        Answers.getInstance().logLevelStart(new LevelStartEvent()
                .putLevelName(getEditorLevelName(levelName)));
    }

    public void editorLevelEndLose(String levelName) {
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                .putLevelName(getEditorLevelName(levelName))
                .putSuccess(false));
    }

    public void editorLevelEndWin(String levelName, int coins) {
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                .putLevelName(getEditorLevelName(levelName))
                .putSuccess(true)
                .putCustomAttribute("Coins", coins));
    }

    public void skillsActiveWindowOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Skills")
                .putCustomAttribute("Action", "Active window opened"));
    }

    public void skillsPassiveWindowOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Skills")
                .putCustomAttribute("Action", "Passive window opened"));
    }

    /**
     * Logged under the same Skills event as the window openings, with the skill name as an extra
     * attribute.
     */
    public void skillOpened(String name) {
        Answers.getInstance().logCustom(new CustomEvent("Skills")
                .putCustomAttribute("Action", "Skill selected")
                .putCustomAttribute("Skill", name));
    }

    public void wizardStage(String stageName) {
        Answers.getInstance().logCustom(new CustomEvent("WizardStage")
                .putCustomAttribute("StageName", stageName));
    }

    public void editorLoadWindowOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Editor")
                .putCustomAttribute("Action", "Load window opened"));
    }
    public void editorWindowOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Editor")
                .putCustomAttribute("Action", "Window opened"));
    }

    public void editorLevelStarted() {
        Answers.getInstance().logCustom(new CustomEvent("Editor")
                .putCustomAttribute("Action", "Level started"));
    }

    public void editorLevelSaved() {
        Answers.getInstance().logCustom(new CustomEvent("Editor")
                .putCustomAttribute("Action", "Level saved"));
    }

    public void editorLevelPublished() {
        Answers.getInstance().logCustom(new CustomEvent("Editor")
                .putCustomAttribute("Action", "Level published"));
    }

    public void communityLevelsWindowOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Community")
                .putCustomAttribute("Action", "Levels window opened"));
    }

    public void communityLevelStarted() {
        Answers.getInstance().logCustom(new CustomEvent("Community")
                .putCustomAttribute("Action", "Level started"));
    }

    /**
     * For example "Cave" becomes "Editor: Cave"; a null name is formatted as "Editor: null".
     */
    private static String getEditorLevelName(String levelName) {
        return String.format("Editor: %s", levelName);
    }

    public void adLoaded() {
        Answers.getInstance().logCustom(new CustomEvent("Ads")
                .putCustomAttribute("Action", "Loaded"));
    }

    /**
     * The error code is passed through unchanged as a numeric attribute.
     */
    public void adFailedToLoad(int errorCode) {
        Answers.getInstance().logCustom(new CustomEvent("Ads")
                .putCustomAttribute("Action", "LoadFailed")
                .putCustomAttribute("ErrorCode", errorCode));
    }

    public void adOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Ads")
                .putCustomAttribute("Action", "Opened"));
    }
}
