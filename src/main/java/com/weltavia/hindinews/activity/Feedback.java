package com.weltavia.hindinews.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

/**
 * Provides a simple in-app feedback form that hands off to the device email client.
 * <p>The form collects name, subject, and message then opens the user's chosen email app with prefilled content.</p>
 */
public class Feedback extends BaseActivity {

    EditText nameInput;
    EditText subjectInput;
    EditText messageInput;
    LinearLayout topLayout;
    WeltaViaTextView emailText;
    Button submitButton;
    NestedScrollView scrollView;
    // Set when the mail goes to the chooser; the next resume is the return from it.
    boolean mailSent;



    /**
     * Builds and fires an email intent using the supplied form values.
     * <p>The user picks the email client from a chooser.</p>
     */
    public void sendFeedbackEmail() {

        // Empty fields give empty strings; nothing is validated before sending.
        String name = nameInput.getEditableText().toString();
        String subject = subjectInput.getEditableText().toString();
        String message = messageInput.getEditableText().toString();

        // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The recipient goes in
        // EXTRA_EMAIL instead of the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Name: " + name + "\n\n" + message);

        // EXTRA_REFERRER_NAME exists only from API 22, so it is set only on those versions. The
        // name also goes in the message body above.
        if (Build.VERSION.SDK_INT >= 22) {
            emailIntent.putExtra(Intent.EXTRA_REFERRER_NAME, name);
        }
        mailSent = true;
        // The chooser appears on every send, even when a default email app is set.
        startActivity(Intent.createChooser(emailIntent, "Select Email Client"));

    }

    /**
     * Prepares the feedback layout and hides the keyboard when the user touches static areas.
     *
     * @param savedInstanceState saved instance snapshot provided by Android
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_user);
        nameInput = (EditText) findViewById(R.id.nameEditText);
        subjectInput = (EditText) findViewById(R.id.subjectEditText);
        messageInput = (EditText) findViewById(R.id.messageEditText);
        emailText = (WeltaViaTextView)findViewById(R.id.eMailIdText);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        submitButton = (Button) findViewById(R.id.submitButton);
        // The typeface is applied only when the application instance exists.
        if (WeltaViaApplication.getInstance() != null)
            submitButton.setTypeface(WeltaViaApplication.getInstance().nunitoSansRegular);


        topLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the touch continue to normal handling after the keyboard is
                // hidden.
                return false;
            }
        });

        emailText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

    }
    /**
     * Resets the input fields after a send and records the FeedBack analytics screen view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Fields are cleared on the return from the email app, and kept on any other resume.
        if (mailSent) {
            mailSent = false;
            nameInput.setText("");
            subjectInput.setText("");
            messageInput.setText("");
        }
        trackScreenView(AppUtils.buildAnalyticsKey("FeedBack", "", ""));

    }

    /**
     * Dismisses the soft keyboard once the feedback screen is no longer active.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the focused view's window token. With no focused view
            // or token there is nothing to hide.
            if (getWindow() != null && getWindow().getCurrentFocus() != null
                    && getWindow().getCurrentFocus().getWindowToken() != null) {
                if (inputManager != null)
                    inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards the click event from the send button to the email intent helper.
     *
     * @param view Android view triggered by the user
     */
    public void performSend(View view) {
        sendFeedbackEmail();
    }

}
