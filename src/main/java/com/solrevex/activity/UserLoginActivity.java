package com.solrevex.activity;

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
 * Sign-in with email or mobile number and password. Request code 41 signs in and returns the
 * token and session id, 42 fetches the signed-in user's details with them. The three are stored
 * as login_token, login_session and login_userdetails, then openMenu routes on by the "article"
 * extra. Links open the password reset and the sign-up screen.
 */
public class UserLoginActivity extends SSOBaseActivity implements View.OnClickListener {
    EditText emailInput;
    EditText passwordInput;
    LinearLayout loginButton;
    private TextView forgotLink;
    private TextView registerLink;
    private ImageView backArrow;
    private String termsUrl;
    private String privacyUrl;

    private void bindViews() {
        emailInput = findViewById(R.id.login_edit_email);
        passwordInput = findViewById(R.id.login_edit_password);
        loginButton = findViewById(R.id.login_button);
        forgotLink = findViewById(R.id.login_forgot);
        registerLink = findViewById(R.id.login_register);
        backArrow = findViewById(R.id.login_backarrow);
    }

    private void registerClickListeners() {
        loginButton.setOnClickListener(this);
        forgotLink.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    /**
     * The input must be an email address or a phone number, and the password must not be empty.
     * Only the first failing check is shown.
     */
    private void validateAndLogin() {
        String uniqueId = emailInput.getText().toString();
        if (uniqueId.isEmpty() || (!Patterns.EMAIL_ADDRESS.matcher(uniqueId).matches()
                && !Patterns.PHONE.matcher(uniqueId).matches())) {
            MessageUtil.showMessage(UserLoginActivity.this, "The email/mobile field is required.");
        } else if (passwordInput.getText().toString().isEmpty()) {
            MessageUtil.showMessage(UserLoginActivity.this, "The password field is required.");
        } else {
            login(uniqueId);
        }
    }

    private void login(String uniqueId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uniqueid", uniqueId);
        params.put("password", passwordInput.getText().toString());
        params.put("source", getSiteSlug(SdkSettings.getInstance(UserLoginActivity.this).getConfig()));
        // request code 41: sign in
        requestPostJson(getBaseUrl(SdkSettings.getInstance(UserLoginActivity.this).getConfig()) + SSOBaseActivity.loginPath, 41, params, true);
    }

    private void requestUserDetails(String token, String sessionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("sess_id", sessionId);
        // request code 42: details of the signed-in user
        requestPostJson(getBaseUrl(SdkSettings.getInstance(UserLoginActivity.this).getConfig()) + SSOBaseActivity.loggedInPath, 42, params, true);
    }


    /**
     * A sign-in (41) counts when the status is "200" and isLogin is "true"; its token and session
     * id are stored before the details are asked for. The details (42) are stored as the whole
     * response, which MenuAndSetting reads as result.data.details.
     */
    @Override
    public boolean onRequestFailed(int requestCode, String url, JSONObject responseBody) {
        dismissBusyAsync();
        if (responseBody != null) {
            Log.d("Response>>>>", " RequestCOde>>" + requestCode);
            AuthorizeResponseData loginRootObject = apiHelper.fromJson(responseBody.toString(), AuthorizeResponseData.class);
            if (loginRootObject != null) {
                if (loginRootObject.getStatus() != null && loginRootObject.getStatus().equals("200")) {
                    if (requestCode == 41) {
                        if (loginRootObject.getResult() != null &&
                                "true".equalsIgnoreCase(loginRootObject.getResult().getIsLogin())) {
                            saveSession("login_token", loginRootObject.getResult().getToken(), UserLoginActivity.this);
                            saveSession("login_session", loginRootObject.getResult().getSessionId(), UserLoginActivity.this);
                            requestUserDetails(loginRootObject.getResult().getToken(), loginRootObject.getResult().getSessionId());
                        }
                    } else if (requestCode == 42) {
                        saveSession("login_userdetails", responseBody.toString(), UserLoginActivity.this);
                        SdkSettings.getInstance(UserLoginActivity.this).sessionActive = true;
                        MessageUtil.showMessage(UserLoginActivity.this, "Login Success");
                        openMenu(UserLoginActivity.this, true, getIntent());
                    }
                } else {
                    showError(loginRootObject);
                }
            }
        }
        return true;
    }

    @Override
    public void onNetworkError(int requestCode, String requestUrl, VolleyError netError) {
        showError(netError);
        super.onNetworkError(requestCode, requestUrl, netError);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_button) {
            validateAndLogin();
        } else if (id == R.id.login_forgot) {
            openForgotPassword();
        } else if (id == R.id.login_register) {
            openRegistration(privacyUrl, termsUrl);
        } else if (id == R.id.login_backarrow) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        termsUrl = getIntent().getStringExtra("sso_terms");
        privacyUrl = getIntent().getStringExtra("sso_privacy");
        bindViews();
        registerClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishIfLoggedIn();
    }
}
