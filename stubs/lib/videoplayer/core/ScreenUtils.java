package lib.videoplayer.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the live video player SDK's screen helper.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
