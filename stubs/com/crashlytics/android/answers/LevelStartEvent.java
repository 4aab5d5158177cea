// Stand-in for Crashlytics Answers' LevelStartEvent (not served by the registries).
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {
    public LevelStartEvent putLevelName(String levelName) {
        attributes.put("levelName", levelName);
        return this;
    }
}
