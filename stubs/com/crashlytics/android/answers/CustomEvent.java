// Stand-in for Crashlytics Answers' CustomEvent (not served by the registries).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String eventName) {
        attributes.put("event", eventName);
    }
}
