package feeds;

/**
 * One feed of the app definition: its id and the URL it is fetched from.
 */
public class Feed {
    /**
     * The id names the feed's files in AppStorage: "news" gives news.content and news.etag.
     */
    private final String mId;
    private final String mUrl;

    public Feed(String id, String url) {
        mId = id;
        mUrl = url;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }
}
