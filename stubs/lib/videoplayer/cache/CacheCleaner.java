package lib.videoplayer.cache;

import android.content.Context;

/**
 * Stand-in for the live video player SDK's cache cleaner. The stand-in's player streams without a
 * disk cache, so there is nothing to clear.
 */
public class CacheCleaner {

    private static CacheCleaner instance;

    public static synchronized CacheCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    public void clear() {
    }
}
