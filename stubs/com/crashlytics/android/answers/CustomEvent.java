// Stand-in for Answers (not served), an analytics service: an event named by the app.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String name) {
        super(name);
    }
}
