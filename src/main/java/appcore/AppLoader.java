package appcore;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import appdef.AppDefinition;
import feeds.Feed;

/**
 * Reads the app definition shipped in assets (one "feed id = URL" line per feed) into the
 * AppDefinition, and gives the storage under the app's files folder.
 */
public class AppLoader {
    private static final String DEFINITION_FILE = "app_definition.properties";

    private final Context mContext;
    private final AppDefinition mDefinition;
    private final AppStorage mStorage;

    public AppLoader(Context context, AppDefinition definition) {
        mContext = context;
        mDefinition = definition;
        // Storage sits under the app's private files folder.
        mStorage = new AppStorage(context.getFilesDir());
    }

    /**
     * False when the definition file can't be read; the definition then stays unloaded.
     */
    public boolean loadAppDefinition() {
        Properties feeds = new Properties();
        // Properties.load reads ISO 8859-1 with backslash escapes; a repeated id keeps its last
        // URL.
        try (InputStream in = mContext.getAssets().open(DEFINITION_FILE)) {
            feeds.load(in);
        } catch (IOException e) {
            Log.e("AppLoader", "Unable to read " + DEFINITION_FILE, e);
            return false;
        }
        // Feeds are added to whatever the definition already holds, so a second call adds them
        // again.
        for (String id : feeds.stringPropertyNames()) {
            mDefinition.getFeeds().add(new Feed(id, feeds.getProperty(id)));
        }
        // Set only after every feed has been added.
        mDefinition.setLoaded(true);
        return true;
    }

    public AppStorage getStorage() {
        return mStorage;
    }
}
