/*
 * Shared base for the app's fragments that fetches a URL as a string through the application's
 * Volley request queue. When the device is offline it replays that queue's cached entry for the
 * URL instead. Both paths hand the body to a RequestResponseListener built with this fragment, and
 * a network request also gets a RequestErrorListener, so subclasses receive results by overriding
 * the ConfigListener methods. A busy ProgressDialog is shown before a request unless the caller
 * forced it, and showBusy and hideBusy post their dialog work through one Handler so it runs in
 * posting order. The class also builds intents for the web view and home screens, adding referrer
 * extras chosen by the calling activity's type.
 */
package com.weltavia.hindinews.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.ActivityAppInformation;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.listener.ConfigListener;
import com.weltavia.hindinews.listener.RequestErrorListener;
import com.weltavia.hindinews.listener.RequestResponseListener;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements ConfigListener {
	public BaseActivity activity;
	/**
	 * Set by loadUrlForced and read by sendNetworkRequest, which resets it to false after queuing.
	 * When true, the busy dialog is skipped for that one request. If the device is offline no
	 * request is sent, so the flag stays set until the next network request.
	 */
	boolean forceRefresh;

	public Gson gson;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that constructs the
	 * fragment. Every dialog show and hide goes through it.
	 */
	Handler handler;
	ProgressDialog progressDialog;

	public BaseFragment() {
		gson = new Gson();
		handler = new Handler();
	}

	@Override
	public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
		return false;
	}

	@Override
	public boolean onStringResponse(int requestCode, String url, String response) {
		return false;
	}

	@Override
	public void onNetworkError(int requestCode, String url, com.android.volley.VolleyError error) {
		// Only logs the URL and the error; it does not call hideBusy.
		AppLogger.error("BaseFragment-->>", "onErrorResponse: url :: "+url);
		AppLogger.error("BaseFragment-->>", "onErrorResponse: ", error);
	}


	public void loadUrl(String url, int requestCode) {
		// Offline, this replays the cache entry with doRequest false, so no network attempt
		// follows a cache miss. Online, it always requests and never reads the cache first.
		if (!AppUtils.isNetworkAvailable(activity)) {
			loadCachedOrRequest(url, requestCode, false);
		} else {
			sendNetworkRequest(requestCode,  url);
		}
	}

	public void loadUrlForced(String url, int requestCode, boolean isForced) {
		Log.d("tag","==================================url:"+url);
		forceRefresh = isForced;
		loadUrl( url, requestCode);
	}


	/**
	 * Only request code 1000 builds a dialog: a showing one is dismissed and replaced by a new
	 * cancelable ProgressDialog. Any other code returns the current dialog unchanged, which may be
	 * null.
	 */
	protected Dialog createProgressDialog(int requestCode) {
		if (requestCode == 1000) {
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
			}

			progressDialog = new ProgressDialog(activity, R.style.MyTheme);
			progressDialog.setCancelable(true);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					// Back while the dialog shows cancels every pending request in the application
					// queue, dismisses the dialog and finishes the host activity, consuming the
					// key. Other keys return false and get default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (WeltaViaApplication.getInstance() != null) {
							WeltaViaApplication.getInstance().cancelPendingRequests();
						}

						if (!activity.isFinishing()) {
							progressDialog.dismiss();
							activity.finish();
						}
						return true;
					} else {
						return false;
					}
				}
			});

			progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			return progressDialog;
		}

		return progressDialog;
	}

	public void openWebView(Context context, String loadUrl, String linkName, boolean isIplWebView, String comFrom) {
		AppLogger.debug("BaseFragment-->>", "openNorthwindWebView: url -->> "+loadUrl);

		// The parameter is joined with '?' when the URL has no query and with '&' otherwise. For
		// example, "a/b" becomes "a/b?fromapp=yes" and "a/b?x=1" becomes "a/b?x=1&fromapp=yes". A
		// null URL throws here.
		int ind = loadUrl.indexOf('?');
		if(ind == -1) {
			loadUrl = loadUrl + "?fromapp=yes";
		}
		else {
			loadUrl = loadUrl + "&fromapp=yes";
		}

		Intent intent = new Intent(context, WebViewActivity.class);

		// Referrer extras depend on the caller's activity type; any other context starts the web
		// view without them.
		if (context instanceof ActivityAppInformation || context instanceof ArticleSlideActivity) {
			PiStatsHelper.putReferrerExtras(intent, "Web View", "Northwind Link", "Web Link");
		}
		else if (context instanceof HomeActivity) {
			PiStatsHelper.putReferrerExtras(intent, "Web View", "Home", linkName);
		}

		intent.putExtra("extra_url", loadUrl);
		intent.putExtra("webview_is_ipl_key", isIplWebView);
		intent.putExtra("comeFrom", comFrom);
		context.startActivity(intent);
	}

	public void showBusy() {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				try {
					// Nothing happens while the activity is finishing. createProgressDialog(1000)
					// first dismisses and replaces any shown dialog, so the new one is shown
					// fresh. Exceptions are logged instead of thrown.
					if (!activity.isFinishing()) {
						createProgressDialog(1000);
						if (progressDialog!=null && !progressDialog.isShowing() && !activity.isFinishing()) {
							progressDialog.show();
						}
					}
				}
				catch (Exception exp) {
					AppLogger.error("BaseFragment-->>", "showBusy:: run:: ", exp);
				}
			}
		});
	}

	public void logPagination(String speed){
		Log.d("pagination", ""+speed);
		Log.d("pagination", "__________________________________________________________________");
	}

	public void openHomeWithDeeplink(Context context, String deeplink, boolean isCallFromDynamicLink) {
		Intent homeIntent = new Intent(context, HomeActivity.class);
		homeIntent.putExtra("deeplinking", deeplink);

		// As in openWebView, referrer extras are added only for the three listed activity types.
		if (context instanceof SelectChannel) {
			PiStatsHelper.putReferrerExtras(homeIntent, "Home ", "Select Language", "Select Channel Row");
		}
		else if (context instanceof MenuAndSetting) {
			PiStatsHelper.putReferrerExtras(homeIntent, "Home ", "Menu Setting", "Change Section List");
		}
		else if (context instanceof Splash) {
			PiStatsHelper.putReferrerExtras(homeIntent, "Home ", "Splash", null);
		}

		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		homeIntent.putExtra("isFromDynamicLink", isCallFromDynamicLink);
		context.startActivity(homeIntent);
	}

	public void hideBusy() {
		postToHandler(new Runnable() {
			@Override
			public void run() {
				// Posted to the same handler as showBusy, so a hide queued after a show runs after
				// it.
				if (!activity.isFinishing()) {
					closeDialog(1000);
				}
			}
		});
	}

	private void closeDialog(int dialogId) {
		try {
			// Dismisses only a dialog that is showing while the activity is alive; failures are
			// logged.
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
					progressDialog.dismiss();
			}
		} catch (Exception ex) {
			AppLogger.error("BaseFragment-->>", "closeDialog: ", ex);
		}
	}

	private void sendNetworkRequest(final int requestCode, final String url) {

		// Forced requests run without the busy dialog.
		if (!forceRefresh) {
			showBusy();
		}

		// Method 0 is GET
		Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(0, url,
				new RequestResponseListener(requestCode, url, this), new RequestErrorListener(requestCode, url, this)){
			@Override
			protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
				// Runs on a Volley worker thread. A failed parse is returned as is. On success,
				// the server's cache entry, or a new one built from the raw body and headers, gets
				// a one-hour ttl. The body is decoded as UTF-8 whatever charset the headers name,
				// and a decode error or OutOfMemoryError yields an empty string, still delivered
				// as a success.
				com.android.volley.Response<String> superResponse = super.parseNetworkResponse(response);

				if (!superResponse.isSuccess()) {
					return superResponse;
				}
				long now = System.currentTimeMillis();

				String json;

				com.android.volley.Cache.Entry cacheHit = superResponse.cacheEntry;
				if (cacheHit == null) {
					cacheHit = new com.android.volley.Cache.Entry();
					cacheHit.data = response.data;
					cacheHit.responseHeaders = response.headers;
				}
				// Keep the cached response for one hour
				cacheHit.ttl = now +  (1 * 60 * 60 * 1000);

				try {
					json = new String(cacheHit.data, "UTF-8");
				} catch (UnsupportedEncodingException | OutOfMemoryError ex) {
					AppLogger.error("BaseFragment-->>", "parseNetworkResponse: ", ex);
					json = "";
				}
				return com.android.volley.Response.success(json, cacheHit);
			}

		};

		// With caching off, Volley does not put this response's entry into the queue's cache.
		stringRequest.setShouldCache(false);
		// The timeout comes from the application, with one retry and a backoff multiplier of 1, so
		// the retry waits as long as the first try.
		stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(WeltaViaApplication.getInstance().timeoutMs, 1, 1f));
		WeltaViaApplication.getInstance().addToRequestQueue(stringRequest);
		forceRefresh = false;
	}

	private void postToHandler(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Removes the rows from start to the end of the list, where a later page's stored copy was
	 * appended, so its fresh copy replaces it. A start of -1 (no stored copy shown) or past the end
	 * removes nothing.
	 */
	protected static void removeStoredPage(List<?> rows, int start, RecyclerView.Adapter<?> adapter) {
		// Example: with 10 rows, start 7 clears rows 7 to 9 and notifies a range of (7, 3). Start
		// 10 clears nothing and notifies a count of 0. Start -1 or 11 returns at once.
		if (start < 0 || start > rows.size()) {
			return;
		}
		int size = rows.size();
		rows.subList(start, size).clear();
		if (adapter != null) {
			adapter.notifyItemRangeRemoved(start, size - start);
		}
	}

	public void loadCachedOrRequest(String loadUrl, int requestCode, boolean doRequest) {
		// Looks up the queue's cache with the URL as key and does not check the entry's ttl. A hit
		// is decoded and delivered at once on the calling thread through a new
		// RequestResponseListener. A miss sends a request only if doRequest is true, and a decode
		// failure is logged with nothing delivered.
		com.android.volley.Cache.Entry response = WeltaViaApplication.getInstance().getRequestQueue().getCache().get(loadUrl);

		if (response != null) {
			try {
				String json = new String(response.data, "UTF-8");
				RequestResponseListener listener = new RequestResponseListener(requestCode, loadUrl, BaseFragment.this);
				listener.onResponse(json);
			} catch (UnsupportedEncodingException | OutOfMemoryError e) {
				AppLogger.error("BaseFragment-->>", "usedCachedReuest: ", e);
			}
		}
		else if (doRequest) {
			sendNetworkRequest(requestCode, loadUrl);
		}
	}
}
