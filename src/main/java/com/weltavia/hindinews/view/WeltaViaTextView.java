package com.weltavia.hindinews.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.weltavia.hindinews.activity.WeltaViaApplication;

/**
 * The app's text view. It shows its text in the app's own font, which WeltaViaApplication loads
 * from assets (Figtree regular, or Figtree bold when the text is bold), and keeps the platform
 * font while the application has not loaded them.
 */
public class WeltaViaTextView extends AppCompatTextView {

    public WeltaViaTextView(Context context) {
        super(context);
        applyAppFont();
    }

    public WeltaViaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppFont();
    }

    /**
     * Shows the text in the app's font for the given style, e.g. Typeface.BOLD gives Figtree
     * bold and 0 gives Figtree regular.
     */
    public void setStyledText(String text, int style) {
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        Typeface regular = application != null ? application.figtreeRegular : null;
        Typeface bold = application != null ? application.figtreeBold : null;
        setStyledText(text, regular, bold, style);
    }

    /**
     * Shows the text in regularFont, or in boldFont when style has the bold bit. A missing font
     * leaves the current typeface and applies the style to it.
     */
    public void setStyledText(String text, Typeface regularFont, Typeface boldFont, int style) {
        Typeface font = (style & Typeface.BOLD) != 0 ? boldFont : regularFont;
        if (font != null) {
            setTypeface(font);
        } else {
            setTypeface(getTypeface(), style);
        }
        setText(text);
    }

    /**
     * Keeps the weight the layout gave (textStyle bold gives Figtree bold).
     */
    private void applyAppFont() {
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        if (application == null) {
            return;
        }
        boolean bold = getTypeface() != null && getTypeface().isBold();
        Typeface font = bold ? application.figtreeBold : application.figtreeRegular;
        if (font != null) {
            setTypeface(font);
        }
    }
}
