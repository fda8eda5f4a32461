package e.h.b.l;

import android.content.Context;

/**
 * Stand-in for an unidentified SDK's initializer, kept under the name the code calls it by
 * (d1.d(Context), called in Application.onCreate): it initializes nothing.
 */
public final class d1 {

    private d1() {
    }

    public static void d(Context context) {
    }
}
