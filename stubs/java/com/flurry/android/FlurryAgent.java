// Stand-in for Flurry analytics, which is not served here: its calls do nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        /**
         * Unlike Flurry, build starts no analytics session.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
