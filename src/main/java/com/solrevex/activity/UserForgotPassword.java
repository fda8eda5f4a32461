/*
 * Asks for an email or mobile number, checks it against the platform email and phone patterns, and
 * posts it with the configured site slug to the forgot-password path as request code 44. While the
 * user types, the input switches to a phone type when the text starts with a digit. A successful
 * reply opens UserForgotNewPassword with the raw entry and the same parameter map, then finishes
 * this screen. Error replies show the server's uniqueid detail or its top-level message.
 */
package com.solrevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.MessageUtil;

import com.android.volley.VolleyError;
import sdk.res.LayoutRes;
import sdk.res.ViewId;

import java.util.HashMap;

import org.json.JSONObject;

public class UserForgotPassword extends SSOBaseActivity implements View.OnClickListener {
    EditText emailInput;
    LinearLayout sendCodeButton;
    /**
     * Filled by sendOtp and handed on unchanged to the next screen as 'forgotparams', where it is
     * posted again to re-send the OTP.
     */
    HashMap<String, String> requestParams = new HashMap<>();
    private TextView loginLink;

    private void registerClickListeners() {
        sendCodeButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    private void sendOtp() {
        Log.e("response>>>>>>", "::::forgotpasswordsendotp");
        // Putting into the shared field overwrites the earlier values, so a second tap sends, and
        // later forwards, only the latest entry.
        requestParams.put("uniqueid", emailInput.getText().toString());
        requestParams.put("source", getSiteSlug(SdkSettings.getInstance(UserForgotPassword.this).getConfig()));
        // request code 44: send the OTP
        requestPostJson(getBaseUrl(SdkSettings.getInstance(UserForgotPassword.this).getConfig()) + SSOBaseActivity.forgetPasswordPath, 44, requestParams, true);
    }

    private void validateAndSendOtp() {

        // True means the entry is rejected: it is empty, or it matches neither the email pattern
        // nor the phone pattern.
        boolean isResult = false;
        if (emailInput.getText().toString().isEmpty()) {
            isResult = true;
        } else {

            if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                if (!Patterns.PHONE.matcher(emailInput.getText().toString()).matches()) {
                    isResult = true;
                } else {
                    isResult = false;
                }
            } else {
                isResult = false;
            }
        }
        if (isResult) {
            MessageUtil.showMessage(UserForgotPassword.this, "The email/mobile field is required.");
        } else {
            sendOtp();
        }
    }

    private void bindViews() {
        emailInput = findViewById(ViewId.forgot_edit_email);
        sendCodeButton = findViewById(ViewId.forgot_sendcode);
        loginLink = findViewById(ViewId.forgot_login);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first character decides. 'a1' keeps the email type, while '9abc'
                // switches to the phone type.
                Boolean isInt = s.length() > 0 && Character.isDigit(s.charAt(0));
                if (isInt) {
                    emailInput.setInputType(InputType.TYPE_CLASS_PHONE);
                } else {
                    emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The 'emailparams' value is read from the field again here rather than from requestParams.
     * Finishing afterwards means the next screen's back or change action does not return here.
     */
    private void goToNewPassword() {
        Bundle args = new Bundle();
        args.putSerializable("forgotparams", requestParams);
        Intent i = new Intent(UserForgotPassword.this, UserForgotNewPassword.class);
        i.putExtra("emailparams", emailInput.getText().toString());
        i.putExtras(args);
        startActivity(i);
        finish();
    }

    private void closeScreen() {
        this.finish();
    }

    @Override
    public boolean onRequestFailed(int requestCode, String url, JSONObject responseBody) {
        Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + responseBody.toString());
        if (responseBody != null) {
            AuthorizeResponseData loginRootObject = apiHelper.fromJson(responseBody.toString(), AuthorizeResponseData.class);
            if (loginRootObject != null) {
                // Only request code 44 is handled. A 200 status whose isVerify is not 'true' shows
                // nothing and stays on this screen.
                if (loginRootObject.getStatus() != null && loginRootObject.getStatus().equals("200")) {
                    if (requestCode == 44) {
                        Log.d("Response>>>>", " Status::" + requestCode + ":" + loginRootObject.getStatus());
                        if (loginRootObject.getResult() != null &&
                                loginRootObject.getResult().getIsVerify().equals("true")) {
                            MessageUtil.showMessage(UserForgotPassword.this, loginRootObject.getResult().getMessage());
                            dismissBusyAsync();
                            goToNewPassword();

                        }
                    }

                } else if (loginRootObject.getError() != null) {

                    // Only the uniqueid details array is read. Details without it, or no details
                    // and no message, show nothing.
                    String msg;
                    if (loginRootObject.getError().getDetails() != null) {
                        if (loginRootObject.getError().getDetails().getUniqueid() != null)
                            msg = loginRootObject.getError().getDetails().getUniqueid()[0];
                        else
                            return true;
                    } else if (loginRootObject.getError().getMessage() != null) {
                        msg = loginRootObject.getError().getMessage();
                    } else
                        return true;
                    MessageUtil.showMessage(UserForgotPassword.this, msg);
                }
            }
        }
        return true;

    }
    @Override
    public void onNetworkError(int requestCode, String requestUrl, VolleyError netError) {
        Log.d("Response>>>>", " RequestCOde" + requestCode + ":" + netError.toString());
        try {
            if (netError.networkResponse != null &&
                    netError.networkResponse.data != null) {
                // The bytes are decoded with the platform default charset. Failures are only
                // logged, and super.onNetworkError always runs afterwards.
                String baseStr = new String(netError.networkResponse.data);

                AuthorizeResponseData loginRootObject = apiHelper.fromJson(baseStr, AuthorizeResponseData.class);

                // Same order as onRequestFailed: the first uniqueid detail, otherwise the
                // top-level message.
                if (loginRootObject.getError() != null) {

                    String msg;
                    if (loginRootObject.getError().getDetails() != null) {
                        if (loginRootObject.getError().getDetails().getUniqueid() != null) {
                            msg = loginRootObject.getError().getDetails().getUniqueid()[0];
                            MessageUtil.showMessage(UserForgotPassword.this, msg);
                        }

                    } else if (loginRootObject.getError().getMessage() != null) {
                        msg = loginRootObject.getError().getMessage();
                        MessageUtil.showMessage(UserForgotPassword.this, msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onNetworkError(requestCode, requestUrl, netError);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewId.forgot_sendcode) {
            validateAndSendOtp();
        } else if (id == ViewId.forgot_login) {
            closeScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before listeners are registered on them.
        setContentView(LayoutRes.activity_user_forgot_password);
        bindViews();
        registerClickListeners();
    }
}
