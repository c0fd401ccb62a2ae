/*
 * Starts the reader, intro and image viewer activities under Robolectric and checks what each
 * does. The reader's web view loads the bundled chapter page and registers the ReaderJs bridge,
 * and the first start opens the intro. Page links go to the viewer or out to a browser intent, and
 * file URLs are served from assets. JS calls reach toast, log and scrolling, and a page's
 * full-screen view attaches to the window. Each start enqueues screen-tracking work, so
 * WorkManager statics are cleared after every test.
 */
package app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.work.WorkManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.common.R;
import org.renvaren.app.android.common.components.CustomisedWebView;
import org.renvaren.app.android.scripture.ReaderJsInterfaceBuilder.JsInterfaceForWebView;
import org.renvaren.app.android.scripture.analytics.TrackScreenWorker;
import org.renvaren.kby.karauwa.AppImageViewerActivity;
import org.renvaren.kby.karauwa.AppIntroActivity;
import org.renvaren.kby.karauwa.AppMainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import viewer.BaseImageViewerActivity;

/**
 * The app's screens as Android starts them: the reader with its page, links, assets and JS bridge,
 * the intro and the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    @After
    public void tearDown() throws Exception {
        app.WorkManagerReset.reset();
    }

    private static AppMainActivity startReader() {
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // its views and web view are ready.
        return Robolectric.buildActivity(AppMainActivity.class).setup().get();
    }

    /** Takes the next started intent, checking the manifest sends it to the given screen. */
    private static Intent next(Activity activity, Class<?> screen) {
        // Each call removes one intent from the activity's started-intent queue and returns null
        // when none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Resolving through the package manager shows the manifest routes the intent to that
        // class, not just that the intent names it.
        assertEquals(screen.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private static WebResourceRequest request(String url) {
        // Every method of the proxy answers with the parsed Uri, so the client being tested may
        // only read getUrl from it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void readerLoadsThePageAndOpensTheIntroOnFirstStartOnly() throws Exception {
        AppMainActivity reader = startReader();
        CustomisedWebView view = reader.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/chapter.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getJavascriptInterface("ReaderJs") instanceof JsInterfaceForWebView);
        next(reader, AppIntroActivity.class);
        // A second reader start opens nothing, so the first start is remembered beyond that
        // activity.
        assertNull(shadowOf(startReader()).getNextStartedActivity());
        // Two reader starts have queued two tracking work items, tagged with the worker's class
        // name.
        assertEquals(2, WorkManager.getInstance(reader)
                .getWorkInfosByTag(TrackScreenWorker.class.getName()).get().size());
    }

    @Test
    public void pageLinksGoToViewerOrOutsideAndFileUrlsAreServedFromAssets() throws Exception {
        AppMainActivity reader = startReader();
        // Consumes the intro intent from first start so the following next() sees the link's
        // intent.
        shadowOf(reader).getNextStartedActivity();
        CustomisedWebView view = reader.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Reads href values in page order from the shipped chapter: the first is the picture, the
        // second the external site.
        Matcher links = Pattern.compile("<a href=\"([^\"]+)\"").matcher(
                new String(reader.getAssets().open("chapter.html").readAllBytes(), UTF_8));

        assertTrue(links.find() && client.shouldOverrideUrlLoading(view, request(links.group(1))));
        // The viewer receives the picture's relative asset path, not the file URL.
        assertEquals("pictures/chapter.png", next(reader, AppImageViewerActivity.class)
                .getStringExtra(BaseImageViewerActivity.EXTRA_IMAGE_PATH));
        assertTrue(links.find() && client.shouldOverrideUrlLoading(view, request(links.group(1))));
        // The external link becomes a VIEW intent for the https address; it is not checked against
        // the manifest because it leaves the app.
        Intent web = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/", web.getDataString());

        WebResourceResponse served = client.shouldInterceptRequest(view,
                request("file:///pictures/chapter.png"));
        assertEquals("image/png", served.getMimeType());
        assertArrayEquals(reader.getAssets().open("pictures/chapter.png").readAllBytes(),
                served.getData().readAllBytes());
        // A missing asset gives null, which leaves the web view to load the URL itself.
        assertNull(client.shouldInterceptRequest(view, request("file:///pictures/none.png")));
    }

    @Test
    public void jsCallsReachTheReaderAndQueuedScrollEndsAtLastTarget() {
        AppMainActivity reader = startReader();
        CustomisedWebView view = reader.findViewById(R.id.web_view);
        JsInterfaceForWebView js = (JsInterfaceForWebView) shadowOf(view).getJavascriptInterface("ReaderJs");
        js.showToast("Copied");
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        js.log("page ready");
        assertEquals("page ready", ShadowLog.getLogsForTag("Reader").get(0).msg);
        // Y positions arrive as strings; the second call follows the first before either has
        // finished.
        js.scrollToYPos("JHN.1.3", "300");
        js.scrollToYPos("JHN.1.5", "500");
        // Two seconds of looper time lets the queued scrolls run, and the view ends at the last
        // target, 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(500, view.getScrollY());
        // A jump while an animation runs stops it, so the jump is where the view stays.
        view.scrollToY(100, true);
        view.scrollToY(50, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(50, view.getScrollY());

        // A page's full-screen view covers the activity only while full screen is allowed.
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        View video = new View(reader);
        // An array so the lambda can record that the callback ran.
        boolean[] refused = {false};
        chrome.onShowCustomView(video, () -> refused[0] = true);
        // While full screen is allowed, the custom view is attached to the window's decor view.
        assertSame(reader.getWindow().getDecorView(), video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        view.setAllowFullScreen(false);
        chrome.onShowCustomView(video, () -> refused[0] = true);
        // Once refused, the callback is invoked and the view is never attached.
        assertTrue(refused[0] && video.getParent() == null);
    }

    @Test
    public void introContinueClosesItAndViewerShowsPictureOrCloses() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        intro.findViewById(R.id.intro_continue).performClick();
        assertTrue(intro.isFinishing());

        AppImageViewerActivity viewer = viewer("pictures/chapter.png");
        assertFalse(viewer.isFinishing());
        // The viewer decodes the asset, and the drawable reports the picture's intrinsic width of
        // 320.
        assertEquals(320, ((ImageView) viewer.findViewById(R.id.image)).getDrawable().getIntrinsicWidth());
        // A path with no asset finishes the viewer straight away.
        assertTrue(viewer("pictures/none.png").isFinishing());
    }

    private static AppImageViewerActivity viewer(String path) {
        return Robolectric.buildActivity(AppImageViewerActivity.class, new Intent()
                .putExtra(BaseImageViewerActivity.EXTRA_IMAGE_PATH, path)).setup().get();
    }
}
