/*
 * Builds the object a WebView page calls into: createJsInterface wraps a ReaderJsCallback and the
 * given Context in an inner bridge whose @JavascriptInterface methods each forward their arguments
 * unchanged to the callback. Positions, indices and references arrive as strings and are passed on
 * without parsing; only showToast also passes the stored Context.
 */
package org.renvaren.app.android.scripture;

import reader.ReaderJsCallback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import web.JsInterfaceBuilder;

public class ReaderJsInterfaceBuilder extends JsInterfaceBuilder {

    public ReaderJsInterfaceBuilder() {

    }

    public Object createJsInterface(Context context, ReaderJsCallback callback) {
        return new JsInterfaceForWebView(context, callback);
    }

    public class JsInterfaceForWebView {
        ReaderJsCallback callback;
        Context context;

        JsInterfaceForWebView(Context context, ReaderJsCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Page script calls these on the WebView's bridge thread rather than the UI thread, so the
         * callback must cope with that.
         */
        @JavascriptInterface
        public void addSectionHeadingPosition(String ref, String index, String position) {
            callback.addSectionHeadingPosition(ref, index, position);
        }

        @JavascriptInterface
        public void addVersePosition(String verseNum, String index, String position) {
            callback.addVersePosition(verseNum, index, position);
        }

        @JavascriptInterface
        public void finishedUpdatingVersePositions() {
            callback.finishedUpdatingVersePositions();
        }

        @JavascriptInterface
        public void log(String msg) {
            callback.log(msg);
        }

        @JavascriptInterface
        public void receiveMessage(String message) {
            callback.receiveMessage(message);
        }

        @JavascriptInterface
        public void retrievedSelectedText(String text, int index) {
            callback.retrievedSelectedText(text, index);
        }

        @JavascriptInterface
        public void scrollToYPos(String ref, String pos) {
            callback.scrollToYPos(ref, pos);
        }

        @JavascriptInterface
        public void showToast(String message) {
            callback.showToast(context, message);
        }

    }
}
