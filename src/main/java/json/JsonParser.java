package json;

/**
 * Parses JSON text with Gson.
 */
public class JsonParser {
    /**
     * The text must hold a JSON object.
     */
    public JsonObject parse(String str) {
        // Malformed text throws JsonSyntaxException; valid JSON that isn't an object throws
        // IllegalStateException.
        return new JsonObject(com.google.gson.JsonParser.parseString(str).getAsJsonObject());
    }
}
