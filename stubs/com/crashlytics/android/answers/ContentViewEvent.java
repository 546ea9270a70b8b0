// Stand-in for Answers (not served), an analytics service: a screen view event.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {
    public ContentViewEvent() {
        super("content_view");
    }

    public ContentViewEvent putContentType(String contentType) {
        return put("contentType", contentType);
    }

    public ContentViewEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }
}
