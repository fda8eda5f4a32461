package com.weltavia.hindinews.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the item behind a link's JSON address off the main thread and hands it to the callback
 * on the main thread. A story, gallery or video answer carries the item under "newsDetail",
 * "photodetail" or "videoDetail"; any other answer is read as the item itself (a search answer,
 * for example, with its "news" list). The callback gets null when the fetch fails, the status is
 * not 200 or the body is not a JSON object.
 */
public class DeepLinkTask extends AsyncTask<String, Void, CommonNewsModel> {

    private static final String[] DETAIL_KEYS = {"NewsDetail", "photodetail", "videoDetail"};

    public interface DeepLinkCallback {

        /**
         * The fetched item, or null. The return value is not used.
         */
        CommonNewsModel onNewsLoaded(CommonNewsModel commonNewsModel);
    }

    private final DeepLinkCallback callback;

    public DeepLinkTask(DeepLinkCallback callback) {
        this.callback = callback;
    }

    @Override
    protected CommonNewsModel doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setUseCaches(false);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                JSONObject json = new JSONObject(read(connection.getInputStream()));
                for (String key : DETAIL_KEYS) {
                    JSONObject detail = json.optJSONObject(key);
                    if (detail != null) {
                        json = detail;
                        break;
                    }
                }
                return new Gson().fromJson(json.toString(), CommonNewsModel.class);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AppLogger.error("DeepLinkTask", "doInBackground: " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(CommonNewsModel commonNewsModel) {
        callback.onNewsLoaded(commonNewsModel);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
