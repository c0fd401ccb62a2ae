/*
 * Lists what the app's web view offers beyond WebView: setup with a listener, activity and
 * script-facing object, loading HTML or running script, scrolling, zoom and full-screen switches,
 * and clearing or releasing it.
 */
package webview;

import android.app.Activity;

/**
 * What the app asks of its web view beyond WebView itself.
 */
public interface WebViewControl {
    void disableLongClick();

    void disableOverScroll();

    void clear();

    boolean hasContent();

    void scrollToY(int yPosition, boolean animated);

    void initialize(WebViewListener listener, Activity activity, Object jsFunctionsObject,
            String jsObjectName);

    void loadHtml(String html);

    void enableJavaScript();

    void release();

    int getScrollYPosition();

    void runJavascript(String expression);

    void disableZoom();

    void setFullyZoomedOut(boolean fullyZoomedOut);

    void setAllowFullScreen(boolean allowFullScreen);

    void setEmbeddedYouTubeVideos(boolean embeddedYouTubeVideos);

    void setListener(WebViewListener listener);

    void getScreenLocation(int[] location);
}
