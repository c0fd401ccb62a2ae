package webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that shows a page's full-screen view (such as a playing video) over the whole
 * activity, when full screen is allowed.
 */
public class AppWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private boolean allowFullScreen = false;
    private View customView = null;
    private CustomViewCallback customViewCallback = null;

    public AppWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // False by default, so full screen stays off until setAllowFullScreen(true).
        if (!allowFullScreen) {
            // Tells the page its view was not shown, so it stays inline.
            callback.onCustomViewHidden();
            return;
        }
        // Both are kept so onHideCustomView can remove the view and tell the page it closed.
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // Only a view this client added is removed; a hide with none showing does nothing.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // Cleared before the callback runs, so a hide triggered from inside it finds nothing to
        // remove.
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
