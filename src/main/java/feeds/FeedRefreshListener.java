package feeds;

/**
 * Told how the refresh of one feed ended.
 */
public interface FeedRefreshListener {
    /**
     * Calls come on OkHttp's callback threads, not the main thread.
     */
    void onFeedRefreshed(Feed feed, String content);

    void onFeedNotModified(Feed feed);

    void onFeedRefreshFailed(Feed feed, String error);
}
