package appdef;

import java.util.AbstractCollection;
import java.util.ArrayList;

import feeds.Feed;

/**
 * The app's definition as read from its assets: the feeds it refreshes.
 */
public class AppDefinition {
    private final ArrayList<Feed> mFeeds = new ArrayList<>();
    private boolean mLoaded;

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    /**
     * Returns the live list, so anything added through it changes this definition.
     */
    public AbstractCollection<Feed> getFeeds() {
        return mFeeds;
    }
}
