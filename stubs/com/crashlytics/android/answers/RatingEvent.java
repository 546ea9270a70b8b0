// Stand-in for Answers (not served), an analytics service: a rating event.
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent<RatingEvent> {
    public RatingEvent() {
        super("rating");
    }

    public RatingEvent putContentType(String contentType) {
        return put("contentType", contentType);
    }

    public RatingEvent putRating(int rating) {
        return put("rating", rating);
    }
}
