package com.miretix;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the push SDK (package com.miretix, class and member names as the code calls
 * them): z(Context) starts its setup and returns the builder; q(HashMap) adds user properties.
 * No device is registered and nothing is sent, so no notification ever arrives.
 */
public final class i0 {

    private i0() {
    }

    public static p z(Context context) {
        return new p();
    }

    public static void q(HashMap<String, Object> properties) {
    }

    /**
     * The push SDK's builder: d sets the notification listener, c the token listener, b builds
     * (here nothing is started, so neither listener is ever called).
     */
    public static final class p {
        private o notificationListener;
        private TokenReceivedListener tokenListener;

        p() {
        }

        public p d(o listener) {
            this.notificationListener = listener;
            return this;
        }

        public p c(TokenReceivedListener listener) {
            this.tokenListener = listener;
            return this;
        }

        public void b() {
        }
    }
}
