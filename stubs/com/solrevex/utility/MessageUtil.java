package com.solrevex.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the sign-in SDK's message helper: shows a message as a short toast.
 */
public class MessageUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
