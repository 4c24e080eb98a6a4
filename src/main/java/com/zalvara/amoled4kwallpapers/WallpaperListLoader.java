/*
 * Downloads the wallpaper list JSON off the UI thread and stores the parsed data in the
 * FrescoApplication object. The steps run in AsyncTask order. onPreExecute reads the URL and array
 * name from resources, and doInBackground checks connectivity, fetches, parses and stores.
 * onPostExecute then passes errorMessage and success to the callback. The fields carry state
 * between these steps, and callback must be assigned before the task finishes.
 */
package com.zalvara.amoled4kwallpapers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperListLoader extends AsyncTask<Void, Void, Void> {

    private String tag = Main.class.getSimpleName();
    public LoadCallback callback;
    String jsonUrl;
    String jsonArrayName;
    /**
     * Stays empty when loading succeeds, and set to a resource string on each failure path.
     */
    String errorMessage = "";
    /**
     * Becomes true only after every value has been parsed and handed to the application.
     */
    boolean success = false;
    Context context;

    public WallpaperListLoader(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... param) {
        // When the check fails, no request is made and the wifinotactive message is reported.
        if(WifiChecker.isConnected(context)) {
            OkHttpClient client = new OkHttpClient();
            // noCache makes OkHttp validate with the server instead of using an unvalidated cached
            // copy.
            Request request = new Request.Builder().cacheControl(new CacheControl.Builder().noCache().build()).url(jsonUrl).build();

            try {
                // execute() blocks, which is acceptable here because this runs on the background
                // thread; network failures land in the IOException handler.
                String json = client.newCall(request).execute().body().string();

                try {
                    JSONObject jsonObject = new JSONObject(json);

                    String selectedUrl = jsonObject.getString("url");
                    JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);

                    // All three arrays are sized from the same JSON array, so index i in each
                    // refers to one entry.
                    String[] titles = new String[jsonArray.length()];
                    String[] filenames = new String[jsonArray.length()];
                    String[] dirs = new String[jsonArray.length()];

                    // Empty defaults let the length checks below skip the setters when
                    // "Categories" is absent or empty, leaving earlier values in place.
                    String[] categories = new String[0];
                    int[] counts = new int[0];

                    // Every category entry needs a "category" string and a "count" int; a missing
                    // one throws JSONException and aborts the whole load.
                    if(jsonObject.has("Categories")) {
                        JSONArray categoriesArray = jsonObject.getJSONArray("Categories");

                        categories = new String[categoriesArray.length()];
                        counts = new int[categoriesArray.length()];

                        JSONObject jo;

                        for (int i = 0; i < categoriesArray.length(); i++) {
                            jo = categoriesArray.getJSONObject(i);
                            categories[i] = jo.getString("category");
                            counts[i] = jo.getInt("count");
                        }
                    }

                    JSONObject jo;

                    // Each entry needs "filename", "title" and "dir". Nothing reaches the
                    // application until all entries parse, so a bad entry leaves the stored data
                    // unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jo = jsonArray.getJSONObject(i);
                        filenames[i] = jo.getString("filename");
                        titles[i] = jo.getString("title");
                        dirs[i] = jo.getString("dir");
                    }

                    // Requires the Application class to be FrescoApplication; any other type
                    // throws ClassCastException, which is not caught here.
                    FrescoApplication application = (FrescoApplication) context.getApplicationContext();
                    application.setSelectedUrl(selectedUrl);
                    application.setUrls(titles);
                    application.setTitles(filenames);
                    application.setIds(dirs);

                    if(categories.length > 0) {
                        application.setCategories(categories);
                    }

                    if(counts.length > 0) {
                        application.setSizes(counts);
                    }

                    success = true;

                } catch (final JSONException e) {
                    // A parse error is logged but reported to the user as the same serverfail
                    // message as a network failure.
                    Log.e(tag, "Json parsing error: " + e.getMessage());
                    errorMessage = context.getString(R.string.serverfail);
                }
            } catch (IOException e) {
                errorMessage = context.getString(R.string.serverfail);
            }
        } else {
            errorMessage = context.getString(R.string.wifinotactive);
        }

        return null;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs this on the UI thread before doInBackground, so jsonUrl and jsonArrayName
        // are set when the request is built.
        jsonUrl = context.getResources().getString(R.string.JSONURL);
        jsonArrayName = context.getResources().getString(R.string.JSONSTART);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread; it delegates to the protected deliverResult so subclasses can
        // change delivery.
        deliverResult(result);
    }

    protected void deliverResult(Void result) {
        super.onPostExecute(result);

        // On success errorMessage is "", and on failure success stays false.
        callback.onResult(errorMessage, success);
    }

    public interface LoadCallback {
        public void onResult(String errorMessage, boolean success);
    }
}
