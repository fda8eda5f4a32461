/*
 * Shows a title-less dialog with a message that offers to open an auto-start settings intent now
 * or later, and records the choice in preferences. "Later" stores a flag and the current time.
 * "OK" launches the given intent, marks the prompt as completed and clears the later flag. Only
 * these two buttons close it, because back presses and outside taps are disabled.
 */
package com.weltavia.hindinews.utillity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.prefs.PrefsHelper;

import java.util.Date;

public class AutoStartDialog extends Dialog {

    private Context context;

    public AutoStartDialog(Context context, String messageString, Intent mAutoStartIntent) {
        super(context);
        this.context = context;
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_autostart_dialog_c);
        setupButtons(messageString, mAutoStartIntent);
    }

    private void setupButtons(String messageString, Intent mAutoStartIntent) {
        TextView buttonForLater = findViewById(R.id.buttonLater);
        TextView buttonForOk = findViewById(R.id.buttonOk);
        TextView messageMainText = findViewById(R.id.messageMain);
        SwitchCompat switchButton = findViewById(R.id.switchButton);

        messageMainText.setText(messageString);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        buttonForLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date currentDate = new Date();
                long date = currentDate.getTime();
                PrefsHelper.putBoolean("AUTO_START_FOR_LATER_TIME", true, context);
                // Despite its key name, this value is a timestamp in epoch milliseconds, not a
                // count.
                PrefsHelper.putLong("AUTO_START_LATER_COUNT", date, context);
                dismiss();
            }
        });

        buttonForOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is launched before any preference is written, so if startActivity
                // throws, neither flag changes and the dialog stays open.
                context.startActivity(mAutoStartIntent);
                PrefsHelper.putBoolean("IS_AUTO_START_DIALOG_SHOWN_COMPLETED", true, context);
                PrefsHelper.putBoolean("AUTO_START_FOR_LATER_TIME", false, context);
                dismiss();
            }
        });
    }


}
