package json;

import com.google.gson.JsonElement;

/**
 * A parsed JSON object, read through Gson's own object.
 */
public class JsonObject {
    private final com.google.gson.JsonObject mObject;

    public JsonObject(com.google.gson.JsonObject object) {
        mObject = object;
    }

    /**
     * Null when the key is absent.
     */
    public JsonObject getObject(String key) {
        JsonElement element = mObject.get(key);
        // A value that isn't an object, JSON null included, makes getAsJsonObject throw
        // IllegalStateException.
        return element != null ? new JsonObject(element.getAsJsonObject()) : null;
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        JsonElement element = mObject.get(key);
        // Numbers and booleans come back as their text.
        return element != null ? element.getAsString() : null;
    }
}
