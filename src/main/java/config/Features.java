package config;

import java.util.HashMap;
import java.util.Map;

/**
 * String-keyed settings held as text; two Features are equal when they hold the same settings.
 */
public class Features {
    private final Map<String, String> mValues = new HashMap<>();

    public void addAll(Features features) {
        // Copies the other's settings over these; on a shared key the other's value wins.
        mValues.putAll(features.mValues);
    }

    public boolean has(String key) {
        return mValues.containsKey(key);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return mValues.get(key);
    }

    public int getInt(String key, int defaultValue) {
        // A present but non-numeric value, or one stored as null, throws NumberFormatException
        // instead of giving the default.
        return has(key) ? Integer.parseInt(getString(key)) : defaultValue;
    }

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Features && mValues.equals(((Features) o).mValues);
    }

    @Override
    public int hashCode() {
        return mValues.hashCode();
    }
}
