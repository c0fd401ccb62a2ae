/*
 * Callbacks from the reader page's script: verse and section-heading positions passed as strings,
 * logging, messages, selected text, scroll requests and toasts.
 */
package reader;

import android.content.Context;

/**
 * What the reader page's JavaScript calls, through ReaderJsInterfaceBuilder.
 */
public interface ReaderJsCallback {
    void addSectionHeadingPosition(String ref, String index, String position);

    void addVersePosition(String verseNum, String index, String position);

    void finishedUpdatingVersePositions();

    void log(String msg);

    void receiveMessage(String message);

    void retrievedSelectedText(String text, int index);

    void scrollToYPos(String ref, String pos);

    void showToast(Context context, String message);
}
