/*
 * Provides a WebView that serves local file: requests from the app's bundled assets, lets a
 * listener take over link navigation, and runs animated vertical scrolls one after another. The
 * constructors apply zoom and file-access settings. initialize or setListener installs the inner
 * client, which reads the outer listener field each time a callback fires. The fields animating,
 * queuedScrollY and scrollAnimator are shared by scrollToY, animateScrollTo and the animator's end
 * callback, and loadHtml and clear reset the first two.
 */
package org.renvaren.app.android.common.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import webview.AppWebChromeClient;
import webview.BaseWebViewClient;
import webview.WebViewControl;
import webview.WebViewListener;

public class CustomisedWebView extends WebView implements WebViewControl {
  /**
   * Inner, non-static client, so it reads the current listener, LCAT and getContext of the
   * enclosing view at call time.
   */
  private class AppWebViewClient extends BaseWebViewClient {
    private String getMimeType(String url, String defaultType) {
      String extension = MimeTypeMap.getFileExtensionFromUrl(url);
      String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      return (mimeType == null) ? defaultType : mimeType;
    }

    private WebResourceResponse loadAssetResponse(String hrefToFile) {
      // Strip off the asset URL prefix, leaving the path inside the assets.
      String filePath = hrefToFile.substring(DEFAULT_BASE_URL.length());
      try {
         // Determine file type from the extension
        final String mimeType = getMimeType(hrefToFile, "text/plain");
        InputStream inputStream = getContext().getAssets().open(filePath);
        // Return any file that was found
        return new WebResourceResponse(mimeType, "UTF-8", inputStream);
      } catch (IOException e) {
        // Return null so that the caller falls back to the default loading
        Log.e(LCAT, "File not found in assets: " + filePath);
      }
      return null;
    }

    /**
     * Returning true claims the navigation for the listener, so the WebView does not load the URL.
     * False, with no listener or with handling turned off, lets the WebView load it normally.
     */
    private boolean handleUrlOverride(String url) {
      if (listener != null && listener.isUrlHandlingEnabled()) {
        listener.handleUrl(url);
        return true;
      }
      return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (listener != null) {
        listener.onPageFinished();
      }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
        WebResourceRequest request) {
      // Only file: URLs that are not already asset URLs, and only when a listener exists, are
      // mapped. Every other request takes the default path.
      String hrefToFile = request.getUrl().toString();

      // Check file context and its disposition
      if (listener == null || !hrefToFile.startsWith("file:")) {
        // Not a file or no listener has been set
        return super.shouldInterceptRequest(view, request);
      }
      if (hrefToFile.startsWith("file:///android_asset/")) {
        // Already an asset URL, proceed with loading
        return super.shouldInterceptRequest(view, request);
      }

      // Ask the listener to map the file URL to an asset URL
      String assetFileWithPath = listener.resolveAssetUrl(hrefToFile);
      // The listener's result counts only if it lands under the asset root. Any other answer,
      // including another file path, falls back to default loading.
      if (!assetFileWithPath.startsWith("file:///android_asset/")) {
        // Not mapped to an asset
        return super.shouldInterceptRequest(view, request);
      }

      // Build and return a web resource response for this asset file
      final WebResourceResponse assetResponse = loadAssetResponse(assetFileWithPath);
      // A null result, meaning the asset failed to open, also falls back to the default path.
      return (assetResponse != null) ? assetResponse :
          super.shouldInterceptRequest(view, request);
    }

    /**
     * Both overloads, the request-based one and the older string-based one, go through
     * handleUrlOverride, so either callback variant makes the same choice.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
        WebResourceRequest request) {
      return handleUrlOverride(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return handleUrlOverride(url);
    }
  }

  private static final String LCAT = "AB-WebView";
  private static final String DEFAULT_BASE_URL = "file:///android_asset/";
  /**
   * Used by loadHtml as the page's base URL in place of the asset root when embedded videos are on
   * and the current base is a file URL.
   */
  private static final String BASE_URL_FOR_EXTERNAL_CONTENT = "https://example.com/";
  /**
   * Milliseconds, as ObjectAnimator.setDuration expects.
   */
  private static final int SCROLL_ANIMATION_DURATION = 800;

  private AppWebChromeClient chromeClient;
  private String baseUrl = DEFAULT_BASE_URL;
  private WebViewListener listener = null;
  private boolean fullScreen = true;
  private boolean animating = false;
  /**
   * Any value below zero means no scroll is queued; onAnimationEnd starts a queued scroll only for
   * values of zero or more.
   */
  private int queuedScrollY = -1;
  private ObjectAnimator scrollAnimator;
  private boolean embeddedVideos = false;

  public CustomisedWebView(Context context) {
    super(context);
    configureZoom();
    configureSettings();
  }

  public CustomisedWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    configureZoom();
    configureSettings();
  }

  @Override
  public void disableLongClick() {
    // Returning true consumes every long click, so the WebView's own long-press handling never
    // runs.
    this.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
  }

  @Override
  public void disableOverScroll() {
    this.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  @Override
  public void clear() {
    // Drops any queued scroll so it does not start after the blank page loads. A running animator
    // is not cancelled here.
    this.resetScrollState();
    this.loadUrl("about:blank");
  }

  @Override
  public int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  /**
   * Pinch zoom stays available while the on-screen buttons are hidden.
   */
  private void configureZoom() {
    this.getSettings().setBuiltInZoomControls(true);
    // Hide the on-screen zoom controls
    this.getSettings().setDisplayZoomControls(false);
  }

  /**
   * Media may autoplay without a user gesture. Pages may load file URLs, but scripts in file:
   * pages may not read other file URLs or other origins. baseUrl is set back to the asset root.
   */
  private void configureSettings() {
    this.getSettings().setMediaPlaybackRequiresUserGesture(false);
    this.getSettings().setAllowFileAccess(true);
    this.getSettings().setAllowFileAccessFromFileURLs(false);
    this.getSettings().setAllowUniversalAccessFromFileURLs(false);
    baseUrl = DEFAULT_BASE_URL;
  }

  private String getBaseUrl() {
    return this.baseUrl;
  }

  private void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  private boolean isEmbeddedVideosEnabled() {
    return this.embeddedVideos;
  }

  private boolean isFileUrl() {
    // Compares in lower case, so "FILE:" also counts.
    return this.baseUrl != null && this.baseUrl.toLowerCase().startsWith("file:");
  }

  @Override
  public boolean hasContent() {
    // A content height of zero is taken to mean nothing has loaded yet.
    return super.getContentHeight() > 0;
  }

  @Override
  public void invalidate() {
    super.invalidate();
    // Notify the listener once there is content to show
    if (this.getContentHeight() > 0 && this.listener != null) {
      this.listener.onContentChanged();
    }
  }

  /**
   * Clears only the flag and the queue; scrollAnimator is left as it is.
   */
  private void resetScrollState() {
    animating = false;
    queuedScrollY = -1;
  }

  @Override
  public void scrollToY(int yPosition, boolean animated) {
    // If animated is false, just do non-animated scroll.
    // If animated is true and we are already scrolling, queue up the animation
    // (it is started in onAnimationEnd of the current animation).
    // Otherwise, animate the scroll.
    if (animated) {
      // Only the latest request is kept. Suppose an animation to 100 is running and calls for 200
      // and then 300 arrive. The queue ends up holding 300, and 200 is never scrolled to.
      if (this.animating) {
        Log.i(LCAT, "Animated scroll already in progress. Queue scroll to position: " + yPosition);
        queuedScrollY = yPosition;
      } else {
        Log.i(LCAT, "Animated scroll to Y position: " + yPosition);
        animateScrollTo(yPosition);
      }
    } else {
      Log.i(LCAT, "Non-animated scroll to Y position: " + yPosition);
      // Clearing the queue first, then cancelling the running animation, stops both from undoing
      // this jump.
      resetScrollState();
      if (scrollAnimator != null) {
        // cancel makes the animator fire onAnimationEnd. Because the queue is already -1, that
        // callback does not chain a new scroll.
        scrollAnimator.cancel();
      }
      this.scrollTo(0, yPosition);
    }
  }

  private void animateScrollTo(int newY) {
    // Animates the view's scrollY property through setScrollY, from the current offset to newY.
    ObjectAnimator anim = ObjectAnimator.ofInt(this, "scrollY", newY);
    anim.setDuration(SCROLL_ANIMATION_DURATION);
    scrollAnimator = anim;
    // When an animation ends, one queued target, if there is any, starts the next animation, so a
    // series of requests plays out one at a time.
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animating = false;
        if (queuedScrollY >= 0) {
          int previouslyQueuedScrollY = queuedScrollY;
          queuedScrollY = -1;
          animateScrollTo(previouslyQueuedScrollY);
        }
      }
    });
    anim.start();
    // Clearing the queue here also drops any target set before this animation began. When called
    // from onAnimationEnd, the queue has already been emptied.
    animating = true;
    queuedScrollY = -1;
  }

  @Override
  public void initialize(WebViewListener listener, Activity activity,
      Object jsFunctionsObject, String jsObjectName) {
    this.listener = listener;
    AppWebViewClient client = new AppWebViewClient();
    // JavaScript is enabled before jsFunctionsObject is exposed to page scripts under
    // jsObjectName.
    this.enableJavaScript();
    this.addJavascriptInterface(jsFunctionsObject, jsObjectName);
    this.setWebViewClient(client);
    this.chromeClient = new AppWebChromeClient(activity);
    this.setWebChromeClient(this.chromeClient);
    // Applies a fullScreen value that was stored by setAllowFullScreen before the chrome client
    // existed.
    this.chromeClient.setAllowFullScreen(fullScreen);
  }

  @Override
  public void loadHtml(String html) {
    resetScrollState();
    loadDataWithBaseURL(isEmbeddedVideosEnabled() && isFileUrl() ? BASE_URL_FOR_EXTERNAL_CONTENT : getBaseUrl(), html, "text/html", "UTF-8", null);
  }

  @Override
  public void enableJavaScript() {
    getSettings().setJavaScriptEnabled(true);
    getSettings().setDomStorageEnabled(true);
    // Lets scripts open windows without a gesture. Supporting multiple windows sends those
    // requests to the chrome client's onCreateWindow instead of the current view.
    getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    getSettings().setSupportMultipleWindows(true);
  }

  @Override
  public void release() {
    // Nothing to release
  }

  @Override
  public int getScrollYPosition() {
    return super.getScrollY();
  }

  @Override
  public void runJavascript(String expression) {
    // Runs the expression as a javascript: URL, so no result comes back to the caller.
    loadUrl("javascript:" + expression);
  }

  @Override
  public void disableZoom() {
    final WebSettings settings = getSettings();
    settings.setBuiltInZoomControls(false);
    settings.setSupportZoom(false);
  }

  @Override
  public void setFullyZoomedOut(boolean fullyZoomedOut) {
    // true lays the page out on a wide viewport and starts zoomed out so the page width fits the
    // view.
    getSettings().setLoadWithOverviewMode(fullyZoomedOut);
    getSettings().setUseWideViewPort(fullyZoomedOut);
  }

  public void setDebugging(boolean useChromeBrowserTools) {
    // This static setting applies to every WebView in the app process, not only this one.
    WebView.setWebContentsDebuggingEnabled(useChromeBrowserTools);
  }

  @Override
  public void setLayerType(int layerType, Paint paint) {
    super.setLayerType(layerType, paint);
  }

  @Override
  public void setAllowFullScreen(boolean allowFullScreen) {
    this.fullScreen = allowFullScreen;
    // The chrome client is null until initialize runs. The value is still kept in fullScreen and
    // applied there.
    if (this.chromeClient != null) {
      this.chromeClient.setAllowFullScreen(allowFullScreen);
    }
  }

  @Override
  public void setEmbeddedYouTubeVideos(boolean embeddedYouTubeVideos) {
    // Read only by loadHtml, so a change takes effect on the next loadHtml call.
    this.embeddedVideos = embeddedYouTubeVideos;
  }

  @Override
  public void setListener(WebViewListener listener) {
    this.listener = listener;
    // Installs a new client on every call, so the listener's URL handling applies even if
    // initialize was never called.
    this.setWebViewClient(new AppWebViewClient());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Always reports the event as consumed, whatever the WebView itself returned, so parent views
    // do not handle it.
    super.onTouchEvent(event);
    return true;
  }

  @Override
  public void getScreenLocation(int[] arg) {
    // getLocationOnScreen writes x into arg[0] and y into arg[1], so arg needs at least two slots.
    getLocationOnScreen(arg);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Fires for every scroll change, including each frame of an animated scroll.
    if (this.listener != null) {
      this.listener.onScrollChanged();
    }
  }
}
