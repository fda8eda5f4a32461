/*
 * Base activity for the sign-in screens. It queues Volley JSON requests whose results come back
 * through the RequestCallback methods, and it keeps one progress dialog that is shown before each
 * request and hidden on failure. It turns server error bodies into on-screen messages and moves
 * between login, registration, password recovery and the menu, passing the "article" extra along.
 * It also sends analytics events and screen views. The dialog, the main-thread handler and the
 * analytics tracker are fields shared by these methods.
 */
package com.solrevex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sso.R;
import com.sso.network.RequestCallback;
import com.sso.network.RequestErrorListener;
import com.sso.network.RequestResponseListener;
import com.solrevex.utility.PrefUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.solrevex.utility.MessageUtil;

public class SSOBaseActivity extends AppCompatActivity implements RequestCallback {
    /**
     * Relative paths with no host and no leading slash; getBaseUrl returns a base that ends in a
     * slash.
     */
    public static String registerPath = "api/v1/user/registers";
    public static String verifyRegisterPath = "api/v1/user/verifyregisteruser";
    public static String loginPath = "api/v1/sso/login";
    public static String loggedInPath = "api/v1/user/loggedin";
    public static String forgetPasswordPath = "api/v1/user/forgetpassword";
    public static String verifyOtpPath = "api/v1/user/verifyotp";
    /**
     * Used by showError(VolleyError) to turn an error body into AuthorizeResponseData.
     */
    protected Gson apiHelper = new Gson();
    /**
     * Stays null until the first showBusy creates it through onCreateDialog(1000); showBusy,
     * closeDialog and the back-key listener all use this one instance.
     */
    ProgressDialog progressDialog = null;
    /**
     * Built with no looper argument, so it binds to the thread that creates the activity, which is
     * the main thread, and post runs dialog work there.
     */
    public Handler handler = new Handler();
    /**
     * Null until trackScreenView fetches it from SdkSettings; until then trackEvent skips the
     * Google Analytics hit.
     */
    private Tracker tracker;

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }


    public static void saveSession(String key, String pref, final Context cnxt) {
        PrefUtil.savePreference(key, pref, cnxt);
    }

    /**
     * Clearing sessionActive makes finishIfLoggedIn do nothing while the flag stays false. The
     * current screen finishes after starting registration, so it is not left on the back stack.
     */
    public void openRegistration(String privacy_url, String term_url) {
        SdkSettings.getInstance(this).sessionActive = false;
        Intent intent = new Intent(this, UserRegistration.class);
        intent.putExtra("sso_terms", term_url);
        intent.putExtra("sso_privacy", privacy_url);
        intent.putExtra("article", getArticle(getIntent()));
        startActivity(intent);
        finish();

    }

    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    /**
     * Posted to the handler, so the dialog is built and shown on the main thread even when this is
     * called from another thread.
     */
    public void showBusy() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is created once and kept in the field, so closeDialog can always
                    // dismiss it.
                    if (progressDialog == null) {
                        // Called directly, not through showDialog, only so that it fills the
                        // progressDialog field; the returned dialog is ignored.
                        onCreateDialog(1000);
                    }
                    // Skips showing the dialog once the activity is finishing, since it would have
                    // no window to attach to.
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    Log.e("TAG", "showBusy :: run:: ", e);
                }
            }
        });
    }


    /**
     * With isNewsMenu true, an "article" extra only finishes this screen, and a "menu" extra
     * starts the menu and returns without finishing. Any other case starts the menu and then
     * finishes. If the menu class is not found at runtime, the exception is caught and nothing
     * happens, not even finish.
     */
    public void openMenu(Context context, boolean isNewsMenu, Intent intent) {
        try {
            if (getArticle(intent).equals("article") && isNewsMenu) {
                // opened from an article: only close this screen
            } else if (getArticle(intent).equals("menu") && isNewsMenu) {
                Intent menuIntent = new Intent(this, Class.forName("com.weltavia.hindinews.activity.MenuAndSetting"));
                // CLEAR_TOP brings an existing menu instance forward and clears the activities
                // above it in the task.
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(menuIntent);
                return;
            } else {
                Intent menuIntent = new Intent(this, Class.forName("com.weltavia.hindinews.activity.MenuAndSetting"));
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(menuIntent);
            }
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler queue runs in order, so a dismiss posted after a showBusy runs after the show,
     * not before it.
     */
    public void dismissBusyAsync() {
        post(new Runnable() {
            @Override
            public void run() {
                closeDialog(1000);
            }
        });
    }

    /**
     * A null label is left off the hit, and a value of 0 is treated as no value, so a real zero is
     * never sent. The second analytics call receives only the action and an empty bundle.
     */
    public synchronized void trackEvent(String category, String action, String label, long value) {
        Log.d("trackEvent", "category :" + category + "|action:" + action + "|label:" + label + "|value:" + value);

        Bundle mBundle = new Bundle(4);
        if (tracker != null) {
            try {
                HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();
                hitBuilder.setCategory(category);
                hitBuilder.setAction(action);
                if (label != null) {
                    hitBuilder.setLabel(label);
                }
                if (value != 0) {
                    hitBuilder.setValue(value);
                }
                tracker.send(hitBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if ((SdkSettings.getInstance(SSOBaseActivity.this)) != null) {
            SdkSettings.getInstance(SSOBaseActivity.this).getAnalytics().logEvent(action,
                    mBundle);
        }

    }

    public void trackScreenView(final String screenName) {
        Log.w("BaseActivity -->>", "trackScreenView: screenName :: " + screenName);
        // Runs on a new thread; empty or null screen names send nothing, and any exception is
        // swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(screenName)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(screenName);
                        // The tracker is fetched lazily here and kept, which also enables the hit
                        // in later trackEvent calls.
                        if (tracker == null) {
                            tracker = SdkSettings.getInstance(
                                    getApplicationContext()).getTracker(getApplicationContext());
                        }
                        tracker.setScreenName(sb.toString());
                        tracker.send(new HitBuilders.ScreenViewBuilder().build());
                        // additional vars
                        tracker.send(new HitBuilders.EventBuilder().setCustomDimension(1, "premiumUser").build());
                        Log.d("GA_TrackScreen", "|SCREEN-NAME|:" + sb);

                        SdkSettings.getInstance(getApplicationContext()).getAnalytics().setCurrentScreen(SSOBaseActivity.this, sb.toString(), null);
                        Log.e("FB_ScreeenView", sb.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Works like openRegistration but leaves sessionActive unchanged.
     */
    public void openLogin(String privacy_url, String term_url) {
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("sso_terms", term_url);
        intent.putExtra("sso_privacy", privacy_url);
        intent.putExtra("article", getArticle(getIntent()));

        startActivity(intent);
        finish();

    }


    /**
     * Shows the first message of the first field with errors (first_name, uniqueid, password,
     * otp), else the general message.
     */
    protected void showError(AuthorizeResponseData response) {
        // When details exist, the message shown is element 0 of the first non-null array, in the
        // order first_name, uniqueid, password, otp. For example, password ["too short"] with otp
        // ["bad"] shows "too short". The general message is used only when details is null, so
        // details with all four fields null shows nothing.
        if (response == null || response.getError() == null) {
            return;
        }
        String msg = null;
        if (response.getError().getDetails() != null) {
            if (response.getError().getDetails().getFirst_name() != null)
                msg = response.getError().getDetails().getFirst_name()[0];
            else if (response.getError().getDetails().getUniqueid() != null)
                msg = response.getError().getDetails().getUniqueid()[0];
            else if (response.getError().getDetails().getPassword() != null)
                msg = response.getError().getDetails().getPassword()[0];
            else if (response.getError().getDetails().getOtp() != null)
                msg = response.getError().getDetails().getOtp()[0];
        } else if (response.getError().getMessage() != null) {
            msg = response.getError().getMessage();
        }
        if (msg != null) {
            MessageUtil.showMessage(this, msg);
        }
    }

    /** Shows the error that a failed request's answer body carries, if it carries one. */
    protected void showError(VolleyError netError) {
        try {
            // Timeouts and connection failures carry no networkResponse, so no message is shown
            // for them.
            if (netError.networkResponse != null && netError.networkResponse.data != null) {
                // Decodes the bytes with the platform default charset. A body that is not matching
                // JSON makes Gson throw, and the catch below absorbs it.
                String baseStr = new String(netError.networkResponse.data);
                showError(apiHelper.fromJson(baseStr, AuthorizeResponseData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openForgotPassword() {
        startActivity(new Intent(this, UserForgotPassword.class));
    }

    /**
     * Only hides the busy dialog and returns false.
     */
    @Override
    public boolean onRequestFailed(int what, String url, JSONObject jsObject) {
        dismissBusyAsync();
        return false;
    }

    @Override
    public void onNetworkError(int what, String url, VolleyError networkError) {
        dismissBusyAsync();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }



    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1000 builds the shared busy dialog; any other id goes to the framework.
        if (id == 1000) {
            progressDialog = new ProgressDialog(this, R.style.MyTheme);
            progressDialog.setCancelable(true);
            // The back key does more than cancel the dialog: it dismisses it, clears the
            // SdkSettings session, finishes the activity and consumes the key. Every other key
            // falls through.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                        SdkSettings.getInstance(getApplicationContext()).clearSession();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            return progressDialog;
        } else {
            return super.onCreateDialog(id);
        }
    }

    public void finishIfLoggedIn() {
        // Both conditions are needed: stored user details and an active session flag.
        if ((PrefUtil.getPreference("login_userdetails", this) != null) && SdkSettings.getInstance(this).sessionActive) {
            finish();
        }
    }


    public void closeDialog(int resId) {
        try {
            // Only a showing dialog is dismissed, so calling this twice, or before any showBusy,
            // does nothing. Errors such as a detached window are logged, not thrown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("TAG", "closeDialog: ", e);
        }

    }

    /**
     * The busy dialog is shown whatever showbusy says. The req code and url go to both listeners,
     * so the callback can tell concurrent requests apart.
     */
    public void requestGet(String url, final int req, boolean showbusy) {
        showBusy();
        Request<JSONObject> webReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new RequestResponseListener(req, url, this),
                new RequestErrorListener(req, url, this)) {



            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                // Only defers to JsonObjectRequest's parsing.
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // The only header sent is Content-Type.
                params.put("Content-Type", "application/json");
                return params;
            }

        };
        // 15000 ms timeout, one retry, backoff 1.0. Volley grows the timeout by timeout times the
        // multiplier, so the retry waits 30000 ms and the whole request can take about 45 s before
        // the error listener fires.
        webReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        SdkSettings.getInstance(this).addToRequestQueue(webReq);
    }


    public void requestPostJson(String url, final int req, HashMap<String, String> hashMap, boolean showBusy) {
        showBusy();
        // The body is the map turned into a JSON object, so every value is sent as a string.
        Request<JSONObject> webReq = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(hashMap),
                new RequestResponseListener(req, url, this),
                new RequestErrorListener(req, url, this)) {


            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        // Same retry timing as requestGet, about 45 s at most.
        webReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        SdkSettings.getInstance(this).addToRequestQueue(webReq);
    }

    /**
     * Returns "" when the intent is null or has no "article" extra, so callers can call equals on
     * the result without a null check.
     */
    public String getArticle(Intent intent) {
        String article = "";
        if (intent != null && intent.getStringExtra("article") != null) {
            return intent.getStringExtra("article");
        }

        return article;
    }

    /**
     * Three recognised app names share one base URL; any other name, or null, gives "".
     */
    public String getBaseUrl(String appName) {
        String url = "";
        if (appName != null && appName.equals("weltavia") || appName != null && appName.equals("zeebusiness") ||
                appName != null && appName.equals("zee24ghanta")) {
            url = "https://sso.portal.example/";
        }
        return url;
    }

    /**
     * Each of the three recognised names maps to its own slug; any other name, or null, gives "".
     */
    public String getSiteSlug(String siteName) {
        String siteSlug = "";
        if (siteName != null && siteName.equals("weltavia")) {
            siteSlug = "zee-news";
        } else if (siteName != null && siteName.equals("zeebusiness")) {
            siteSlug = "zee-business";
        } else if (siteName != null && siteName.equals("zee24ghanta")) {
            siteSlug = "zee24-ghanta";
        }
        return siteSlug;

    }
}
