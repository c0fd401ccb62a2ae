/*
 * Stores each feed as three UTF-8 files in a "feeds" folder: its content, plus the ETag and
 * Last-Modified values that FeedManager sends back as conditional headers. A missing or unreadable
 * file reads as null.
 */
package appcore;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Keeps each feed's last content and its ETag and Last-Modified validators as files in the
 * "feeds" folder under the given folder.
 */
public class AppStorage {
    private final File mFolder;

    public AppStorage(File filesDir) {
        mFolder = new File(filesDir, "feeds");
    }

    public String getFeedETag(String feedId) {
        return read(feedId + ".etag");
    }

    public String getFeedLastModified(String feedId) {
        return read(feedId + ".modified");
    }

    /**
     * A null validator removes the stored one.
     */
    public void saveFeed(String feedId, String content, String eTag, String lastModified)
            throws IOException {
        // The folder may not exist before the first save, and files can't be opened in it until it
        // does.
        mFolder.mkdirs();
        write(feedId + ".content", content);
        // Content is written first; if a later write throws, the new content stays beside the old
        // validators.
        write(feedId + ".etag", eTag);
        write(feedId + ".modified", lastModified);
    }

    private String read(String name) {
        File file = new File(mFolder, name);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    private void write(String name, String text) throws IOException {
        File file = new File(mFolder, name);
        if (text == null) {
            // Deleting keeps an earlier reply's validator from being sent for the new content.
            file.delete();
            return;
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(text);
        }
    }
}
