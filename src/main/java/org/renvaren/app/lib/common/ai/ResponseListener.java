package org.renvaren.app.lib.common.ai;

/**
 * Receives what an AI request gives back. Calls arrive on network or reader threads.
 */
public interface ResponseListener {
    /**
     * A piece of the reply, or "[DONE]" when a stream ends.
     */
    void onResponseSuccess(String response);

    /**
     * The server answered with an error.
     */
    void onResponseError(String error);

    /**
     * The server could not be reached.
     */
    void onFailure(String error);
}
