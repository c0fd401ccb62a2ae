package util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The text strings shipped in strings.properties next to this class; an unknown key gives the key
 * back.
 */
public enum ResourceStrings {
    INSTANCE;

    private final Properties mStrings = new Properties();

    ResourceStrings() {
        // Read as UTF-8, not the ISO 8859-1 load(InputStream) assumes; a missing file gives a null
        // stream and initialisation fails.
        try (InputStream stream = ResourceStrings.class.getResourceAsStream("strings.properties")) {
            mStrings.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String get(String key) {
        return mStrings.getProperty(key, key);
    }
}
