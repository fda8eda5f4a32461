package com.weltavia.hindinews;

import android.os.Bundle;

import com.solrevex.activity.SSOBaseActivity;
import com.weltavia.hindinews.utillity.ConfigHelper;

/**
 * The app's way into the sign-in screens: opens UserLoginActivity with the app's terms and
 * privacy pages and hands on the "article" extra ("menu" returns to the menu after sign-in,
 * "article" only closes the sign-in screen), then closes. The sign-in screens store login_token,
 * login_session and login_userdetails in the default shared preferences, where MenuAndSetting
 * reads them back through PrefsHelper.
 */
public class LoginActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openLogin(ConfigHelper.getPrivacyUrl(), ConfigHelper.getTermsUrl());
    }
}
