package com.facebook.login;

/**
 * Stand-in for Facebook Login's manager: no Facebook session exists on this host, so logging
 * out has nothing to clear.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
