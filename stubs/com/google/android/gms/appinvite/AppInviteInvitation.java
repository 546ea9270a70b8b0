// Stand-in for play-services-appinvite (not served before 18), a social invite service: builds the invite intent.
package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * Builds the invite intent from plain extras; unlike Play services, this stub never validates the
 * message length.
 */
public final class AppInviteInvitation {

    private AppInviteInvitation() {
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public IntentBuilder(CharSequence title) {
            intent.putExtra("title", title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence text) {
            intent.putExtra("callToActionText", text);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
