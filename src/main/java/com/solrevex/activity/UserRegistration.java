/*
 * Signs up a new user in two server round trips: validateAndRegister checks the form, register
 * remembers the id and posts it as request code 43, and once a reply reports isRegister the OTP
 * entry appears so validateAndVerify can post the code as 46 for that same id. Every reply is
 * handled in onRequestFailed, which branches on the request code. A successful verification opens
 * the login screen with the terms and privacy pages this screen received as extras.
 */
package com.solrevex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sso.R;
import com.solrevex.utility.MessageUtil;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sign-up with name, email or mobile number and password. Request code 43 registers and sends an
 * OTP, 46 verifies that OTP; after it the login screen opens. The "sso_terms" and "sso_privacy"
 * pages open from their links.
 */
public class UserRegistration extends SSOBaseActivity implements View.OnClickListener {
    EditText nameInput;
    EditText emailInput;
    EditText passwordInput;
    EditText otpInput;
    LinearLayout registerButton;
    /**
     * The OTP entry block; it is made visible only by a request 43 reply whose isRegister is
     * "true".
     */
    LinearLayout otpLayout;
    LinearLayout verifyButton;
    private TextView termsLink;
    private TextView privacyLink;
    private TextView loginLink;
    private ImageView backArrow;
    /**
     * Read from the "sso_terms" and "sso_privacy" extras in onCreate; either may be null, and
     * openPage then ignores that link.
     */
    private String termsUrl;
    private String privacyUrl;
    /**
     * The email or mobile number that was registered; the OTP is verified for it.
     */
    private String registeredId;

    /**
     * Must run after setContentView, since each lookup searches the inflated layout; the back
     * arrow uses the id login_backarrow, which onClick also matches.
     */
    private void bindViews() {
        nameInput = findViewById(R.id.register_edit_name);
        emailInput = findViewById(R.id.register_edit_email);
        passwordInput = findViewById(R.id.register_edit_password);
        otpInput = findViewById(R.id.register_edit_otp);
        registerButton = findViewById(R.id.register_button);
        otpLayout = findViewById(R.id.register_otp_layout);
        verifyButton = findViewById(R.id.register_verify_btn);
        termsLink = findViewById(R.id.register_terms);
        privacyLink = findViewById(R.id.register_privacy);
        loginLink = findViewById(R.id.register_login);
        backArrow = findViewById(R.id.login_backarrow);
    }

    /**
     * Every control reports to this activity's onClick, which tells them apart by view id.
     */
    private void registerClickListeners() {
        registerButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        termsLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    /**
     * Only the first failing check is shown: name, email or mobile, password of 8 or more
     * characters.
     */
    private void validateAndRegister() {
        String uniqueId = emailInput.getText().toString();
        // The name is trimmed before the check, so a name made only of spaces fails here.
        if (nameInput.getText().toString().trim().isEmpty()) {
            MessageUtil.showMessage(UserRegistration.this, "The name field is required.");
        } else if (uniqueId.isEmpty() || (!Patterns.EMAIL_ADDRESS.matcher(uniqueId).matches()
                && !Patterns.PHONE.matcher(uniqueId).matches())) {
            // Reached when the id is empty or matches neither Patterns.EMAIL_ADDRESS nor
            // Patterns.PHONE; matching either one is enough.
            MessageUtil.showMessage(UserRegistration.this, getResources().getString(R.string.validate_email_mobile));
        } else if (passwordInput.getText().length() < 8) {
            // Counts characters as typed, spaces included: "1234567" (7) fails, "12345678" (8)
            // passes.
            MessageUtil.showMessage(UserRegistration.this, getResources().getString(R.string.validate_passwordlenth));
        } else {
            register(uniqueId);
        }
    }

    private void register(String uniqueId) {
        // Kept so that the later OTP post sends the id the registration used, even if the email
        // field is edited meanwhile.
        registeredId = uniqueId;
        HashMap<String, String> params = new HashMap<>();
        // The name is sent trimmed, while the id and password go as typed.
        params.put("first_name", nameInput.getText().toString().trim());
        params.put("uniqueid", uniqueId);
        params.put("password", passwordInput.getText().toString());
        // The site slug and the base URL below both come from the app name that SdkSettings holds.
        params.put("source", getSiteSlug(SdkSettings.getInstance(UserRegistration.this).getConfig()));
        // request code 43: register and send the OTP
        requestPostJson(getBaseUrl(SdkSettings.getInstance(UserRegistration.this).getConfig()) + SSOBaseActivity.registerPath, 43, params, true);
    }

    private void validateAndVerify() {
        // Only checks that something was entered; the OTP's length and digits are left to the
        // server.
        if (otpInput.getText().toString().isEmpty()) {
            MessageUtil.showMessage(UserRegistration.this, getResources().getString(R.string.validate_otp));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uniqueid", registeredId);
        params.put("otp", otpInput.getText().toString());
        // request code 46: verify the registration OTP
        requestPostJson(getBaseUrl(SdkSettings.getInstance(UserRegistration.this).getConfig()) + SSOBaseActivity.verifyRegisterPath, 46, params, true);
    }

    private void openPage(String url) {
        if (url != null) {
            // Any non-null URL is handed to whichever app handles ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }


    /**
     * A registration (43) with status "200" and isRegister "true" shows the OTP entry. A
     * verification (46) with status "200" and isVerify "true" opens the login screen.
     */
    @Override
    public boolean onRequestFailed(int requestCode, String url, JSONObject responseBody) {
        // Cleared before any check, so the busy state ends whatever the reply holds, including a
        // null body.
        dismissBusyAsync();
        if (responseBody != null) {
            Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + responseBody.toString());
            // When parsing yields null, no message is shown and the method just returns true.
            AuthorizeResponseData registerRootObject = apiHelper.fromJson(responseBody.toString(), AuthorizeResponseData.class);
            if (registerRootObject != null) {
                if (registerRootObject.getStatus() != null && registerRootObject.getStatus().equals("200")) {
                    // A "200" reply without a result is ignored silently.
                    if (registerRootObject.getResult() == null) {
                        return true;
                    }
                    // The flag is compared ignoring case; a "200" reply whose flag is not "true",
                    // e.g. request 43 with isRegister "false", matches neither branch and shows
                    // nothing.
                    if (requestCode == 43 && "true".equalsIgnoreCase(registerRootObject.getResult().getIsRegister())) {
                        MessageUtil.showMessage(UserRegistration.this, registerRootObject.getResult().getMessage());
                        otpLayout.setVisibility(View.VISIBLE);
                    } else if (requestCode == 46 && "true".equalsIgnoreCase(registerRootObject.getResult().getIsVerify())) {
                        MessageUtil.showMessage(UserRegistration.this, registerRootObject.getResult().getMessage());
                        // Passes privacy first, then terms, the order openLogin takes them in
                        // elsewhere.
                        openLogin(privacyUrl, termsUrl);
                    }
                } else {
                    // Any status other than "200", or a missing one, is shown through showError
                    // with the parsed model.
                    showError(registerRootObject);
                }
            }
        }
        return true;
    }

    @Override
    public void onNetworkError(int requestCode, String requestUrl, VolleyError netError) {
        // The error is shown before the base class handles it.
        showError(netError);
        super.onNetworkError(requestCode, requestUrl, netError);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.register_button) {
            validateAndRegister();
        } else if (id == R.id.register_verify_btn) {
            validateAndVerify();
        } else if (id == R.id.register_terms) {
            openPage(termsUrl);
        } else if (id == R.id.register_privacy) {
            openPage(privacyUrl);
        } else if (id == R.id.register_login) {
            openLogin(privacyUrl, termsUrl);
        } else if (id == R.id.login_backarrow) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        // Read before bindViews so the links work as soon as listeners are attached.
        termsUrl = getIntent().getStringExtra("sso_terms");
        privacyUrl = getIntent().getStringExtra("sso_privacy");
        bindViews();
        registerClickListeners();
    }
}
