package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' result of a short-link request.
 */
public interface ShortDynamicLink {

    Uri getShortLink();
}
