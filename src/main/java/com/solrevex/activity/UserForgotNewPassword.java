/*
 * Collects an OTP and a new password for the identifier passed in the intent, checks them locally,
 * and posts them to the verify path as request code 45. It can also re-send the OTP with the
 * parameter map that the previous screen stored in the intent. onCreate binds the views, builds
 * the masked-address message and routes every click through onClick. Replies with a body are
 * decoded into AuthorizeResponseData and handled by request code, and error bodies from Volley are
 * searched for a field or top-level message. A shared 30-second countdown keeps both submit and
 * resend disabled between re-sends.
 */
package com.solrevex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.MessageUtil;

import com.android.volley.VolleyError;
import sdk.res.DrawableRes;
import sdk.res.LayoutRes;
import sdk.res.StringRes;
import sdk.res.ViewId;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Second step of password reset: the user enters the OTP sent to the address from the previous
 * screen, then the new password twice. Request code 44 re-sends the OTP and 45 submits the reset.
 * Both answers arrive in onRequestFailed.
 */
public class UserForgotNewPassword extends SSOBaseActivity implements View.OnClickListener {

    /**
     * Stays empty until resendOtp replaces it with the map from the 'forgotparams' extra.
     */
    HashMap<String, String> forgotParams = new HashMap<>();
    private LinearLayout verifyButton;
    private EditText otpInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Raw value of the 'emailparams' extra, sent as 'uniqueid' on submit. It stays null when the
     * extra is absent.
     */
    private String emailOrMobile;
    private ImageView newPasswordEyeIcon;
    private ImageView confirmEyeIcon;
    private TextView headerTitle;
    private TextView otpMessageText;
    private ImageView backArrow;
    private TextView countdownText;
    /**
     * This field is static, so one countdown is shared by every instance of this screen. It is
     * null whenever no countdown runs, and startOrResetTimer uses that to decide whether a running
     * countdown must be cancelled before a new one starts.
     */
    private static CountDownTimer resendTimer;
    private TextView changeMailText;

    /**
     * The eye icons get no listener here. Their toggling lives in the two public ShowHidePass
     * methods, which take the tapped view.
     */
    private void registerClickListeners() {
        verifyButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        changeMailText.setOnClickListener(this);
    }

    /**
     * Called right after a resend tap, so neither submit nor another resend can fire until
     * onFinish or a successful code-44 reply calls enableActions.
     */
    private void disableActions() {
        verifyButton.setEnabled(false);
        countdownText.setEnabled(false);
    }

    private void enableActions() {
        verifyButton.setEnabled(true);
        countdownText.setEnabled(true);
    }

    /**
     * Only the identifier, OTP and new password are sent. The confirmation field is compared in
     * validateAndSubmit and is not put into the request.
     */
    private void submitNewPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uniqueid", emailOrMobile);
        params.put("otp", otpInput.getText().toString());
        params.put("password", newPasswordInput.getText().toString());
        // request code 45: verify OTP and set the new password
        requestPostJson(getBaseUrl(SdkSettings.getInstance(UserForgotNewPassword.this).getConfig()) + SSOBaseActivity.verifyOtpPath, 45, params, true);
    }

    private void validateAndSubmit() {
        // Ends true when the identifier matches either the email pattern or the phone pattern, and
        // false when it is empty or matches neither.
        boolean isEmail = false;

        if (emailOrMobile.equals("")) {
            isEmail = false;
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailOrMobile).matches()) {
                if (Patterns.PHONE.matcher(emailOrMobile).matches()) {
                    isEmail = true;
                } else {
                    isEmail = false;
                }
            } else {
                isEmail = true;
            }
        }
        // Computed up front but used only as the last check, so a mismatch is reported only once
        // both fields are non-empty and at least 8 characters long.
        boolean isCheckPassword = newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString());
        // The checks run in order, and only the first failing one shows a message. For example, an
        // empty OTP together with the password 'abc' shows only the OTP message.
        if (!isEmail) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_email_mobile));
        } else if (otpInput.getText().toString().isEmpty()) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_otp));
        } else if (newPasswordInput.getText().toString().isEmpty()) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_newpassword));
        } else if (newPasswordInput.getText().length() < 8) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_passwordlenth));
        } else if (confirmPasswordInput.getText().toString().isEmpty()) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_confirmpassword));
        } else if (confirmPasswordInput.getText().length() < 8) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_passwordlenth));
        } else if (!isCheckPassword) {
            MessageUtil.showMessage(UserForgotNewPassword.this, getResources().getString(StringRes.validate_unique_password));
        } else {
            submitNewPassword();
        }
    }

    private void bindViews() {
        otpInput = findViewById(ViewId.verifyforgot_otp);
        newPasswordInput = findViewById(ViewId.verifyforgot_newpassword);
        confirmPasswordInput = findViewById(ViewId.verifyforgot_confirmpwd);
        verifyButton = findViewById(ViewId.verifyforgot_verify_btn);
        confirmEyeIcon = findViewById(ViewId.eye_verifyconfpwd);
        newPasswordEyeIcon = findViewById(ViewId.eye_verifynewpwd);
        backArrow = findViewById(ViewId.login_backarrow);
        headerTitle = findViewById(ViewId.header_title);
        otpMessageText = findViewById(ViewId.email_mobile_otp_txt);
        changeMailText = findViewById(ViewId.otp_change_mail);
        headerTitle.setText("");
        countdownText = findViewById(ViewId.countdownTimerText);

        // Without the 'emailparams' extra, emailOrMobile stays null and the OTP message keeps its
        // layout text.
        if (getIntent() != null && getIntent().getStringExtra("emailparams") != null) {
            String str = getIntent().getStringExtra("emailparams");
            emailOrMobile = str;
            String maskedMail = "";
            if (str != null && !str.equals("")) {
                maskedMail = str.substring(0, 2) + "XXXXX" + str.substring(str.length() - 4);
            }

            String mobilemail = "";
            if (str != null) {
                // An optional leading sign followed only by digits, such as '12345678', gets the
                // mobile wording. Anything else, an email included, gets the mail wording.
                if (str.matches("[+-]?[0-9]+")) {
                    changeMailText.setText(getResources().getString(StringRes.otp_mobile));
                    mobilemail = getResources().getString(StringRes.mobileto);
                } else {
                    changeMailText.setText(getResources().getString(StringRes.otp_chagnemail));
                    mobilemail = getResources().getString(StringRes.mailto);
                }
            }

            String message = getResources().getString(StringRes.forgot_reset_sub_header) + " " +
                    mobilemail + " " + maskedMail;

            otpMessageText.setText(message);

        }
    }

    /**
     * Cancels any existing countdown, then starts a new one, so at most one timer runs.
     */
    private void startOrResetTimer() {
        if (resendTimer != null) {
            cancelCountdown();
        }
        // 1 * 60 * 1000 gives 60000 ms.
        int timertime = Integer.parseInt("1") * 60 * 1000;
        startCountdown(timertime);
    }

    private void startCountdown(int duration) {
        // Subtracting 30000 makes the countdown run 60000 - 30000 = 30000 ms, with a tick every
        // 1000 ms.
        resendTimer = new CountDownTimer(duration - 30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows minutes and seconds within the hour. For 25400 ms, minutes are 0 and
                // seconds are 25 - 0 = 25, giving '00:25'.
                String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownText.setText(time);
            }

            @Override
            public void onFinish() {
                countdownText.setText(getResources().getString(StringRes.otp_resend));
                // Cleared on finish so a later startOrResetTimer finds no timer to cancel.
                resendTimer = null;
                enableActions();
            }
        }.start();
    }

    /**
     * Resets the label to the resend text even when no timer is running. A successful code-44
     * reply relies on this to let the user resend at once.
     */
    private void cancelCountdown() {
        countdownText.setText(getResources().getString(StringRes.otp_resend));
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * If the 'forgotparams' extra is missing, nothing is sent, but onClick still starts the
     * countdown and disables both actions.
     */
    private void resendOtp() {
        Bundle args = getIntent().getExtras();
        if (args != null && args.getSerializable("forgotparams") != null) {
            // The cast expects the HashMap that UserForgotPassword put into the bundle, and its
            // entries are posted unchanged.
            forgotParams = (HashMap<String, String>) args.getSerializable("forgotparams");
            // request code 44: send the OTP again
            requestPostJson(getBaseUrl(SdkSettings.getInstance(UserForgotNewPassword.this).getConfig()) + SSOBaseActivity.forgetPasswordPath, 44, forgotParams, true);
        }
    }

    /**
     * Toggles the confirmation field between masked and plain text. It compares the field's
     * current transformation with the shared PasswordTransformationMethod instance and swaps the
     * icon to match. Any other view id is ignored.
     */
    public void ConfirmShowHidePass(View view) {
        if (view.getId() == ViewId.eye_verifyconfpwd) {
            if (confirmPasswordInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) view).setImageResource(DrawableRes.password_show);
                confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((ImageView) view).setImageResource(DrawableRes.password_hide);
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * The same toggle for the new-password field, acting only when the new-password eye icon is
     * passed.
     */
    public void CreateShowHidePass(View view) {
        if (view.getId() == ViewId.eye_verifynewpwd) {
            if (newPasswordInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) view).setImageResource(DrawableRes.password_show);
                newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((ImageView) view).setImageResource(DrawableRes.password_hide);
                newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public boolean onRequestFailed(int requestCode, String url, JSONObject responseBody) {
        Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + responseBody.toString());
        if (responseBody != null) {
            AuthorizeResponseData loginRootObject = apiHelper.fromJson(responseBody.toString(), AuthorizeResponseData.class);
            if (loginRootObject != null) {
                // Status is compared as the string '200'. With that status, a result whose
                // isVerify is not 'true' does nothing, and request codes other than 44 and 45 are
                // ignored.
                if (loginRootObject.getStatus() != null && loginRootObject.getStatus().equals("200")) {

                    // A successful re-send ends the countdown early: the busy state is dismissed,
                    // both actions are re-enabled, and the label returns to the resend text.
                    if (requestCode == 44) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + loginRootObject.getStatus());
                        if (loginRootObject.getResult() != null &&
                                loginRootObject.getResult().getIsVerify().equals("true")) {
                            MessageUtil.showMessage(UserForgotNewPassword.this, loginRootObject.getResult().getMessage());
                            dismissBusyAsync();
                            enableActions();
                            cancelCountdown();
                        }
                    } else
                    if (requestCode == 45) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + loginRootObject.getStatus());
                        if (loginRootObject.getResult() != null &&
                                loginRootObject.getResult().getIsVerify().equals("true")) {

                            MessageUtil.showMessage(UserForgotNewPassword.this, loginRootObject.getResult().getMessage());
                            // Closing here does not land on UserForgotPassword, because that
                            // screen finishes itself before opening this one.
                            finish();
                        }
                    }
                } else if (loginRootObject.getError() != null) {
                    // Picks the first entry of the first non-null details array, in the order
                    // uniqueid, otp, password. Nothing is shown if details exist but all three are
                    // null, or if there are neither details nor a message.
                    String msg;
                    if (loginRootObject.getError().getDetails() != null) {
                        if (loginRootObject.getError().getDetails().getUniqueid() != null)
                            msg = loginRootObject.getError().getDetails().getUniqueid()[0];
                        else if (loginRootObject.getError().getDetails().getOtp() != null)
                            msg = loginRootObject.getError().getDetails().getOtp()[0];
                        else if (loginRootObject.getError().getDetails().getPassword() != null)
                            msg = loginRootObject.getError().getDetails().getPassword()[0];
                        else
                            return true;
                    } else if (loginRootObject.getError().getMessage() != null) {
                        msg = loginRootObject.getError().getMessage();
                    } else
                        return true;
                    MessageUtil.showMessage(UserForgotNewPassword.this, msg);
                }
            }
        }
        // Every path returns true.
        return true;
    }

    @Override
    public void onNetworkError(int requestCode, String requestUrl, VolleyError netError) {
        Log.d("Response>>>>", " RequestCOde" + requestCode + ":" + netError.toString());
        try {
            if (netError.networkResponse != null &&
                    netError.networkResponse.data != null) {
                // The error body is decoded with the platform default charset and searched with
                // the same uniqueid, otp, password, then message precedence as onRequestFailed.
                String baseStr = new String(netError.networkResponse.data);

                AuthorizeResponseData loginRootObject = apiHelper.fromJson(baseStr, AuthorizeResponseData.class);

                if (loginRootObject.getError() != null) {

                    String msg;
                    if (loginRootObject.getError().getDetails() != null) {
                        if (loginRootObject.getError().getDetails().getUniqueid() != null) {
                            msg = loginRootObject.getError().getDetails().getUniqueid()[0];
                            MessageUtil.showMessage(UserForgotNewPassword.this, msg);
                        } else if (loginRootObject.getError().getDetails().getOtp() != null) {
                            msg = loginRootObject.getError().getDetails().getOtp()[0];
                            MessageUtil.showMessage(UserForgotNewPassword.this, msg);
                        } else if (loginRootObject.getError().getDetails().getPassword() != null) {
                            msg = loginRootObject.getError().getDetails().getPassword()[0];
                            MessageUtil.showMessage(UserForgotNewPassword.this, msg);
                        }


                    } else if (loginRootObject.getError().getMessage() != null) {
                        msg = loginRootObject.getError().getMessage();
                        MessageUtil.showMessage(UserForgotNewPassword.this, msg);
                    }
                }
            }
        } catch (Exception e) {
            // A parse or lookup failure is only logged, so super.onNetworkError below still runs.
            e.printStackTrace();
        }
        super.onNetworkError(requestCode, requestUrl, netError);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewId.login_backarrow) {//back arrow click
            onBackPressed();
        } else if (id == ViewId.verifyforgot_verify_btn) {
            validateAndSubmit();
        } else if (id == ViewId.countdownTimerText) {
            // Each tap on the countdown label sends, restarts the 30-second countdown and disables
            // both actions, in that order.
            resendOtp();
            startOrResetTimer();
            disableActions();
        } else if (id == ViewId.otp_change_mail) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before registerClickListeners, because the listeners are set on the
        // views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_forgot_new_password);
        bindViews();
        registerClickListeners();
    }
}
