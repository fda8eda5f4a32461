/*
 * Builds a menu-and-settings screen whose section list comes from a per-language preference, else
 * a Realm-cached server response, else a network request with id 2. Whichever JSON is found is
 * parsed into MySelection, its sections go through MenuListBuilder into menuItems, and
 * setupRecyclerView shows them with drag reordering through ItemTouchHelper. saveMenuList writes
 * the reordered rows back under the same preference key and sets menuChanged, which decides
 * whether back navigation reopens the home screen. Stored login preferences drive the profile
 * area, and a logout request with id 47 clears them. A result with request code 99 opens a story
 * or a web page and then finishes this activity.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.login.LoginManager;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.helper.ItemTouchCallback;
import com.weltavia.hindinews.helper.OnStartDragListener;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.realmmodel.MySelection2;
import com.weltavia.hindinews.utillity.CircleImageView;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.MenuListBuilder;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Menu and settings screen: shows the reorderable section list, the search field
 * and the user's login details.
 */
public class MenuAndSetting extends BaseActivity implements OnStartDragListener {
    /**
     * Set only by saveMenuList and read only by handleBack, so any save during this visit makes
     * back reopen the home screen instead of doing the plain back action.
     */
    private boolean menuChanged;

    /*
     * User profile text views.
     * */
    TextView nameText, contactText, locationText, loginText;

    /*
     * User profile image.
     * */
    CircleImageView profileImage;

    /*
     * Menu items.
     * */
    ArrayList<MenuAndSettingModel> menuItems = new ArrayList<>();

    /*
     * Recycler view to show items.
     * */
    RecyclerView menuList;
    /**
     * Stays null until setupRecyclerView runs, and onStartDrag calls it directly, so drags only
     * work once the list has been built.
     */
    private ItemTouchHelper touchHelper;
    MenuAdapter menuAdapter;
    /**
     * Copied from the application in onCreate and may stay null; its language name is the prefix
     * of the preference key that the saved menu list is read from and written to.
     */
    Channels channels;
    WeltaViaTextView headerText;
    /**
     * Assigned in setupSearch and read by the search icon's click listener when the query is
     * built.
     */
    EditText searchEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_menu);

        // When the application instance is null, channels stays null and the saved-preference
        // lookup below is skipped.
        if (WeltaViaApplication.getInstance() != null) {
            channels = WeltaViaApplication.getInstance().selectedChannel;
        }

        View viewIncluded = findViewById(R.id.included);
        final View searchView = findViewById(R.id.searchLayout);
        // setupSearch runs for every channel, so the listeners exist even when the search bar is
        // hidden below.
        setupSearch(searchView);

        final ImageView leftIcon = viewIncluded.findViewById(R.id.leftHeaderIcon);
        final ImageView rightIcon = viewIncluded.findViewById(R.id.rightHeaderIcon);
        headerText = viewIncluded.findViewById(R.id.headerText);
        headerText.setText(getResources().getString(R.string.menu_and_setting_text));

        // Only the ZEEHINDUSTAN channel shows the inline search bar, and it then hides the header
        // search icon; other channels hide the bar and keep the header icon.
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEHINDUSTAN)) {
            searchView.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.GONE);
        }
        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));

        // The header icon's image is set here, but its visibility depends on the channel check
        // above.
        AppUtils.setSearchIcon(MenuAndSetting.this, rightIcon);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchView();
            }
        });
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchView();

            }
        });

        // The header back icon follows the same path as the system back key, through handleBack.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });


        menuList = (RecyclerView) findViewById(R.id.menuList);


        // Must run before loadUserProfile, which writes into the text views and image view this
        // assigns.
        bindViews();

        String menuListJson = null;
        // The key is the language name followed by "menuList", so a language named "X" reads
        // "XmenuList"; with no channel or no language name the saved list is never consulted.
        if (channels != null) {
            if (channels.getLanguageName() != null) {
                String pref = PrefsHelper.getString(channels.getLanguageName() + "menuList", MenuAndSetting.this);
                if (pref != null) {
                    menuListJson = pref;
                }
            }
        }
        MySelection2 mySelection = RealmController.getInstance().getMySelection();
        // Use the saved menu list, else the cached server response, else request the sections from the server
        if (menuListJson == null) {
            // The Realm copy is used only when its response text is non-null; otherwise the list
            // stays empty until request 2 answers in onJsonResponse or fails into onNetworkError.
            if (mySelection != null && mySelection.getResponse() != null) {
                menuListJson = mySelection.getResponse();
                applyMenuSelection(menuListJson);
            } else requestSections(2, false);
        } else {
            applyMenuSelection(menuListJson);
        }

        // Receives the included header view, but reads only the fields set by bindViews.
        loadUserProfile(viewIncluded);

        maybeShowInterstitial();
    }

    /*
     * Handle back pressed.
     * */
    private void handleBack() {
        // The application's isNetworkReady flag is cleared before leaving, as it also is when a
        // search starts.
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().isNetworkReady = false;
        }
        if (menuChanged) {
            openHomeActivity(this, null, false);
        } else performBackActionForMenu(null);

    }

    /*
     * Load user's profile.
     * */
    private void loadUserProfile(View viewIncluded) {

        // A stored login token hides the login link and blanks the three text fields, so nothing
        // from the layout shows before the stored details fill them; without a token only the
        // login link shows.
        if (PrefsHelper.getString("login_token", MenuAndSetting.this) != null) {
            loginText.setVisibility(View.GONE);
            locationText.setVisibility(View.VISIBLE);
            contactText.setText("");
            locationText.setText("");
            nameText.setText("");
        } else {
            loginText.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.GONE);
        }

        /*
         * Open login/ signup screen.
         * */
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin("menu");
            }
        });

        // The details object is read from result.data.details; if any of those levels is missing,
        // getJSONObject throws and the catch below leaves the fields blank.
        if (PrefsHelper.getString("login_userdetails", MenuAndSetting.this) != null) {
            String userDetails = PrefsHelper.getString("login_userdetails", MenuAndSetting.this);

            try {
                JSONObject jsonObject = new JSONObject(userDetails);
                JSONObject dataObj = jsonObject.getJSONObject("result").getJSONObject("data").getJSONObject("details");

                String firstName, emailAddress, mobileNumber, location, picUrl;

                firstName = dataObj.has("first_name") ? dataObj.getString("first_name") : "";
                // The last name is appended after a space, so "Ravi" and "Kumar" give "Ravi
                // Kumar", and a last name alone gives " Kumar", which is not empty and is shown.
                firstName = dataObj.has("last_name") ? firstName + " " + dataObj.getString("last_name") : firstName;
                emailAddress = dataObj.has("email") ? dataObj.getString("email") : "";
                mobileNumber = dataObj.has("mobile") ? dataObj.getString("mobile") : "";
                // City wins unless it is absent or the literal text "null"; then state is used,
                // else an empty string. A state of "null" is filtered by the check further down.
                location = dataObj.has("city") && !dataObj.getString("city").equals("null") ? dataObj.getString("city") : dataObj.has("state") ? dataObj.getString("state") : "";
                picUrl = dataObj.has("profile_image") ? dataObj.getString("profile_image") : "";

                if (!firstName.equals("")) {
                    nameText.setText(firstName);
                }
                // Email is preferred over mobile, and each is skipped when empty or the literal
                // text "null"; if both are skipped the contact field stays blank.
                if (!emailAddress.equals("") && !emailAddress.equals("null")) {
                    contactText.setText(emailAddress);
                } else if (!mobileNumber.equals("") && !mobileNumber.equals("null"))
                    contactText.setText(mobileNumber);

                if (!location.equals("") && !location.equals("null")) {
                    locationText.setText(location);
                }

                // The picture is loaded only for a non-empty string that URLUtil accepts as a URL;
                // otherwise the image view keeps whatever the layout gives it.
                if (!picUrl.equals("") && URLUtil.isValidUrl(picUrl)) {
                    // Everything from the first "&migration" onward is cut off, so
                    // "abc?id=1&migration=2" loads as "abc?id=1".
                    if (picUrl.contains("&migration")) {
                        int index = picUrl.indexOf("&migration");
                        StringBuilder sb = new StringBuilder("");
                        sb.append(picUrl.substring(0, index));
                        String result = sb.toString();

                        Log.e("PROFILEIMAGEURL", "URL::: result:22>" + result);
                        // Disk and memory caching are both turned off, so a changed profile
                        // picture is fetched fresh on every visit, with the default user image
                        // shown while loading.
                        Glide.with(MenuAndSetting.this).asBitmap().load(result).placeholder(R.drawable.default_user)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(profileImage);

                    } else {
                        Glide.with(MenuAndSetting.this).asBitmap().load(picUrl).placeholder(R.drawable.default_user)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(profileImage);
                    }

                }

            } catch (JSONException e) {
                // A malformed details string is only logged, and the text fields keep the values
                // set above.
                e.printStackTrace();
            }

        }
    }


    /*
     * Sets listener to search field and search icon to handle click events.
     * */
    private void setupSearch(View searchView) {
        searchEditText = searchView.findViewById(R.id.searchText);
        final ImageView searchIcon = searchView.findViewById(R.id.searchIcon);
        AppUtils.setSearchIcon(MenuAndSetting.this, searchIcon);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                // Enter counts only on ACTION_DOWN and is routed through the search icon's click,
                // so the keyboard and the icon share one search path; the back key goes to
                // onBackPressed and so to handleBack.
                if ((event.getAction() == android.view.KeyEvent.ACTION_DOWN) && (keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
                    searchIcon.performClick();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query is trimmed, so text that is only spaces counts as empty and produces
                // the toast instead of a search.
                String query = searchEditText.getEditableText().toString().trim();

                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().isNetworkReady = false;
                }

                if (query.length() > 0) {
                    // The field is cleared before the search screen opens, so coming back shows an
                    // empty box.
                    searchEditText.setText("");
                    openSearch(query, null);
                } else {
                    Toast.makeText(MenuAndSetting.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /*
     * Bind views.
     * */
    private void bindViews() {
        LinearLayout loginSignupLayout = (LinearLayout) findViewById(R.id.loginLayout);

        // The login area is only ever made visible here; when remote config says no, it keeps the
        // visibility set in the layout.
        if (RemoteConfigHelper.isLoginSignupShown()) {
            loginSignupLayout.setVisibility(View.VISIBLE);
        }

        nameText = (TextView) findViewById(R.id.user_name);
        contactText = (TextView) findViewById(R.id.user_contact);
        locationText = (TextView) findViewById(R.id.user_location);
        loginText = (TextView) findViewById(R.id.user_login);
        profileImage = (CircleImageView) findViewById(R.id.user_profile);
    }


    /*
     * Applies menu selection.
     * */
    private void applyMenuSelection(String response) {

        // The gson instance comes from the base activity; a null parse result leaves the list as
        // it is.
        MySelection mySelection = gson.fromJson(response, MySelection.class);

        if (mySelection != null) {

            // A LinkedHashSet keeps the sections in their first-seen order and drops any entry the
            // set treats as equal to one already added.
            LinkedHashSet<Sections> sectionHashSet = new LinkedHashSet<>();

            collectSections(mySelection, sectionHashSet);
            // Rows are appended to menuItems, which is not cleared here, and then a new adapter is
            // built over that same list.
            MenuListBuilder.addTopRows(menuItems, sectionHashSet, MenuAndSetting.this);
            setupRecyclerView();

        }
    }

    /**
     * A null selection adds nothing, so the set passed in stays as it was.
     */
    public void collectSections(MySelection mySelection, LinkedHashSet<Sections> sectionHashSet) {
        if (mySelection != null) {

            sectionHashSet.addAll(mySelection.getSections());
        }
    }

    /*
     * Saves the rows with uniq id 7 as the menu list of the current language.
     * */
    public void saveMenuList(ArrayList<MenuAndSettingModel> menuList) {
        // The flag is set on every call, even when the saved order matches the old one.
        menuChanged = true;
        ArrayList<Sections> myNewsSection = new ArrayList<>();
        for (MenuAndSettingModel model : menuList) {
            // Only rows whose unique id is 7 are written back; all other rows built by
            // MenuListBuilder are left out of the saved list, and title, selection, news type and
            // both URLs are copied for each row kept.
            if (model.getUniqId() == 7) {
                Sections sections = new Sections();
                sections.setTitle(model.getRowName());
                sections.setRowSelect(model.isRowSelect());
                sections.setNews_type(model.getNews_type());
                sections.setSection_url(model.getSection_url());
                sections.setSection_s3_url(model.getSection_s3_url());
                myNewsSection.add(sections);
            }
        }
        MySelection newMySelection = new MySelection();
        newMySelection.setSections(myNewsSection);
        // Saved under the same language-prefixed key that onCreate reads first, so the next visit
        // shows this order ahead of any cached server response; channels must be non-null here.
        PrefsHelper.saveObject(channels.getLanguageName() + "menuList", newMySelection, MenuAndSetting.this);
    }

    public void requestLogout() {

        // The token and session id are added only when stored; the response comes back in
        // onJsonResponse as request 47.
        HashMap<String, String> mapParams = new HashMap<>();
        if (PrefsHelper.getString("login_token", MenuAndSetting.this) != null) {
            mapParams.put("token", PrefsHelper.getString("login_token", MenuAndSetting.this));
        }
        if (PrefsHelper.getString("login_session", MenuAndSetting.this) != null) {
            mapParams.put("sess_id", PrefsHelper.getString("login_session", MenuAndSetting.this));
        }

        sendJsonPostRequest(getResources().getString(R.string.user_logout), 47, mapParams, true);
    }


    /**
     * Requests the section list of the current channel.
     */
    public void requestSections(int reqId, boolean forceLoad) {

        try {
            String url;
            // The channel's own section URL is preferred; otherwise the stored CURRENT_LANGUAGE is
            // passed to the application and the URL is read again from the same channels field.
            if (channels != null && channels.getSectionNewUrl() != null) {
                url = channels.getSectionNewUrl();
            } else {
                String channelLanguage = PrefsHelper.getString("CURRENT_LANGUAGE", MenuAndSetting.this);

                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().setCurrentChannel(channelLanguage);
                }
                url = channels.getSectionNewUrl();
            }
            refreshRequest(url, reqId, forceLoad);

        } catch (Exception e) {
            // Any exception is only printed, so no request is sent and the menu stays empty.
            e.printStackTrace();
        }
    }

    public void refreshAdapter() {
        // Only valid after setupRecyclerView has created menuAdapter.
        menuAdapter.notifyDataSetChanged();
    }

    public void setupRecyclerView() {
        // A new adapter is created on each call, over the shared menuItems list, with this
        // activity passed in as both context and drag listener.
        menuAdapter = new MenuAdapter(MenuAndSetting.this, MenuAndSetting.this, menuItems);
        menuList.setHasFixedSize(true);
        menuList.setAdapter(menuAdapter);
        menuList.setLayoutManager(new LinearLayoutManager(menuList.getContext()));
        // ItemTouchCallback wraps the adapter so the touch helper can hand move gestures to it.
        ItemTouchHelper.Callback callback = new ItemTouchCallback(menuAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(menuList);
    }

    @Override
    public boolean onJsonResponse(int reqId, String url, JSONObject jsonObject) {
        // The busy dialog is dismissed for every response, whatever its request id.
        dismissBusyDialog();
        // For request 2, the raw JSON and its URL are stored in Realm before being applied, which
        // is the cache onCreate and onNetworkError fall back on.
        if (reqId == 2 && jsonObject != null) {
            MySelection2 mySelection = new MySelection2();
            mySelection.setUrl(url);
            mySelection.setResponse(jsonObject.toString());
            RealmController.getInstance().saveMySelection(mySelection);
            applyMenuSelection(jsonObject.toString());
        } else if (reqId == 47 && jsonObject != null) {
            try {
                Log.d("Response>>>>", " RequestCOde>>" + reqId + ":" + jsonObject.toString());
                if (jsonObject != null) {
                    AuthorizeResponseData response = gson.fromJson(jsonObject.toString(), AuthorizeResponseData.class);
                    if (response != null) {
                        if (response.getResult() != null && response.getResult() != null && response.getResult().getIsLogout() != null) {
                            // Logout counts as done only when isLogout equals "true", ignoring
                            // case; the three login preferences are cleared, the Facebook SDK
                            // session is logged out, and this screen is reopened so the profile
                            // area redraws as logged out.
                            if (response.getResult().getIsLogout().equalsIgnoreCase("true")) {
                                AppUtils.showToast(MenuAndSetting.this, "Logout Success");
                                PrefsHelper.putString("login_token", null, MenuAndSetting.this);
                                PrefsHelper.putString("login_session", null, MenuAndSetting.this);
                                PrefsHelper.putString("login_userdetails", null, MenuAndSetting.this);
                                LoginManager.getInstance().logOut();

                                openMenuAndSetting(MenuAndSetting.this);
                            }

                        } else if (response.getError() != null && response.getError().getMessage() != null) {
                            // When there is no logout result but the server sent an error message,
                            // that message is shown as a toast.
                            AppUtils.showToast(MenuAndSetting.this, response.getError().getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // True is returned for every response, handled or not.
        return true;
    }

    @Override
    public void onNetworkError(int reqId, String requestUrl, VolleyError error) {

        // A failed request 2 falls back to the Realm copy; with none stored, the list stays empty
        // and no message is shown.
        if (reqId == 2) {
            MySelection2 mySelection = RealmController.getInstance().getMySelection();
            if (mySelection != null && mySelection.getResponse() != null) {
                applyMenuSelection(mySelection.getResponse());
            }
        } else if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            // For other requests, the error body is decoded with the platform default charset and
            // shown only when it parses into an error with a message.
            String json = new String(error.networkResponse.data);
            AuthorizeResponseData jsonRequestModel = gson.fromJson(json, AuthorizeResponseData.class);
            if (jsonRequestModel != null && jsonRequestModel.getError() != null && jsonRequestModel.getError().getMessage() != null) {
                AppUtils.showToast(MenuAndSetting.this, jsonRequestModel.getError().getMessage());
            }
        }
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The subtitle text is read only for the debug log; the drag starts whether or not the
        // view is found.
        TextView pagerView = viewHolder.itemView.findViewById(R.id.menuSubTitleText);
        if (pagerView != null) {
            AppLogger.debug("move", "pagerView Holder = " + pagerView.getText());
        }
        touchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The log line differs only in its label depending on whether this is request 99 with
        // data.
        AppLogger.error("sodyoTest", requestCode == 99 && data != null ? "Data:- " + data.toString() : "DATA:- " + data);
        super.onActivityResult(requestCode, resultCode, data);
        String languageID = null, newsType = null, newsID = null;
        // Only request code 99 with a non-null intent is handled here; the intent may carry
        // newsId, newsType, language and url extras.
        if (requestCode == 99 && data != null) {
            if (data.hasExtra("newsId")) {
                newsID = data.getStringExtra("newsId");
            }
            if (data.hasExtra("newsType")) {
                newsType = data.getStringExtra("newsType");
            }
            if (data.hasExtra("language")) {
                languageID = data.getStringExtra("language");
            }
            String url = null;
            if (data.hasExtra("url")) {
                url = data.getStringExtra("url");
            }
            // A news id plus a news type wins: one story model is built, its S3 URL made from the
            // language name and the id, and opened as the single item of its own list; otherwise a
            // url opens the web view, and with neither the intent text is shown as a toast.
            if (!TextUtils.isEmpty(newsID) && !TextUtils.isEmpty(newsType)) {
                ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>();
                CommonNewsModel model = new CommonNewsModel();
                String languageName = AppUtils.getLanguageFromId(languageID);
                String storyS3Url = ConfigHelper.buildStoryS3Url(languageName, newsID);
                model.setStory_s3_url(storyS3Url);
                model.setNews_type(newsType);
                commonNewsModelArrayList.add(model);
                if (WeltaViaApplication.getInstance() != null) {
                    // Before the story opens, the application's isNetworkReady is set to true and
                    // its deviceId field is given the language name.
                    WeltaViaApplication.getInstance().isNetworkReady = true;
                    WeltaViaApplication.getInstance().deviceId = languageName;
                }
                openNewsItem(MenuAndSetting.this, model, "MENU & SETTING", commonNewsModelArrayList, 0, "Menu Setting", "Sodyo Scanner", 0, commonNewsModelArrayList);
                AppLogger.error("MenuAndSetting-->>", "onActivityResult: languageID :: " + languageID + " :: languageName :: " + languageName + " :: newsType :: " + newsType);
            } else if (!TextUtils.isEmpty(url)) {
                AppLogger.error("MenuAndSetting-->>" , "onActivityResult: languageID :: "+languageID+" :: newsType :: "+ newsType+ " :: url :: "+url);
                openWebView(MenuAndSetting.this, url, "MENU & SETTING", false);
            } else {
                Toast.makeText(MenuAndSetting.this,data.toString(), Toast.LENGTH_SHORT).show();
            }
            // This activity finishes after any of the three branches, so back from the opened
            // screen does not return here.
            finish();
        }
        // Runs for every result, so for other request codes it logs three nulls.
        AppLogger.error("MenuAndSetting-->>","languageID :: "+languageID+" :: newsId :: "+newsID +" :: newsType :: "+newsType);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the header back icon.
        handleBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is tracked on every resume, including returns from screens opened from
        // here.
        trackScreenView(AppUtils.buildAnalyticsKey("Menu Setting", "", ""));
    }
}
