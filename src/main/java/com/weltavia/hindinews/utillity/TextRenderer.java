package com.weltavia.hindinews.utillity;

import com.weltavia.hindinews.view.WeltaViaTextView;

/**
 * Sets text on the app's text views. Its one method sits in Companion, where callers reach it.
 */
public class TextRenderer {

    public static final class Companion {

        private Companion() {
        }

        public static void setText(WeltaViaTextView textView, String text) {
            textView.setText(text);
        }
    }
}
