package org.renvaren.app.lib.common.ai;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test listener: collects what reaches it and opens its latch on the last callback ("[DONE]" for
 * a stream, any success otherwise, or an error or failure).
 */
public class Recorder implements ResponseListener {
    /**
     * StringBuffer because callbacks can arrive on another thread; await's latch makes the
     * collected text visible to the test thread afterwards.
     */
    public final StringBuffer text = new StringBuffer();
    public String error;
    public String failure;
    private final boolean mStream;
    private final CountDownLatch mDone = new CountDownLatch(1);

    public Recorder(boolean stream) {
        mStream = stream;
    }

    @Override
    public void onResponseSuccess(String response) {
        text.append(response);
        // A stream arrives in pieces, so only "[DONE]" ends it; a non-streamed reply ends on its
        // first success.
        if (!mStream || "[DONE]".equals(response)) {
            mDone.countDown();
        }
    }

    @Override
    public void onResponseError(String error) {
        this.error = error;
        mDone.countDown();
    }

    @Override
    public void onFailure(String error) {
        failure = error;
        mDone.countDown();
    }

    public Recorder await() throws InterruptedException {
        // Fails the test after ten seconds without a last callback instead of hanging.
        assertTrue("no callback in time", mDone.await(10, TimeUnit.SECONDS));
        return this;
    }
}
