/*
 * Gson helpers. parse needs the text to be a JSON object and throws otherwise, which BaseRequest
 * uses to tell JSON error bodies from plain text. toJson keeps org.json objects' own text and
 * sends anything else through Gson. toList returns an array's elements or an object's values.
 */
package com.renvalor.gjdj.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonObject parseObject(String json) {
        return parse(json);
    }

    public static String toJson(Object o) {
        return o instanceof JSONObject || o instanceof JSONArray ? o.toString() : GSON.toJson(o);
    }

    public static List<JsonElement> toList(Object o) {
        JsonElement element = JsonParser.parseString(toJson(o));
        // [1,2] gives 1 and 2, and {"a":1,"b":2} gives 1 and 2 in the order they appear; a bare
        // primitive throws.
        return element.isJsonArray() ? element.getAsJsonArray().asList()
                : new ArrayList<>(element.getAsJsonObject().asMap().values());
    }
}
