package lib.videoplayer.core.pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

/**
 * Stand-in for the live video player SDK's picture-in-picture helper: creating it puts the activity
 * into picture-in-picture mode, 16:9, where the platform has that mode (Android N and later).
 */
public class PipHelper {

    public PipHelper(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(16, 9))
                    .build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.enterPictureInPictureMode();
        }
    }
}
