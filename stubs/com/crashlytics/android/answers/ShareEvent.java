// Stand-in for Answers (not served), an analytics service: a share event.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent() {
        super("share");
    }

    public ShareEvent putContentType(String contentType) {
        return put("contentType", contentType);
    }

    public ShareEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }
}
