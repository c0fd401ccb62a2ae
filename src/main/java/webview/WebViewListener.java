package webview;

/**
 * Receives the link clicks and page events of a CustomisedWebView.
 */
public interface WebViewListener {
    boolean isUrlHandlingEnabled();

    /**
     * Receives a clicked link's URL; where it leads is up to the listener.
     */
    void handleUrl(String url);

    void onPageFinished();

    /**
     * Maps a file URL to a file:///android_asset/ URL; any other result leaves it unmapped.
     */
    String resolveAssetUrl(String url);

    void onContentChanged();

    void onScrollChanged();
}
