/*
 * Runs the reader screen: it sets the theme, wires the custom web view to this activity for both
 * its listener and the page's JavaScript, loads the bundled chapter page, queues one analytics
 * screen view and opens the intro while a stored flag is unset. Tapped image links inside the
 * app's files open the image viewer with an asset-relative path from resolveAssetUrl; other links
 * go to a system VIEW intent. Of the JavaScript callbacks only log, scrollToYPos and showToast
 * act.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.renvaren.app.android.common.R;
import org.renvaren.app.android.common.components.CustomisedWebView;
import org.renvaren.app.android.scripture.ReaderJsInterfaceBuilder;
import org.renvaren.app.android.scripture.analytics.TrackScreenWorker;

import reader.ReaderJsCallback;
import viewer.BaseImageViewerActivity;
import webview.WebViewListener;

/**
 * The reader: shows the sample chapter page in the customised web view, takes its link clicks
 * and JavaScript calls, and opens the intro on the first start.
 */
public class BaseMainActivity extends AppCompatActivity implements WebViewListener,
        ReaderJsCallback {
    private static final String LCAT = "Reader";
    private static final String ASSET_URL = "file:///android_asset/";
    private static final String PAGE_URL = ASSET_URL + "chapter.html";
    private static final String JS_OBJECT_NAME = "ReaderJs";
    private static final String PREFS = "app";
    private static final String PREF_INTRO_SHOWN = "introShown";

    private CustomisedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, so the inflated views
        // take it.
        setTheme(((BaseApplication) getApplication()).getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        // The page's script reaches the interface object under the name JS_OBJECT_NAME, and its
        // calls come back to this activity's ReaderJsCallback methods.
        webView.initialize(this, this,
                new ReaderJsInterfaceBuilder().createJsInterface(this, this), JS_OBJECT_NAME);
        webView.loadUrl(PAGE_URL);
        trackScreen();

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (!prefs.getBoolean(PREF_INTRO_SHOWN, false)) {
            // The flag is written before the intro starts, so a recreated activity, after a
            // rotation say, does not open it again.
            prefs.edit().putBoolean(PREF_INTRO_SHOWN, true).apply();
            // setPackage limits the named action to this app, so only its own intro activity can
            // receive it.
            startActivity(new Intent(BaseIntroActivity.ACTION_SHOW_INTRO)
                    .setPackage(getPackageName()));
        }
    }

    /**
     * Records one view of the chapter screen through the analytics worker.
     */
    private void trackScreen() {
        Data screen = new Data.Builder()
                .putString("screenName", "Reader")
                .putString("bookCol", "C01")
                .putString("bookId", "JHN")
                .putString("bookAbbrev", "Jn")
                .putString("chapter", "1")
                .build();
        WorkManager.getInstance(this).enqueue(
                new OneTimeWorkRequest.Builder(TrackScreenWorker.class).setInputData(screen).build());
    }

    @Override
    public boolean isUrlHandlingEnabled() {
        return true;
    }

    @Override
    public void handleUrl(String url) {
        if (url.startsWith("file:") && url.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            startActivity(new Intent(BaseImageViewerActivity.ACTION_VIEW_IMAGE)
                    .setPackage(getPackageName())
                    .putExtra(BaseImageViewerActivity.EXTRA_IMAGE_PATH,
                            resolveAssetUrl(url).substring(ASSET_URL.length())));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public String resolveAssetUrl(String url) {
        // A URL already under the asset root is kept; otherwise the "file:" prefix and all its
        // slashes are replaced by the root.
        return url.startsWith(ASSET_URL) ? url : url.replaceFirst("^file:/*", ASSET_URL);
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onScrollChanged() {
    }

    @Override
    public void addSectionHeadingPosition(String ref, String index, String position) {
    }

    @Override
    public void addVersePosition(String verseNum, String index, String position) {
    }

    @Override
    public void finishedUpdatingVersePositions() {
    }

    @Override
    public void log(String msg) {
        Log.i(LCAT, msg);
    }

    @Override
    public void receiveMessage(String message) {
    }

    @Override
    public void retrievedSelectedText(String text, int index) {
    }

    /**
     * Page JavaScript calls arrive off the main thread, and a web view may only be used on it.
     */
    @Override
    public void scrollToYPos(String ref, String pos) {
        // pos is in CSS pixels and is scaled to device pixels: "100.5" at density 2.0 gives 201. A
        // pos that is not a number throws NumberFormatException.
        final int y = Math.round(Float.parseFloat(pos) * getResources().getDisplayMetrics().density);
        runOnUiThread(() -> webView.scrollToY(y, true));
    }

    @Override
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
