package com.google.android.gms.appinvite;

import android.content.Intent;

/** Stand-in for App Invites (a Google service, not rebuilt): an invitation intent that nothing answers. */
public class AppInviteInvitation {

    public static class IntentBuilder {

        /**
         * The title, message and call-to-action text are all dropped, so the built intent carries
         * only its action.
         */
        public IntentBuilder(CharSequence title) {
        }

        public IntentBuilder setMessage(CharSequence message) {
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence text) {
            return this;
        }

        public Intent build() {
            return new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");
        }
    }
}
