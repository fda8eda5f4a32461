package com.weltavia.hindinews.utillity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.realmmodel.FavoriteNews;
import com.weltavia.hindinews.firebase.NotificationService;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.settings.AppSettings2;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.Section.Section;
import com.weltavia.hindinews.model.Section.SectionListModel;
import com.weltavia.hindinews.model.Section.Subsection;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.ipl.IplCricketModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared across screens. Most read the current language from WeltaViaApplication or
 * from the CURRENT_LANGUAGE preference.
 */
public class AppUtils implements Marker {

    /**
     * Set to null when an interstitial load fails; a successfully loaded ad is handed straight to
     * showAd and is not stored in this field.
     */
    static InterstitialAd interstitialAd;

    /**
     * Maps a channel name to its live-TV title string resource by exact, case-sensitive match. A
     * null name, or any name outside the five listed cases such as "Tamil" or "english", returns
     * the empty string rather than null.
     */
    public static String getLiveTvTitle(String channelName, Context context) {
        String title = "";
        if (channelName == null) {
            return title;
        } else {
            switch (channelName) {
                case "English":
                    title = context.getString(R.string.english_livetv);
                    break;
                case "Hindi":
                    title = context.getString(R.string.hindi_livetv);
                    break;
                case "Bengali":
                    title = context.getString(R.string.bengali_livetv);
                    break;
                case "Marathi":
                    title = context.getString(R.string.marathi_livetv);
                    break;
                case "Gujarati":
                    title = context.getString(R.string.gujarati_livetv);
                    break;
                default:
                    break;
            }
        }
        return title;
    }

    /**
     * Collects the story_s3_url of the leading items in list order and stops at ten. A list of 15
     * items gives the first 10 URLs, 4 items give 4 URLs, and an empty list gives an empty result.
     * Null URLs are added as entries like any other.
     */
    public static ArrayList<String> getStoryUrls(ArrayList<CommonNewsModel> nList) {

        ArrayList<String> lStoryUrlList = new ArrayList<>();

        for (int i = 0; i < nList.size(); i++) {

            lStoryUrlList.add(nList.get(i).getStory_s3_url());

            // The cap is checked right after each add, so the result never holds more than ten
            // entries, however long the input is.
            if (lStoryUrlList.size() == 10) {
                return lStoryUrlList;
            }
        }

        return lStoryUrlList;
    }

    /**
     * Applies only when the static currentChannel is ZEEBUSINESS and the URL is non-null and
     * contains news_details; then every occurrence is replaced, so a URL ending in
     * news_details/abc-123 ends in newsdetail/abc-123. In every other case, including null, the
     * URL is returned as given.
     */
    private static String rewriteNewsDetailUrl(String url) {
        return WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) &&
                url!= null &&
                url.contains("news_details") ? url.replace("news_details", "newsdetail") : url;
    }

    /**
     * Returns a new square ARGB_8888 bitmap of side 2 * radius showing the source image inside a
     * circle with transparent corners; the source bitmap itself is not changed. For radius 50 the
     * output is 100 by 100 pixels.
     */
    public static Bitmap makeCircularBitmap(Bitmap srcBitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Path path = new Path();
        // The circle is centred at (2r - 1) / 2 on both axes with radius r, so radius 50 gives
        // centre 49.5 and radius 50; Math.min of two equal values is just 2r. Clipping to this
        // path before drawing is what leaves the corners transparent.
        path.addCircle(((float) (2 * radius)-1) / 2, ((float) (2*radius)-1) / 2, (float) Math.min(2*radius,2*radius) / 2, Path.Direction.CCW);
        canvas.clipPath(path);

        // The whole source rectangle is scaled into the full output square, so a non-square source
        // is stretched to fit rather than cropped before the circular clip is applied.
        canvas.drawBitmap(srcBitmap, new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
                new Rect(0, 0, 2*radius, 2*radius), null);
        return output;
    }

    /**
     * Rewrites each news item's section in place so it names a top-level section from the saved
     * section list. A direct match on a parent title keeps the item as it is; a match on a
     * subsection title replaces it with the parent's title and URLs; no match sets the section to
     * the empty string. For example, an item in "Cricket" with a saved section "Sports" holding
     * subsection "Cricket" becomes "Sports".
     */
    public static void assignSectionsToNews(Context context, ArrayList<CommonNewsModel> aItems) {

        try {

            // The saved list is stored per language under the language name followed by
            // sectionList, so a Hindi channel reads the key "HindisectionList". The list must
            // already have been saved by other code for any item to be rewritten.
            String prefsKey = WeltaViaApplication.getInstance().selectedChannel.getLanguageName()+"sectionList";
            String json = PrefsHelper.getString(prefsKey, context);

            // Gson returns null for null input, so a missing preference makes the next getSections
            // call throw. The catch below then leaves every item unchanged.
            SectionListModel lSectionList = new Gson().fromJson(json,SectionListModel.class);

            int lSectionListSize = lSectionList.getSections().size();
            ArrayList<Section> lSections = lSectionList.getSections();
            int lNewsSize = aItems.size();

            for (int i = 0; i < lNewsSize; i++) {

                CommonNewsModel lCommonNewsModel = aItems.get(i);
                boolean lSectionFound = false;

                // Sections are visited in saved order, and each section's own title is checked
                // before its subsections. The first match wins, so a title that appears in two
                // places takes the earlier section.
                for (int j =0;j<lSectionListSize;j++) {

                    Section lSection = lSections.get(j);
                    String lParentSection = lSection.getTitle();

                    // Titles are compared ignoring case, so "sports" matches "Sports". A parent
                    // match only sets the found flag and leaves the item's existing section text
                    // and URLs untouched.
                    if (lParentSection.equalsIgnoreCase(lCommonNewsModel.getSection())){
                        lSectionFound = true;
                        break;
                    }

                    ArrayList<Subsection> lSubsectionArrayList = lSection.getSub_sections();

                    // A section without subsections is skipped and the search goes on
                    if (lSubsectionArrayList == null || lSubsectionArrayList.size() == 0){
                        continue;
                    }

                    ArrayList<Subsection> lSubSections = lSection.getSub_sections();
                    int lSubsectionSize = lSubSections.size();

                    // This runs from index 0 to size - 1, the same range as k < size. A null
                    // subsection title would throw here and end the whole method through the outer
                    // catch.
                    for (int k = 0; k <= lSubsectionSize-1;k++) {
                        String lSubSection = lSubSections.get(k).getTitle();
                        if (lSubSection.equalsIgnoreCase(lCommonNewsModel.getSection())){
                            lSectionFound = true;
                            // All three URL fields receive the parent's section_s3_url, including
                            // section_url, so after a subsection match these three fields hold the
                            // same value.
                            lCommonNewsModel.setSection(lParentSection);
                            lCommonNewsModel.setSection_s3_url(lSection.getSection_s3_url());
                            lCommonNewsModel.setSection_url(lSection.getSection_s3_url());
                            lCommonNewsModel.setMain_section_s3_url(lSection.getSection_s3_url());
                            break;
                        }
                    }
                    if (lSectionFound){
                        break;
                    }
                }

                // An item that matches neither a section nor a subsection gets an empty section
                // rather than keeping its original text.
                if (!lSectionFound){
                    lCommonNewsModel.setSection("");
                }


            }

            System.out.print(aItems);

        } catch (Exception e) {
            // Any failure, such as a missing or unparsable saved list or a null title, is printed
            // and swallowed. Items processed before the failure keep their changes, and the rest
            // stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Chooses the photos label by comparing WeltaViaApplication's deviceId against language names.
     * English and any unmatched value give PHOTOS, and Hindi and Marathi share one label. A null
     * deviceId makes the String switch throw a NullPointerException.
     */
    public static String getPhotosLabel(){

        String photosLabel = "PHOTOS";

        switch (WeltaViaApplication.getInstance().deviceId) {

            case "English":
                photosLabel = "PHOTOS";
                break;
            case "Hindi":
            case "Marathi":
                photosLabel = "\u092b\u094b\u091f\u094b";
                break;
            case "Bengali":
                photosLabel = "\u09ab\u099f\u09cb ";
                break;
            case "Tamil":
                photosLabel = "\u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bcd ";
                break;
            case "Malayalam":
                photosLabel = "\u0d2b\u0d4b\u0d1f\u0d4d\u0d1f\u0d4b";
                break;
            case "Gujarati":
                photosLabel = "\u0aab\u0acb\u0a9f\u0acb";
                break;
            case "Telugu":
                photosLabel = "\u0c2b\u0c4b\u0c1f\u0c4b";
                break;
            case "Kannada":
                photosLabel = "\u0cab\u0ccb\u0c9f\u0ccb";
                break;
            default:
                break;

        }

        return photosLabel;
    }

    /**
     * Works like getPhotosLabel but gives each listed language its own videos label, Marathi
     * included. English and any unmatched value give VIDEOS, and a null deviceId throws from the
     * String switch.
     */
    public static String getVideosLabel(){

        String videosLabel = "VIDEOS";

        switch (WeltaViaApplication.getInstance().deviceId) {

            case "English":
                videosLabel = "VIDEOS";
                break;
            case "Hindi":
                videosLabel = "\u0935\u0940\u0921\u093f\u092f\u094b";
                break;
            case "Marathi":
                videosLabel = "\u0935\u094d\u0939\u093f\u0921\u093f\u0913";
                break;
            case "Bengali":
                videosLabel = "\u09ad\u09bf\u09a1\u09bf\u0993";
                break;
            case "Tamil":
                videosLabel = "\u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bcb";
                break;
            case "Malayalam":
                videosLabel = "\u0d35\u0d40\u0d21\u0d3f\u0d2f\u0d4b";
                break;
            case "Gujarati":
                videosLabel = "\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb";
                break;
            case "Telugu":
                videosLabel = "\u0c35\u0c40\u0c21\u0c3f\u0c2f\u0c4b";
                break;
            case "Kannada":
                videosLabel = "\u0cb5\u0cc0\u0ca1\u0cbf\u0caf\u0ccb";
                break;
            default:
                break;

        }

        return videosLabel;
    }

    /**
     * Classifies an article URL as "video", "photogallery" or "news" by substring checks. A null
     * or empty URL returns null, and so does any exception.
     */
    public static String getUrlType(String url, Context context) {
        try {
            if (!TextUtils.isEmpty(url)) {

                // The suffix is stripped first so that the classification works on the URL without
                // its extension, which keeps it in step with getNewsIdFromUrl.
                if (url.contains(".html")) {
                    url = url.replace(".html", "");
                }

                // Any URL containing "video" already satisfies the first test, so "videos" and
                // "video-gallery-" add no extra cases. The video test runs first, so a URL
                // containing both "video" and "photos" is classed as video. Photo matching is
                // case-sensitive apart from the two spellings of photo-gallery listed.
                if (url.contains("video") || url.contains("videos") || url.contains("video-gallery-")) {
                    return "video";
                } else if (url.contains("photos") || url.contains("photo-gallery") || url.contains("Photo-gallery")) {
                    return "photogallery";
                } else {
                    return "news";
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Extracts the content id from an article URL and turns it into the value that ConfigHelper
     * builds for the URL's type. It returns null for an empty URL, for a URL that does not belong
     * to the current ZEEBUSINESS language, when the expected separator is missing, or when any
     * step throws, such as a null CURRENT_LANGUAGE preference.
     */
    public static String getNewsIdFromUrl(String url, Context context) {
        try {
            if (!TextUtils.isEmpty(url)) {

                String newsId;
                if (url.contains(".html")) {
                    url = url.replace(".html", "");
                }

                String urlType;
                int index;
                if (url.contains("video") || url.contains("videos") || url.contains("video-gallery-")) {
                    urlType = "video";
                } else if (url.contains("photos") || url.contains("photo-gallery") || url.contains("Photo-gallery")) {
                    urlType = "photogallery";
                } else {
                    urlType = "news";
                }

                // The language comes from the CURRENT_LANGUAGE preference and not from
                // selectedChannel, so it reflects the last saved choice.
                String currentLanguage = PrefsHelper.getString("CURRENT_LANGUAGE", context);
                // On ZEEBUSINESS, a URL containing the Hindi path while the app is in English, or
                // one without it while the app is in Hindi, is rejected with null, so a link from
                // the other language is never turned into an id.
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) &&
                        ((url.contains("finance.example/hindi") && currentLanguage.equalsIgnoreCase("English")) ||
                                (!url.contains("finance.example/hindi") && currentLanguage.equalsIgnoreCase("Hindi")))) {
                    return null;
                }
                // The separator depends on the language. English, Hindi on ZEEBUSINESS, Tamil,
                // Kannada, Telugu, Gujarati and Malayalam use the last hyphen; Bengali uses the
                // last underscore and falls back to the last hyphen; Hindi on other channels,
                // Marathi and any other language use the last slash. In English, a URL ending in
                // some-story-12345.html loses .html and yields 12345.
                if (currentLanguage.equalsIgnoreCase("English")) {
                    index = url.lastIndexOf("-");
                    if (index == -1) {
                        return null;
                    }
                } else if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEEBUSINESS) &&
                        currentLanguage.equalsIgnoreCase("Hindi")) {
                    index = url.lastIndexOf("-");
                    if (index == -1) {
                        return null;
                    }
                } else if (currentLanguage.equalsIgnoreCase("Tamil") || currentLanguage.equalsIgnoreCase("Kannada") ||
                        currentLanguage.equalsIgnoreCase("Telugu") ||
                        currentLanguage.equalsIgnoreCase("Gujarati") ||
                        currentLanguage.equalsIgnoreCase("Malayalam")) {
                    index = url.lastIndexOf("-");
                    if (index == -1) {
                        return null;
                    }
                } else if (currentLanguage.equalsIgnoreCase("Bengali")) {
                    // A Bengali URL containing any underscore splits on the last underscore, even
                    // when a hyphen appears after it.
                    int index1 = url.lastIndexOf("_");
                    if (index1 != -1) {
                        index = index1;
                    } else {
                        index = url.lastIndexOf("-");
                        if (index == -1) {
                            return null;
                        }
                    }
                } else {
                    // With the slash separator, a URL that ends in a slash gives an empty id, and
                    // that empty id is still passed on to ConfigHelper.
                    index = url.lastIndexOf("/");
                    if (index == -1) {
                        return null;
                    }
                }
                // The id is everything after the separator up to the end, so
                // "india/some-story-12345" split on the last hyphen gives "12345".
                newsId = url.substring(index + 1, url.length());
                // The type was worked out before the id was cut, so the full URL decides whether
                // ConfigHelper formats a video id, a photo-gallery id or a news-detail URL.
                if (urlType.equalsIgnoreCase("video")) {
                    return ConfigHelper.formatVideoId(newsId);
                } else if (urlType.equalsIgnoreCase("photogallery")) {
                    return ConfigHelper.formatPhotoGalleryId(newsId);
                } else {
                    return ConfigHelper.getNewsDetailUrl(newsId);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the ticker header string resource for English or Hindi. Every other language falls
     * back to the English header, and a null languageName throws from the String switch.
     */
    public static String getTickerHeader(Context context, String languageName) {
        String tickerHeaderText = context.getString(R.string.ticker_header_english);
        switch (languageName) {
            case "English":
                tickerHeaderText = context.getString(R.string.ticker_header_english);
                break;
            case "Hindi":
                tickerHeaderText = context.getString(R.string.ticker_header_hindi);
                break;
        }
        return tickerHeaderText;
    }

    /**
     * Returns a relative "N minute(s)" label for timestamps between one minute and one hour old.
     * It returns null from one hour upward and the empty string for anything under a minute, for
     * future timestamps or when parsing fails. The caller supplies the format, so the timestamp
     * must match it.
     */
    public static String getTimeDifference(String timestamp, SimpleDateFormat dateFormat) {
        if (timestamp == null) return null;
        String msg = "";
        try {
            Date date = dateFormat.parse(timestamp);
            Date now = new Date();
            // The difference is measured against the current device clock in milliseconds; a
            // timestamp in the future gives a negative value that reaches no branch, so the result
            // stays the empty string.
            long diff = now.getTime() - date.getTime();

            // Each step uses integer division, which truncates. For example, 150000 ms gives 150
            // seconds, 2 minutes, 0 hours, 0 days and 0 months, so the result is "2" followed by
            // the plural minute word.
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            long months = days / 30;

            // Only differences below one hour get a label
            if (months == 1) {
                msg = null;
            } else if (months > 1) {
                msg = null;
            } else if (days == 1) {
                msg = null;
            } else if (days > 1) {
                msg = null;
            } else if (hours == 1) {
                msg = null;
            } else if (hours > 1) {
                msg = null;
            } else if (minutes == 1) {
                // The unit words come from AppSettings2, so the label's language follows those
                // settings. For example, 90 seconds truncates to 1 minute and takes the singular
                // word.
                msg = minutes + " " + AppSettings2.getInstance().minuteSingular;
            } else if (minutes > 1) {
                msg = minutes + " " + AppSettings2.getInstance().minutePlural;
            }

        } catch (Exception e) {
            // On failure the error is logged and msg keeps its initial empty string, so callers
            // get "" rather than null for a bad timestamp.
            AppLogger.error("Util-->>", "getTimeDifference: ", e);
        }
        return msg;
    }

    /**
     * Maps a language name to its video channel id string resource for nine languages. Any other
     * name returns the English id, and a null name throws from the String switch.
     */
    public static String getChannelId(Context context, String currentChannel) {

        String channelId = context.getString(R.string.vid_channel_id_english);

        switch (currentChannel) {

            case "English":
                channelId = context.getString(R.string.vid_channel_id_english);
                break;
            case "Hindi":
                channelId = context.getString(R.string.vid_channel_id_hindi);
                break;
            case "Bengali":
                channelId = context.getString(R.string.vid_channel_id_bengali);
                break;
            case "Gujarati":
                channelId = context.getString(R.string.vid_channel_id_gujrati);
                break;
            case "Marathi":
                channelId = context.getString(R.string.vid_channel_id_marathi);
                break;
            case "Tamil":
                channelId = context.getString(R.string.vid_channel_id_tamil);
                break;
            case "Malayalam":
                channelId = context.getString(R.string.vid_channel_id_malyalam);
                break;
            case "Kannada":
                channelId = context.getString(R.string.vid_channel_id_kannada);
                break;
            case "Telugu":
                channelId = context.getString(R.string.vid_channel_id_telugu);
                break;

        }
        return channelId;
    }

    /**
     * Matches only the fixed live marker that shareDeepLinkWithType uses for type 1, ignoring
     * case. A null url throws a NullPointerException.
     */
    public static boolean isLiveDeepLink(String url) {
        boolean isLiveDeepLink = false;
        if (url.equalsIgnoreCase("https://liveDeepLink")) {
            isLiveDeepLink = true;
        }
        return isLiveDeepLink;
    }

    /**
     * Matches the fixed play-store marker, ignoring case. A null url throws a
     * NullPointerException.
     */
    public static boolean isPlayStoreDeepLink(String url) {
        boolean isPlayStoreDeepLink = false;
        if (url.equalsIgnoreCase("https://playStoreDeepLink")) {
            isPlayStoreDeepLink = true;
        }
        return isPlayStoreDeepLink;
    }

    /**
     * Asks the package manager for activities that can handle the intent with MATCH_DEFAULT_ONLY;
     * openPlayStore calls this before starting its intent so that a device with no handler does
     * not throw.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        List list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Treats a network that is still connecting as available, and returns false when there is no
     * active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns true only when a running service has exactly the given class name and is in the
     * foreground; the same service running in the background gives false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns whether the given text is a valid e-mail address.
     */
    public final static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats null as empty, so both null and "" return false before the
        // Android e-mail pattern is tried.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Exact matches only, ignoring case: a trailing slash or a www prefix does not count as home
     * here, although getLanguageFromBizUrl accepts those forms. A null url throws.
     */
    public static boolean isZeeBizHome(String url) {
        if (url.equalsIgnoreCase("https://finance.example") || url.equalsIgnoreCase("https://finance.example/hindi"))
            return true;
        else
            return false;
    }

    /**
     * Recognises the nine language home URLs by exact match, ignoring case; any extra path or a
     * trailing slash returns false, and a null url throws.
     */
    public static boolean isWeltaViaHome(String url) {
        if (url.equalsIgnoreCase("https://channel.example") || url.equalsIgnoreCase("https://channel.example/hindi") || url.equalsIgnoreCase("https://channel.example/bengali") ||
                url.equalsIgnoreCase("https://channel.example/gujarati") || url.equalsIgnoreCase("https://channel.example/marathi") || url.equalsIgnoreCase("https://channel.example/tamil") ||
                url.equalsIgnoreCase("https://channel.example/telugu") || url.equalsIgnoreCase("https://channel.example/malayalam") || url.equalsIgnoreCase("https://channel.example/kannada"))
            return true;
        else
            return false;
    }

    /**
     * Renders article HTML in the WebView inside a full page that carries the styles, the reader's
     * font size and line height, the theme class and the embed scripts. When loadAd is true, ad
     * scripts from the selected channel replace the two placeholder tags first. Any exception,
     * such as a null description, is printed and nothing is loaded.
     */
    public static void loadDataInWebView(boolean loadAd, WebView webAbout, String descriptionStr, int fontSizeValueMeasure, int lineHeightValueMeasure, String themeClass, String color_InfoBG) {

        try {
            if (loadAd) {

                String adsScriptAtf = getAdsScriptAtf();
                String adsScriptBtf = getAdsScriptBtf();

                // A script is inserted only when it is non-empty and is not the literal text
                // "null". String.replace changes every occurrence of the tag, so a tag that
                // appears twice gets the script twice.
                if (!TextUtils.isEmpty(adsScriptAtf) && !"null".equalsIgnoreCase(adsScriptAtf)) {
                    if (descriptionStr.contains("<weltaVia_content_Ads_1>")) {
                        descriptionStr = descriptionStr.replace("<weltaVia_content_Ads_1>", adsScriptAtf);
                    }
                }
                if (!TextUtils.isEmpty(adsScriptBtf) && !"null".equalsIgnoreCase(adsScriptBtf)) {
                    if (descriptionStr.contains("<weltaVia_content_Ads_2>")) {
                        descriptionStr = descriptionStr.replace("<weltaVia_content_Ads_2>", adsScriptBtf);
                    }
                }
            }

            AppLogger.debug("Util-->>", "loadDataOnWebviewWithUrl: content :: " + descriptionStr);

            // JavaScript and DOM storage must be on for the ad scripts, jQuery, and the social
            // embed scripts in the page to run. The WebChromeClient is replaced on each call.
            WebSettings webSettings = webAbout.getSettings();
            webAbout.setWebChromeClient(new WebChromeClient());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSettings.setDomStorageEnabled(true);
            // The page is loaded against a fixed base URL so relative references resolve there.
            // The small-font class takes fontSizeValueMeasure and the line height is the sum of
            // both measures, so 16 and 10 give 16px text on 26px lines. Links use #0172CE when the
            // nightmode preference is set and #3F51B5 otherwise. Once the document is ready,
            // jQuery wraps iframes by source host in wrappers that keep the video and embed aspect
            // ratios.
            webAbout.loadDataWithBaseURL("https://www.googletagservices.com", "<!DOCTYPE HTML><html>\n" +
                    "                <head><title>\n" +
                    "                </title><meta http-equiv='content-type' content='text/html, charset=UTF-8' />\n" +
                    "                <meta name = 'viewport' content = 'width = device-width, initial-scale = 1.0,\n" +
                    "                maximum-scale = 1.0, user-scalable=no'/>\n" +
                    "\n" +
                    "<style type='text/css'> *:not(input):not(textarea)\n" +
                    ".liveblogwteBox{width: 100%;margin: auto;\n" +
                    "        & ul{padding: 15px; margin:10px 0;\n" +
                    "&::after{}\n" +
                    "            & li{padding:18px 10px 0px 28px; list-style-type: none;position: relative;margin:0px 0 0 -20px;left: 8px;margin-bottom: 20px;box-shadow:2px 2px 5px #FFFFFF;background: #fff;border-radius: 10px;\n" +
                    "            &::before{content: '';position: absolute;width: 9px;height: 9px; left: 7px;top:20px;border-radius: 50%;border:2px solid #FF4545;background: #FF4545;z-index: 1;}\n" +
                    "            &::after{content: '';position: absolute;width: 23px;height: 23px; left: 2px;top:15px;border-radius: 50%;background: #E6E6E6;z-index: 0;}\n" +
                    "            & a{color: #3E3E3E; text-decoration: underline;}\n" +
                    "            & > div{border-left: 1px dashed #CCCCCC;margin-left: -16px;padding-left: 15px; padding-bottom: 10px;\n" +
                    "                &::after{content: '';position: absolute;border-left: 1px dashed #CCCCCC;height: 40px;width: 3px;bottom: -37px;z-index: 1;left: 12px;}\n" +
                    "            }\n" +
                    "        &:last-child  > div::after{ width: 0;height: 0;}" +
                    "        & .time{font: 400 12px/20px 'Figtree';padding-left: 5px; color: #3E3E3E;}\n" +
                    "        & .headinglive{font:600 18px/30px 'Merriweather'; color: #3E3E3E;margin-bottom: 15px;}\n" +
                    "        & .summrylive{font:400 16px/30px 'Merriweather'; color: #3E3E3E;}\n" +
                    "        }\n" +
                    "    }" +
                    "                { -webkit-user-select: none; -webkit-touch-callout: none; }@font-face {" +
                    "font-family: MyFont;" +
                    "src: url('file:///android_asset/Merriweather-Regular.ttf');" +
                    "}" +
                    "body{font-family:MyFont;}</style>\n" +
                    "                <style>" +
                    "body{margin: 0px; } " +
                    ".Day_theme{ background: " + color_InfoBG + "; color: black; }\n" +
                    "                .Night_theme{ background: " + color_InfoBG + "; color: white; }\n" +
                    "                .contentView {margin:0px 0px; font-size: 13px}" +
                    ".contentView home {word-wrap: break-word;\n" +
                    "                }.contentViews {word-wrap: break-word;}" +
                    ".articleTitle\n" +
                    "                {font-family:'Arial,sans-serif'; font-size: 24px; margin-top: 0px; margin-bottom: 8px;}\n" +
                    "                .articleDetails_sm_font{ font-size: " + fontSizeValueMeasure + "px !important; }" +
                    ".articleDetails_sm_font p span{ font-size:" + fontSizeValueMeasure + "px !important; }" +
                    " .articleDetails_sm_Lh{ line-height: " + (lineHeightValueMeasure + fontSizeValueMeasure) + "px; }\n" +
                    "                .articleDetails_md_font{ font-size: 20px; } .articleDetails_md_Lh{ line-height: 30px; }\n" +
                    "                .articleDetails_lg_font{ font-size: 22px; } .articleDetails_lg_Lh{ line-height: 42px; }\n" +
                    "                .articleDetails img{ display: block; margin: 10px 0; }\n" +
                    "                img.responsive{ width: 100%; margin: 10px auto;display: block; }\n" +
                    "                p, iframe{ margin: 10px 0; width:100% !important;} "
                    +".liveTvIframe iframe{height:auto !important; width:auto !important} "
                    + ".twitter-tweet, .twitter-video, blockquote{margin: 0 auto;text-align:center} "
                    + ".clear{ clear:both; overflow:hidden}"
                    +"p:empty {\n" +
                    "display: none;\n" +
                    "} \n " +
                    "a { color: " + (PrefsHelper.getBoolean("nightmode", webAbout.getContext()) ? "#0172CE" : "#3F51B5") + "; }\n" +
                    "                img{ width:100% !important; height:auto !important}\n" +
                    "\n" +
                    "\n" +
                    "                .youtubeWrapper, .vimeoWrapper, .instagramWrapper {\n" +
                    "                    position: relative;\n" +
                    "                    padding-top: 30px; height: 0; overflow: hidden;\n" +
                    "                }\n" +
                    "\n" +
                    "                .youtubeWrapper, .vimeoWrapper {\n" +
                    "                    padding-bottom: 95.25%;\n" +
                    "                }\n" +
                    "\n" +
                    "                .instagramWrapper {\n" +
                    "                    padding-bottom: 120%;\n" +
                    "                }\n" +
                    "\n" +
                    "                .youtubeWrapper iframe,\n" +
                    "                .youtubeWrapper object,\n" +
                    "                .youtubeWrapper embed,\n" +
                    "                .vimeoWrapper iframe,\n" +
                    "                .vimeoWrapper object,\n" +
                    "                .vimeoWrapper embed,\n" +
                    "                .instagramWrapper iframe,\n" +
                    "                .instagramWrapper object,\n" +
                    "                .instagramWrapper embed {\n" +
                    "                    position: absolute;\n" +
                    "                    top: 0;\n" +
                    "                    left: 0;\n" +
                    "                    width: 100%;\n" +
                    "                    height: 100%;\n" +
                    "                }\n" +
                    "\n" +
                    "\n" +
                    "                </style>\n" +
                    "                <script src='https://code.jquery.com/jquery-1.11.3.min.js'> </script>\n" +
                    "                <script async src ='https://platform.twitter.com/widgets.js' charset='utf-8'></script>\n" +
                    "                </head>\n" +
                    "\n" +
                    "                   " +
                    "<body class='" + themeClass + "'>\n" +
                    "<div class='contentViews contentView home articleDetails_sm_font articleDetails_sm_Lh'>" +
                    "<div class=\"clear\"></div>\n" + descriptionStr + "<div class=\"clear\"></div>" +
                    "</div>" +
                    "<div class=\"clear\"></div>\n" +
                    "<script src='https://platform.instagram.com/en_US/embeds.js' async='' defer='defer'></script>" +
                    "                <script type=\"text/javascript\">" +
                    "                        $(document).ready(function () {\n" +
                    "                    $('iframe[src*=\"youtube.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"vimeo.com\"]').wrap('<div class=\"vimeoWrapper\" />');\n" +
                    "                    $('iframe[src*=\"instagram.com\"]').wrap('<div class=\"instagramWrapper\" />');\n" +
                    "                    $('iframe[src*=\"facebook.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"api.abplive.in\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"vodcdn.abplive.in\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                    "                    $('iframe[src*=\"channel.example/live-tv\"]').wrap('<div class=\"liveTvIframe\" />');\n" +
                    "\n" +
                    "                });\n" +
                    "                </script>\n" +
                    "                </body>\n" +
                    "                </html>", "text/html", "UTF-8", null);


        } catch (Exception e) {
            // Failures are printed and swallowed, so the WebView keeps whatever it showed before
            // the call.
            e.printStackTrace();
        }

    }

    /**
     * Scales by the screen's densityDpi over DisplayMetrics.DENSITY_DEFAULT, which is 160, so 10
     * dp on a 480 dpi screen gives 30 px. The result is a float and is not rounded.
     */
    public static float dpToPx(float dp, Context context) {
        float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * method to convert null to empty string.
     *
     * @param value String value.
     * @return returns empty string if value is null.
     */
    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Sets the placeholder images for the saved language at start-up.
     */
    public static void init(WeltaViaApplication application) {
        setDefaultAppIcons(PrefsHelper.getString("CURRENT_LANGUAGE", application));
    }

    /**
     * Opens this app's own store listing through a market URI built from the package name. A null
     * activity, or a device with nothing that handles the intent, makes the call do nothing.
     */
    public static void openPlayStore(Activity context) {
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            if (isIntentResolvable(context, intent))
                context.startActivityForResult(intent, 4);
        }
    }


    /**
     * Copies the news item's fields into a new FavoriteNews and saves it through RealmController.
     * The saved channel name is the selected channel's language name, or deviceId when
     * isNetworkReady is true.
     */
    public static void saveNewsToFavourites(CommonNewsModel commonNewsModel) {

        String channelName = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
        if (WeltaViaApplication.getInstance().isNetworkReady) {
            channelName = WeltaViaApplication.getInstance().deviceId;
        }

        FavoriteNews favoriteNews = new FavoriteNews();
        favoriteNews.setId(commonNewsModel.getId());
        favoriteNews.setTitle(commonNewsModel.getTitle());
        favoriteNews.setThumbnailUrl(commonNewsModel.getThumbnail_url());
        favoriteNews.setSection(commonNewsModel.getSection());
        favoriteNews.setSectionUrl(commonNewsModel.getSection_url());
        favoriteNews.setNewsType(commonNewsModel.getNews_type());
        favoriteNews.setTimestamp(commonNewsModel.getTimestamp());
        favoriteNews.setChannelName(channelName);
        favoriteNews.setStoryS3Url(commonNewsModel.getStory_s3_url());
        favoriteNews.setUrl(commonNewsModel.getUrl());
        favoriteNews.setVideoUrl(commonNewsModel.getVideourl());
        favoriteNews.setWebsiteUrl(commonNewsModel.getWebsiteurl());
        // System.nanoTime gives a monotonic stamp that can order saved favourites, but it is not a
        // wall-clock time.
        favoriteNews.setNanoTime(System.nanoTime());
        // A null isyoutube value is stored as the empty string; the other fields are copied as
        // they are, nulls included.
        favoriteNews.setIsYoutube(AppUtils.nullToEmpty(commonNewsModel.getIsyoutube()));
        favoriteNews.setGalleryImagesCount(commonNewsModel.getGallery_images_count());
        favoriteNews.setPlayTime(commonNewsModel.getPlayTime());
        RealmController.getInstance().saveFavoriteNews(favoriteNews);
    }

    /**
     * Shows AutoStartDialog on the UI thread, so it can be called from a background thread.
     * Exceptions from creating or showing the dialog are printed and swallowed.
     */
    private static void showAutostartDialog(final Activity activity, final String renameActivity, final Intent intent) {

        // The shown flag is written before the dialog is posted, so it ends up true even if the
        // dialog later fails to appear.
        PrefsHelper.putBoolean("IS_AUTOSTART_SHOWN", true, activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new AutoStartDialog(activity, renameActivity, intent).show();
                } catch (Exception e) {
                    System.out.print(e);
                }
            }
        });
    }

    /**
     * Returns the banner ad configured for a section name, or null when the application is not up
     * or no ad is keyed under that name. A null map is first filled by updateSectionAds, and the
     * lookup then expects the map to be non-null.
     */
    public static HomeBannerAdsModel getBannerAd(String sectionName) {
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().homeBannerAds == null) {
                WeltaViaApplication.getInstance().updateSectionAds();
            }
            if (WeltaViaApplication.getInstance().homeBannerAds.size() > 0 && WeltaViaApplication.getInstance().homeBannerAds.containsKey(sectionName)) {
                return WeltaViaApplication.getInstance().homeBannerAds.get(sectionName);
            }
        }
        return null;
    }

    /**
     * Portrait uses pageIndex and landscape uses pageSize as the drawable id; setDefaultAppIcons
     * stores the small placeholder in pageIndex and the big one in pageSize. Failures are logged
     * and leave the image unchanged.
     */
    public static void setToggleImage(ImageView toggleImage, boolean isPortrait) {
        try {
            toggleImage.setImageResource(isPortrait ? WeltaViaApplication.getInstance().pageIndex : WeltaViaApplication.getInstance().pageSize);
        } catch (Exception e) {
            ExceptionLogger.logException("Util-->>", e);
        }
    }

    /**
     * Stores the language's big and small placeholder drawable ids on the application. The channel
     * name is lowercased, so "Hindi" and "HINDI" behave alike, and any unknown name falls back to
     * the English images.
     */
    public static void setDefaultAppIcons(String channelName) {
        AppLogger.info("Util-->>", "setDefaultIconValue: "+channelName);
        if (channelName != null) {
            // Each case checks the application instance before writing, so calling this before the
            // application exists only logs.
            switch (channelName.toLowerCase()) {
                case "english":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_english_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_english_small;
                    }
                    break;
                case "hindi":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_hindi_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_hindi_small;
                    }
                    break;
                case "bengali":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_bangala_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_bangala_small;
                    }
                    break;
                case "marathi":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_marathi_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_marathi_small;
                    }
                    break;
                case "gujarati":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_gujrati_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_gujrati_small;
                    }
                    break;
                case "tamil":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_tamil_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_tamil_small;
                    }
                    break;
                case "malayalam":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_malyalam_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_malyalam_small;
                    }
                    break;
                case "kannada":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_kannada_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_kannada_small;
                    }
                    break;
                case "telugu":
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_telugu_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_telugu_small;
                    }
                    break;
                default:
                    if (WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().pageSize = R.drawable.default_image_english_big;
                        WeltaViaApplication.getInstance().pageIndex = R.drawable.default_image_english_small;
                    }
                    break;
            }
        }
        // retryCount receives the app icon drawable id on every call, even when channelName is
        // null and no placeholder was set.
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().retryCount = R.drawable.app_icon;
        }

    }

    /**
     * Parses the fixed yyyy-MM-dd HH:mm:ss pattern using English month and day rules. A string
     * that does not match returns null after printing the ParseException. A null argument is not
     * caught here and throws.
     */
    public static Date parseDate(String date) {

        SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date parsedDate = null;
        try {
            parsedDate = inputParser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(parsedDate);
        return parsedDate;

    }

    /**
     * Writes both default notification times when either preference is empty, so a single missing
     * value also resets the one that was present. Stored values are left alone when both are set.
     */
    public static void setDefaultNotificationTimes(Context context) {

        try {
            String notifTime = PrefsHelper.getString("pushNotificationTime", context);
            String notifStartTime = PrefsHelper.getString("pushNotificationEndTime", context);

            if (TextUtils.isEmpty(notifTime) || TextUtils.isEmpty(notifStartTime)) {
                PrefsHelper.putString("pushNotificationTime", "23:30pm", context);
                PrefsHelper.putString("pushNotificationEndTime", "7:30am", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to clear the application's cache directory.
     *
     * @param context Context object.
     */
    public static void clearCache(Context context) {

        try {
            File applicationCacheDir = context.getCacheDir();
            AppLogger.info("Util-->>", "deleteCache: cache size in bytes :: " + applicationCacheDir.length());
            // deleteDirectory also removes the cache directory itself; if one child fails to
            // delete, removal stops there and what remains stays on disk.
            deleteDirectory(applicationCacheDir);
            AppLogger.info("Util-->>", "deleteCache: cache size in bytes :: " + applicationCacheDir.length());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on offline saving, Wi-Fi and mobile-network options and every listed section for the
     * current language. Keys join the language name with a suffix, so Hindi with section title
     * "Sports" writes "Hindisports" as true. Sections with a null title are skipped, and no key is
     * ever set to false here.
     */
    public static void saveOfflineSettings(ArrayList<Sections> allList, BaseActivity mBaseActivity) {


        String channelName = PrefsHelper.getString("CURRENT_LANGUAGE", mBaseActivity);

        PrefsHelper.putBoolean(channelName + "offlineSaving", true, mBaseActivity);
        PrefsHelper.putBoolean(channelName + "wifiNetwork", true, mBaseActivity);
        PrefsHelper.putBoolean(channelName + "mobileNetwork", true, mBaseActivity);

        for (Sections value : allList) {
            if (value.getTitle() != null) {
                PrefsHelper.putBoolean(channelName + value.getTitle().toLowerCase(), true, mBaseActivity);
            }
        }
    }


    /**
     * Deletes a file, or a directory depth-first, bottom up, because File.delete only removes an
     * empty directory. It returns false for null or for a path that is neither a file nor a
     * directory, and stops at the first failed child, leaving the rest in place.
     */
    public static boolean deleteDirectory(File path) {
        if (path != null && path.isDirectory()) {
            String[] children = path.list();
            // A failure in any child returns false at once, so the parent directory is not
            // attempted and later siblings are left undeleted.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(path, children[i]));
                if (!success) {
                    return false;
                }
            }
            return path.delete();
        } else if (path != null && path.isFile()) {
            return path.delete();
        } else {
            return false;
        }
    }

    /**
     * Makes the view fill its parent in both directions by changing its existing layout params; a
     * null view returns without change. The view must already have layout params, because they are
     * read and changed rather than created.
     */
    public static void setFullSizeLayout(Activity activity, View playerView) {
        Log.i("Util-->>", "setPlayerHeightWidth169Ratio: ");
         if (playerView == null) return;
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);
    }

    /**
     * Shows a dialog with a single button that cannot be dismissed with the back key or by an
     * outside tap. The only exit is the button, whose listener may be null.
     */
    public static void showAlertDialog(Context context, String title, String content, String btnOkText, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(btnOkText,
                            onClickListener);

            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            // BadTokenException is thrown when the context's window is no longer valid, such as
            // after the activity has finished; it is printed and the dialog is not shown. Other
            // exceptions are not caught.
            e.printStackTrace();
        }
    }

    /**
     * Chooses the arrow drawable by the CURRENT_LANGUAGE preference, ignoring case. English and
     * Hindi share one image, Telugu, Tamil, Kannada and Malayalam share another, and any other or
     * missing value falls back to the English arrow.
     */
    public static void setArrowIcon(Activity activity, ImageView imgArrow) {
        if ("English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Hindi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgArrow.setImageResource(R.drawable.home_arrow_english);
        } else if ("Bengali".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgArrow.setImageResource(R.drawable.home_arrow_bengali);
        } else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgArrow.setImageResource(R.drawable.home_arrow_marathi);
        } else if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgArrow.setImageResource(R.drawable.home_arrow_gujrati);
        } else if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgArrow.setImageResource(R.drawable.home_arrow_tamil_telugu);
        } else {
            imgArrow.setImageResource(R.drawable.home_arrow_english);
        }
    }

    /**
     * Shows a dialog with positive and negative buttons whose labels are string resource ids.
     * Nothing is shown when the context, title or message is null. cancelable is unboxed, so a
     * null value throws a NullPointerException that the BadTokenException catch does not handle.
     */
    public static void showTwoButtonDialog(Context context,
                                           String title,
                                           String message,
                                           int btnOkText,
                                           int btncancel,
                                           DialogInterface.OnClickListener onClickListener,
                                           DialogInterface.OnClickListener closeListener,
                                           Boolean cancelable) {

        if (context == null || title == null || message == null) return;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(btnOkText,
                            onClickListener)
                    .setNegativeButton(btncancel, closeListener);
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the search icon with the same language grouping as setArrowIcon. English, Hindi and
     * any unlisted or missing value use the English icon.
     */
    public static void setSearchIcon(Activity activity, ImageView imgSearch) {
        if ("English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Hindi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgSearch.setImageResource(R.drawable.search_english);
        } else if ("Bengali".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgSearch.setImageResource(R.drawable.search_bengali);
        } else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgSearch.setImageResource(R.drawable.search_marathi);
        } else if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgSearch.setImageResource(R.drawable.search_gujarati);
        } else if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity)) || "Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", activity))) {
            imgSearch.setImageResource(R.drawable.search_tamil);
        } else {
            imgSearch.setImageResource(R.drawable.search_english);
        }
    }

    /**
     * Requests an interstitial ad and shows it as soon as it loads, with no separate show step.
     * The callback arrives later, so the activity may no longer be in the foreground; showAd
     * catches the resulting exceptions.
     */
    public static void loadInterstitialAd(final Activity activity) {
        InterstitialAd.load(activity,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback(){

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("Util-->>", loadAdError.toString());
                        // A failed load only logs the error and clears the static field, without
                        // retrying.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAdLocal) {
                        showAd(interstitialAdLocal, activity);
                        Log.i("Util-->>", "onAdLoaded");
                    }
                });
    }

    /**
     * Any exception from showing the ad, such as an activity that has gone away, is printed and
     * swallowed.
     */
    private static void showAd(InterstitialAd interstitialAdLocal, Activity activity) {
        try {
            interstitialAdLocal.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns an ISO-8601 style duration into a clock string: hours give h:mm:ss, and anything
     * shorter gives mm:ss with two-digit fields. On a null input or a number that cannot be
     * parsed, it prints the error and returns the empty string.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(String duration) {

        String durationTxt = "";

        try {
            // Trace of "PT1H2M3S": dropping PT gives "1H2M3S", then the H and M letters become
            // colons and S is removed, giving "1:2:3". Three parts format as "1:02:03".
            duration = duration.replace("PT", "");

            boolean isMinuteStringPresent = false;

            // Whether an M was present is recorded before the letters are replaced, because a lone
            // number is read as minutes or seconds depending on it.
            if (duration.contains("M")) isMinuteStringPresent = true;

            duration = duration.replace("H", ":");
            duration = duration.replace("M", ":");
            duration = duration.replace("S", "");
            // Removing "00:" drops a leading zero-hour part, so "PT00H4M13S" becomes "4:13" and is
            // shown as "04:13".
            duration = duration.replace("00:","");

            String arr[] = duration.split(":");

            // String.split drops trailing empty strings, so "PT5M" becomes "5:", which splits to
            // one part and, with M present, gives "05:00". "PT45S" gives one part without M, so it
            // becomes "00:45". Two parts are read as minutes and seconds.
            if (arr.length > 2) {
                durationTxt = String.format("%d:%02d:%02d", Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
            } else if (arr.length==1){
                if (isMinuteStringPresent){
                    durationTxt = String.format("%02d:%02d", Integer.parseInt(arr[0]),0);
                } else {
                    durationTxt = String.format("%02d:%02d",0, Integer.parseInt(arr[0]));
                }
            } else {
                durationTxt = String.format("%02d:%02d", Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationTxt;
    }

    /**
     * Shows the autostart prompt with a message in the CURRENT_LANGUAGE language. English, Telugu
     * and Kannada share the English sentence, and any unlisted language leaves the message empty.
     * A null preference value throws from the String switch.
     */
    public static void showAutostartPrompt(Activity activity, Intent intent) {

        String channelName = PrefsHelper.getString("CURRENT_LANGUAGE", activity);

        String renameActivity = "";

        switch (channelName) {
            case "English":
                renameActivity = "Please enable Autostart to receive latest notifications";
                break;
            case "Hindi":
                renameActivity = "\u0915\u0943\u092a\u092f\u093e \u0928\u0935\u0940\u0928\u0924\u092e \u0938\u0942\u091a\u0928\u093e\u090f\u0901 \u092a\u094d\u0930\u093e\u092a\u094d\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Autostart \u0915\u094b enable \u0915\u0930\u0947\u0902 ";
                break;
            case "Bengali":
                renameActivity = "\u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09ac\u09bf\u099c\u09cd\u099e\u09aa\u09cd\u09a4\u09bf\u0997\u09c1\u09b2\u09bf \u09aa\u09c7\u09a4\u09c7 Autostart enable \u0995\u09b0\u09c1\u09a8";
                break;
            case "Marathi":
                renameActivity = "\u0928\u0935\u0940\u0928\u0924\u092e \u0938\u0942\u091a\u0928\u093e \u092a\u094d\u0930\u093e\u092a\u094d\u0924 \u0915\u0930\u0923\u094d\u092f\u093e\u0938\u093e\u0920\u0940 \u0915\u0943\u092a\u092f\u093e \u0911\u091f\u094b\u0938\u094d\u091f\u093e\u0930\u094d\u091f \u0938\u0915\u094d\u0937\u092e \u0915\u0930\u093e";
                break;
            case "Tamil":
                renameActivity = "\u0b9a\u0bae\u0bc0\u0baa\u0ba4\u0bcd\u0ba4\u0bbf\u0baf \u0b85\u0bb1\u0bbf\u0bb5\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bc8\u0baa\u0bcd \u0baa\u0bc6\u0bb1 \u2018Autostart\u2019 \u0b9f\u0bc8 \u0b87\u0baf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
                break;
            case "Telugu":
                renameActivity = "Please enable Autostart to receive latest notifications";
                break;
            case "Kannada":
                renameActivity = "Please enable Autostart to receive latest notifications";
                break;
            case "Malayalam":
                renameActivity = "\u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d2a\u0d41\u0d24\u0d3f\u0d2f \u0d05\u0d31\u0d3f\u0d2f\u0d3f\u0d2a\u0d4d\u0d2a\u0d41\u0d15\u0d7e \u0d38\u0d4d\u0d35\u0d40\u0d15\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d28\u0d4d \u0d26\u0d2f\u0d35\u0d3e\u0d2f\u0d3f Autostart \u0d2a\u0d4d\u0d30\u0d3e\u0d2a\u0d4d\u0d24\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d41\u0d15";
                break;
            case "Gujarati":
                renameActivity = "\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0aa8\u0ab5\u0ac0\u0aa8\u0aa4\u0aae \u0ab8\u0ac2\u0a9a\u0aa8\u0abe\u0a93 \u0aaa\u0acd\u0ab0\u0abe\u0aaa\u0acd\u0aa4 \u0a95\u0ab0\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 Autostart \u0ab8\u0a95\u0acd\u0ab7\u0aae \u0a95\u0ab0\u0acb";
                break;
        }

        // The dialog is skipped for an activity that is finishing, because showing a dialog on a
        // finishing activity can fail.
        if (!activity.isFinishing()) {
            showAutostartDialog(activity, renameActivity, intent);
        }
    }

    /**
     * Shares a plain-text summary of a match: the match text, each team's full name with its score
     * text, then the download line, the app URL and the share line. Nothing is sent when the model
     * is null, and a null team name is shared as empty text.
     */
    public static void shareIplMatch(Context context, IplCricketModel iplCricketModel, String matchTxt, String team1TV, String team2TV) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String downloadNewsApp = context.getResources().getString(R.string.download_news_app_text);
        String appUrl = context.getResources().getString(R.string.app_url);
        String shareByZee = context.getResources().getString(R.string.share_by_zee);

        String title = matchTxt;

        if (iplCricketModel != null) {
            // Parts are joined with carriage returns and blank lines, and the match text is also
            // used as the subject. startActivity is not guarded, so a device with no share target
            // throws.
            share.putExtra(Intent.EXTRA_TEXT, title + "\r" + "\r\n\n" + (iplCricketModel.getTeam1_full_name() != null ? iplCricketModel.getTeam1_full_name() : "") + "\n" + team1TV + "\r" + "\r\n\n" + (iplCricketModel.getTeam2_full_name() != null ? iplCricketModel.getTeam2_full_name() : "") + "\n" + team2TV + "\r" + "\r\n\n" + downloadNewsApp + "\r\n" + appUrl + "\r" + "\r\n\n" + shareByZee);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            context.startActivity(share);
        }
    }

    /**
     * Always returns a new empty list. The real effect is on WeltaViaApplication. newsCache is
     * replaced with the items from index size onward that have a non-null id, and newsCount is
     * reset to 0. For example, size 3 with 10 items caches items 3 to 9. A size at or beyond the
     * list length leaves the cache empty.
     */
    public static ArrayList<CommonNewsModel> resetTopNews(ArrayList<CommonNewsModel> topNews, int size) {

        ArrayList<CommonNewsModel> resetTopNews = new ArrayList<>();
        WeltaViaApplication.newsCache = new ArrayList<>();

        WeltaViaApplication.newsCount = 0;

        for (int i = size; i < topNews.size(); i++) {

            if (topNews.get(i).getId() != null) {
                WeltaViaApplication.newsCache.add(topNews.get(i));
            }
        }


        return resetTopNews;
    }

    /**
     * Shares the live-TV title with the given title, the download text, the app URL and the share
     * line. When isWhatsapp is true the intent is limited to the com.whatsapp package, and
     * startActivity is not guarded, so a device without that package throws.
     */
    public static void shareLiveTv(boolean isWhatsapp,Context context,String title) {

        if (title == null) {
            title = "";
        }

        // Every U+2019 character is removed from the title before it goes into the share text; a
        // null title has already become the empty string.
        title = title.replace("\u2019","");

        String channelTitle = context.getResources().getString(R.string.livetv_title);

        Intent share = new Intent(Intent.ACTION_SEND);
        if (isWhatsapp) {
            share.setPackage("com.whatsapp");
        }
        share.setType("text/plain");

        String downloadNewsApp = context.getResources().getString(R.string.download_news_app_text);
        String appUrl = context.getResources().getString(R.string.app_url);
        String shareByZee = context.getResources().getString(R.string.share_by_zee);

        share.putExtra(Intent.EXTRA_TEXT, channelTitle + "\r\n"+title + "\r" + "\r\n\n" + downloadNewsApp + "\r\n" + appUrl + "\r" + "\r\n\n" + shareByZee);
        share.putExtra(Intent.EXTRA_SUBJECT, channelTitle);

        context.startActivity(share);
    }

    /**
     * Finds a subsection by exact, case-sensitive section title and subsection title, and copies
     * its name, news type, URLs and nested subsections into a new TabNameModel. When nothing
     * matches, or when selectionData or its sections are null, an empty model is returned rather
     * than null.
     */
    public static TabNameModel findTabModel(MySelection selectionData, String name, String subSectionName, ArrayList<TabNameModel> tabNamesArrayList, int currentTabPos) {

        TabNameModel modelTabName = new TabNameModel();

        if (selectionData != null && selectionData.getSections() != null) {
            for (int tabNo = 0; tabNo < selectionData.getSections().size(); tabNo++) {
                // Scanning goes on past a section whose title matches but has no such subsection,
                // so a later section with the same title can still match.
                if (name.equals(selectionData.getSections().get(tabNo).getTitle())) {
                    for (int subNo = 0; subNo < selectionData.getSections().get(tabNo).getSub_sections().size(); subNo++) {
                        if (subSectionName.equals(selectionData.getSections().get(tabNo).getSub_sections().get(subNo).getTitle())) {
                            modelTabName.setTabName(selectionData.getSections().get(tabNo).getSub_sections().get(subNo).getTitle());
                            modelTabName.setUiType(selectionData.getSections().get(tabNo).getSub_sections().get(subNo).getNews_type());
                            modelTabName.setSection_s3_url(selectionData.getSections().get(tabNo).getSub_sections().get(subNo).getSection_s3_url());
                            modelTabName.setSectionUrl(selectionData.getSections().get(tabNo).getSub_sections().get(subNo).getSection_url());
                            modelTabName.setSub_sections(selectionData.getSections().get(tabNo).getSub_sections().get(subNo).getSub_sections());
                            return modelTabName;
                        }
                    }

                }
            }
        }
        return modelTabName;
    }

    /**
     * Shares the URL, the title, the download line, the app URL and the share line as plain text,
     * with the URL as subject. A null title or URL becomes empty text, and each U+2019 character
     * is removed from the title.
     */
    public static void shareNews(boolean isWhatsapp,Context context,String title, String urlString) {
        if (title == null) {
            title = "";
        }
        title = title.replace("\u2019","");
        String url = nullToEmpty(urlString);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        if (isWhatsapp) {
            share.setPackage("com.whatsapp");
        }

        // Resource strings are read from the context at call time, so the share text follows the
        // current resource configuration.
        share.putExtra(Intent.EXTRA_TEXT, url + "\r" + "\r\n\n" + title + "\r" + "\r\n\n" + context.getResources().getString(R.string.download_news_app_text) + "\r\n" + context.getResources().getString(R.string.app_url) + "\r" + "\r\n\n" + context.getResources().getString(R.string.share_by_zee));

        share.putExtra(Intent.EXTRA_SUBJECT, url);
        context.startActivity(share);
    }

    /**
     * Supplies the above-the-fold ad script that loadDataInWebView puts in place of the first
     * placeholder; it needs selectedChannel to be set.
     */
    private static String getAdsScriptAtf() {
        return WeltaViaApplication.getInstance().selectedChannel.getSpAdsScriptATF();
    }

    /**
     * Shares the URL together with either a short deep link or, when deepLink is empty or null,
     * the plain title format. createDynamicLink calls this with the short link on success and with
     * null on failure.
     */
    public static void shareDeepLink(boolean isWhatsapp, Context context, String deepLink, String title, String urlString) {

        if (title != null) {
            title = title.replace("\u2019","");
        } else {
            title = "";
        }

        String url = nullToEmpty(urlString);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (isWhatsapp) {
            share.setPackage("com.whatsapp");
        }

        String downloadNewsApp = context.getResources().getString(R.string.download_news_app_text);

        String appUrl = context.getResources().getString(R.string.app_url);
        String shareByZee = context.getResources().getString(R.string.share_by_zee);

        // With a deep link the text is the URL, the link and the share line; the title, download
        // line and app URL are left out. Without one, the text has the same layout as shareNews.
        share.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(deepLink) ? (url + "\r" + "\r\n\n" + title + "\r" + "\r\n\n" + downloadNewsApp + "\r\n" + appUrl + "\r" + "\r\n\n" + shareByZee) :url + "\r" + "\r\n\n" + deepLink + "\r" + "\r\n\n" +"\r" + "\r\n\n" + shareByZee);

        share.putExtra(Intent.EXTRA_SUBJECT, url);
        // For WhatsApp, a failed start, such as the package not being installed, falls back to a
        // view intent on the web send page with the deep link as the text. For other targets the
        // failure is swallowed and nothing is shown.
        try {
            context.startActivity(share);
        } catch (Exception e) {
            if (isWhatsapp) {//when WhatsApp is not installed in your phone
                try {
                    // The deep link is appended to the query exactly as given, and a second
                    // failure is swallowed as well.
                    Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?text=" + deepLink));
                    context.startActivity(whatsAppIntent);
                } catch (Exception e1) {

                }
            }
        }
    }

    /**
     * Supplies the below-the-fold ad script that loadDataInWebView puts in place of the second
     * placeholder; it needs selectedChannel to be set.
     */
    private static String getAdsScriptBtf() {
        return WeltaViaApplication.getInstance().selectedChannel.getSpAdsScriptBTF1();
    }

    /**
     * Builds a dynamic link from the title and the selected language with type 0 and not for
     * WhatsApp; when the link fails, the title and tvUrl are shared in the plain format by
     * shareDeepLink.
     */
    public static void shareApp(Context context, String title, String tvUrl){

        createDynamicLink(false,context,WeltaViaApplication.getInstance().selectedChannel.getLanguageName(),context.getString(R.string.dynamic_deep_page_link),context.getPackageName(),title,null,tvUrl,0);
    }

    /**
     * Maps the listed ad type codes to placement names; any other code, including negative ones,
     * returns null.
     */
    public static String getAdPlacementName(int adType) {
        String placementName = null;

        switch (adType) {
            case 0:
                placementName = "ATF_50";
                break;
            case 5:
                placementName = "Native";
                break;
            case 15:
                placementName = "Native2";
                break;
            case 18:
                placementName = "Native3";
                break;
            case 24:
                placementName = "Native4";
                break;
            case 30:
                placementName = "Native5";
                break;
            case 901:
                placementName = "Sticky_50";
                break;
        }
        return placementName;
    }

    /**
     * Picks the deep-link target by type: 1 uses the fixed live marker that isLiveDeepLink
     * recognises, 2 uses the play-store deep-link string resource, and any other type leaves it
     * null so the link is built from the title. The type also chooses the fallback in
     * createDynamicLink when the short link cannot be made.
     */
    public static void shareDeepLinkWithType(Context context, String title, String url, int type){

        String liveTVDeepLink = null;

        if (type == 1) {
            liveTVDeepLink = "https://liveDeepLink";
        } else if (type == 2) {
            liveTVDeepLink = context.getString(R.string.play_store_deeplink);
        }

        createDynamicLink(false,context,WeltaViaApplication.getInstance().selectedChannel.getLanguageName(),context.getString(R.string.dynamic_deep_page_link),context.getPackageName(),title,liveTVDeepLink,url,type);

    }

    /**
     * Returns the favourite-added message for the language named by deviceId. Any unlisted value
     * takes the message from AppSettings2, and a null deviceId throws from the String switch.
     */
    public static String getFavouriteAddedMessage() {

        String toastTxt;

        switch (WeltaViaApplication.getInstance().deviceId) {
            case "English":
                toastTxt = "Added to My Favourites";
                break;
            case "Hindi":
                toastTxt = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
                break;
            case "Marathi":
                toastTxt = "\u092e\u093e\u091d\u094d\u092f\u093e \u0906\u0935\u0921\u0940 \u091c\u094b\u0921\u0932\u094d\u092f\u093e";
                break;
            case "Bengali":
                toastTxt = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                break;
            case "Tamil":
                toastTxt = "\u0b8e\u0ba9\u0ba4\u0bc1 \u0baa\u0bbf\u0b9f\u0bbf\u0ba4\u0bcd\u0ba4\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
                break;
            case "Malayalam":
                toastTxt = "\u0d07\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d4d\u0d1f\u0d35";
                break;
            case "Gujarati":
                toastTxt = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82 \u0a89\u0aae\u0ac7\u0ab0\u0abe\u0aaf\u0ac1\u0a82";
                break;
            case "Telugu":
                toastTxt = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
                break;
            case "Kannada":
                toastTxt = "\u0ca8\u0ca8\u0ccd\u0ca8 \u0cab\u0cc6\u0cb5\u0cb0\u0cc6\u0c9f\u0ccd \u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0c97\u0cc6 \u0cb8\u0cc7\u0cb0\u0cbf\u0cb8\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6";
                break;
            default:
                toastTxt = AppSettings2.getInstance().favouriteAdded;
                break;
        }

        return toastTxt;
    }

    /**
     * Same as shareApp except that the share is aimed at the com.whatsapp package, with type 0, so
     * a failure falls back to a link-less shareDeepLink.
     */
    public static void shareDeepLinkPage(Context context, String title, String url){

        createDynamicLink(true,context,WeltaViaApplication.getInstance().selectedChannel.getLanguageName(),context.getString(R.string.dynamic_deep_page_link),context.getPackageName(),title,null,url,0);

    }

    /**
     * Returns the favourite-removed message for the language named by deviceId, falling back to
     * AppSettings2 for any unlisted value; a null deviceId throws.
     */
    public static String getFavouriteRemovedMessage() {

        String  toastTxt;

        switch (WeltaViaApplication.getInstance().deviceId) {
            case "English":
                toastTxt = "Removed from My Favourites";
                break;
            case "Hindi":
                toastTxt = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u0938\u0947 \u0939\u091f\u093e \u0926\u093f\u092f\u093e \u0917\u092f\u093e";
                break;
            case "Marathi":
                toastTxt = "\u092e\u093e\u091d\u094d\u092f\u093e \u0906\u0935\u0921\u0940\u092e\u0927\u0942\u0928 \u0915\u093e\u0922\u0932\u0947";
                break;
            case "Bengali":
                toastTxt = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";
                break;
            case "Tamil":
                toastTxt = "\u0b8e\u0ba9\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc1 \u0b85\u0b95\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
                break;
            case "Malayalam":
                toastTxt = "\u0d07\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d3e\u0d24\u0d4d\u0d24\u0d35";
                break;
            case "Gujarati":
                toastTxt = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";
                break;
            case "Telugu":
                toastTxt = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
                break;
            case "Kannada":
                toastTxt = "\u0ca8\u0ca8\u0ccd\u0ca8 \u0cab\u0cc6\u0cb5\u0cb0\u0cc6\u0c9f\u0ccd \u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0caf\u0cbf\u0c82\u0ca6 \u0ca4\u0cc6\u0c97\u0cc6\u0caf\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6";
                break;
            default:
                toastTxt = AppSettings2.getInstance().favouriteRemoved;
                break;
        }

        return toastTxt;

    }

    /**
     * Uses the per-language message only when the application exists and isNetworkReady is true;
     * otherwise it uses the AppSettings2 text.
     */
    public static void showFavouriteToast(Context context) {
        String toastTxt = WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().isNetworkReady ? getFavouriteAddedMessage() : AppSettings2.getInstance().favouriteAdded;
        Toast.makeText(context, toastTxt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts from the item's URL after rewriteNewsDetailUrl, and switches to the story_s3_url when
     * the remote-config flag for the S3 article API is on for the English or Hindi channel. Any
     * exception keeps the rewritten URL.
     */
    public static String getNewsShareUrl(CommonNewsModel commonNewsModel) {

        String shareUrl = rewriteNewsDetailUrl(commonNewsModel.getUrl());

        try {
            String channelName = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();

            // The flags are read per language, so English and Hindi can differ. Every other
            // language keeps the web URL.
            if ((channelName != null && channelName.equalsIgnoreCase("English") && RemoteConfigHelper.isArticleS3ApiOnEnglishEnabled()) || (channelName != null && channelName.equalsIgnoreCase("Hindi") && RemoteConfigHelper.isArticleS3ApiOnHindiEnabled())) {
                shareUrl = commonNewsModel.getStory_s3_url();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareUrl;
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss timestamp into a weekday, day, month, year and 12-hour time
     * with AM or PM, using the device's default locale for both parsing and display. It returns
     * null when the timestamp is null or does not match.
     */
    public static String formatPublishedDate(String timeStamp) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("EEE, d MMM yyyy hh:mm a");
        String strDate = null;
        try {
            Date date = format.parse(timeStamp);
            strDate = displayFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Mirrors showFavouriteToast: the per-language removed message only when the application
     * exists and isNetworkReady is true.
     */
    public static void showRemovedToast(Context context) {
        String toastTxt = WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().isNetworkReady ? getFavouriteRemovedMessage() : AppSettings2.getInstance().favouriteRemoved;
        Toast.makeText(context, toastTxt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a colon-separated key of language, news type, section and source, skipping any part
     * equal to the empty string. For example, Hindi with type "video", section "SPORTS" and source
     * "home" gives "Hindi:video:Sports:home".
     */
    public static String buildAnalyticsKey(String source, String section, String news_type) {

        StringBuilder builder = new StringBuilder();

        try {
            String language = WeltaViaApplication.getInstance().selectedChannel != null ? WeltaViaApplication.getInstance().selectedChannel.getLanguageName() : "";
            builder.append(language);

            if (!"".equals(news_type)) {
                builder.append(":");
                builder.append(news_type);
            }

            if (!"".equals(section)) {
                // The section is lowercased and its first character uppercased, so "SPORTS" and
                // "sports" both become "Sports".
                section = section.toLowerCase();
                section = Character.toString(section.charAt(0)).toUpperCase() + section.substring(1);
                builder.append(":");
                builder.append(section);
            }

            if (!"".equals(source)) {
                builder.append(":");
                builder.append(source);
            }

        } catch (Exception e) {
            // If an earlier step throws, such as on a null section, the source is appended after
            // whatever was already built, so the key can lack the section and later parts.
            if (!"".equals(source)) {
                builder.append(":");
                builder.append(source);
            }
        }

        return builder.toString();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats a millisecond epoch time as a 12-hour clock with AM or PM in the device's default
     * time zone and locale, without a date.
     */
    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("hh:mm a").format(new Date(timestamp));
    }
    /**
     * Sends a stop request for NotificationService; the action string is set on the intent, and
     * stopping a service that is not running has no effect.
     */
    public static void stopNotificationService(Context context) {
        Intent notificationIntent = new Intent(context, NotificationService.class);
        notificationIntent.setAction("actions.topforeground");
        context.stopService(notificationIntent);
    }
    /**
     * Builds a short Firebase dynamic link whose target is the live deep link when given, or else
     * the liveTv text, followed by "#" and the channel name. The call returns at once; sharing
     * happens later in the task listeners, so the context must still be able to start activities
     * by then.
     */
    public static void createDynamicLink(boolean isWhatsapp, Context context, String channelName, String dynamicDeepLink, String dynamicPackageName, String liveTv, String liveDeepLink, String shareUrl, int type) {
        // For example, a liveTv value "story" with channel "Hindi" and no live deep link gives
        // "story#Hindi"; shareDeepLinkWithType type 1 replaces the first part with the live
        // marker.
        String mDeepLink = liveTv + "#" + channelName;
        if (liveDeepLink != null) {
            mDeepLink = liveDeepLink + "#" + channelName;
        }
        DynamicLink.Builder shortDeepLink = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortDeepLink.setLink(Uri.parse(mDeepLink));
        shortDeepLink.setDomainUriPrefix(dynamicDeepLink);
        // The Android parameters name the given package and set a minimum version code below which
        // the link does not open the app directly; the iOS parameters name a fixed bundle id.
        DynamicLink.AndroidParameters.Builder builder = new DynamicLink.AndroidParameters.Builder(dynamicPackageName);
        builder.setMinimumVersion(125);
        shortDeepLink.setAndroidParameters(builder.build());
        DynamicLink.IosParameters.Builder iosBuilder = new DynamicLink.IosParameters.Builder("com.example.ios");
        shortDeepLink.setIosParameters(iosBuilder.build());
        com.google.android.gms.tasks.Task linkTask = shortDeepLink.buildShortDynamicLink();
        // The complete listener also runs when the task fails, but it shares only on success; the
        // failure listener handles the other case, so each outcome shares once. On success the
        // liveTv value is passed as the title.
        linkTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Uri shortLink = ((com.google.firebase.dynamiclinks.ShortDynamicLink) task.getResult()).getShortLink();
                Log.d("Util-->>", "shortLink: " + shortLink.toString());
                AppUtils.shareDeepLink(isWhatsapp, context, shortLink.toString(), liveTv, shareUrl);
            }
        });
        // Without a short link, share the plain content instead
        linkTask.addOnFailureListener(exc -> {
            // The fallback follows the type: 1 shares the live-TV text, 2 shares the news URL and
            // title, and any other type shares the link-less plain format. The WhatsApp choice is
            // kept the same in every branch.
            if (isWhatsapp) {
                if (type == 1) {
                    shareLiveTv(true, context, liveTv);
                } else if (type == 2) {
                    shareNews(true, context, liveTv, shareUrl);
                } else {
                    shareDeepLink(true, context, null, liveTv, shareUrl);
                }
            } else {
                if (type == 1) {
                    shareLiveTv(false, context, liveTv);
                } else if (type == 2) {
                    shareNews(false, context, liveTv, shareUrl);
                } else {
                    shareDeepLink(false, context, null, liveTv, shareUrl);
                }
            }
        });
    }

    /**
     * When music is active, broadcasts a media-button intent carrying a stop key event so that a
     * player listening for media buttons can stop. Nothing is sent when no music is playing, and
     * failures are printed and swallowed.
     */
    public static void stopMusicPlayback(Context context) {
        try {
            AudioManager amarena = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (amarena != null) {
                if (amarena.isMusicActive()) {
                    //Stop the playback
                    long eventTime = SystemClock.uptimeMillis();
                    Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
                    KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP, 0);
                    downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
                    context.sendBroadcast(downIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the section's web URL, or its S3 URL when the remote-config flag for the S3 home API
     * is on for the English or Hindi channel. Any exception keeps the web URL.
     */
    public static String getSectionLink(TabNameModel item) {
        String link = item.getSectionUrl();
        try {
            String channelName = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();

            if ((channelName != null && channelName.equalsIgnoreCase("English") && RemoteConfigHelper.isHomeS3ApiOnEnglishEnabled()) || (channelName != null && channelName.equalsIgnoreCase("Hindi") && RemoteConfigHelper.isHomeS3ApiOnHindiEnabled())) {
                link = item.getSection_s3_url();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return link;
    }

    /**
     * Copies the first ad whose type equals tabValue, ignoring case, into the caller's tempValue,
     * stamps a new nanoTime and returns that same object. It returns null for a null or empty list
     * or when no type matches, leaving tempValue as it was. A null tabValue throws when the list
     * is not empty.
     */
    public static HomeBannerAdsModel copyBannerAd(ArrayList<HomeBannerAdsModel> adsModelArrayList, String tabValue, HomeBannerAdsModel tempValue) {
        if (adsModelArrayList == null || adsModelArrayList.size() == 0)
            return null;

        for (HomeBannerAdsModel homeBannerAdsModel : adsModelArrayList) {
            if (tabValue.equalsIgnoreCase(homeBannerAdsModel.getAdsType())) {
                tempValue.setAdsid(homeBannerAdsModel.getAdsid());
                tempValue.setAdsType(homeBannerAdsModel.getAdsType());
                tempValue.setShowAds(homeBannerAdsModel.isShowAds());
                tempValue.setAdsPosition(homeBannerAdsModel.getAdsPosition());
                tempValue.setAdsHeight(homeBannerAdsModel.getAdsHeight());
                tempValue.setAdsWidth(homeBannerAdsModel.getAdsWidth());
                tempValue.setFulid(homeBannerAdsModel.isFulid());
                tempValue.setShowAds(homeBannerAdsModel.isShowAds());
                tempValue.setNanoTime(System.nanoTime());
                tempValue.setSectionName(homeBannerAdsModel.getSectionName());
                return tempValue;
            }
        }
        return null;
    }

    /**
     * Maps an exact home URL to its language name, matching case-sensitively. Any other URL,
     * including one with a trailing slash, gives "English", and a null URL throws from the String
     * switch.
     */
    public static String getLanguageFromUrl(String data) {
        String chennalName = "English";

        switch (data) {
            case "https://channel.example":
                chennalName = "English";
                break;
            case "https://channel.example/hindi":
                chennalName = "Hindi";
                break;
            case "https://channel.example/bengali":
                chennalName = "Bengali";
                break;
            case "https://channel.example/gujarati":
                chennalName = "Gujarati";
                break;
            case "https://channel.example/marathi":
                chennalName = "Marathi";
                break;
            case "https://channel.example/tamil":
                chennalName = "Tamil";
                break;
            case "https://channel.example/telugu":
                chennalName = "Telugu";
                break;
            case "https://channel.example/malayalam":
                chennalName = "Malayalam";
                break;
            case "https://channel.example/kannada":
                chennalName = "Kannada";
                break;
        }
        
        return chennalName;
    }

    /**
     * Accepts both the bare and the www-with-trailing-slash forms of the two business home URLs.
     * Any other URL returns null, unlike getLanguageFromUrl, which defaults to English, and a null
     * URL throws.
     */
    public static String getLanguageFromBizUrl(String data) {
        String chennalName = null;

        switch (data) {
            case "https://www.finance.example/":
            case "https://finance.example":
                chennalName = "English";
                break;
            case "https://www.finance.example/hindi/":
            case "https://finance.example/hindi":
                chennalName = "Hindi";
                break;
        }

        return chennalName;
    }

    /**
     * Parses the id as a decimal integer and maps 1 to 9 to a language name; any other number
     * returns null. Text that is not a number throws NumberFormatException, which is not caught
     * here.
     */
    public static String getLanguageFromId(String id) {
        String languageName = null;

        switch (Integer.parseInt(id)) {
            case 1:
                languageName = "English";
                break;
            case 2:
                languageName = "Hindi";
                break;
            case 3:
                languageName = "Marathi";
                break;
            case 4:
                languageName = "Bengali";
                break;
            case 5:
                languageName = "Tamil";
                break;
            case 6:
                languageName = "Malayalam";
                break;
            case 7:
                languageName = "Gujarati";
                break;
            case 8:
                languageName = "Telugu";
                break;
            case 9:
                languageName = "Kannada";
                break;
        }
        return languageName;
    }
}
