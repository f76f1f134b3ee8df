/*
 * JSON helpers built on one shared Gson instance. Some convert a whole document to a bean, a
 * string map or a list. The single-field readers parse the text as a JSON object and return false,
 * "" or 0 instead of throwing when the text can't be parsed, isn't an object, or lacks the key.
 */
package com.melrenia.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Created once and reused by every method of this class.
     */
    private static final Gson gson = new Gson();

    public static String serializedToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static Map<String, String> jsonToBeanMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * The caller passes the full list Type, e.g. from a TypeToken, because a Class alone cannot
     * carry the element type.
     */
    public static <T> List<T> jsonToBeanList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 取布尔值，没有该字段时为false
     */
    public static boolean getBooleanFormJSON(String json, String key) {
        JsonElement element = get(json, key);
        // Only a missing or null field gives false here; a field holding an object or an array
        // makes getAsBoolean throw.
        return element != null && element.getAsBoolean();
    }

    /**
     * 取字符串，对象和数组返回其JSON文本，没有该字段时为""
     */
    public static String getStringFromJSON(String json, String key) {
        JsonElement element = get(json, key);
        if (element == null) {
            return "";
        }
        // {"a":5} gives "5", and {"a":{"b":1}} gives the text {"b":1}.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 取整数，没有该字段时为0
     */
    public static int getIntFromJSON(String json, String key) {
        JsonElement element = get(json, key);
        // A field whose value is not numeric makes getAsInt throw instead of returning 0.
        return element == null ? 0 : element.getAsInt();
    }

    private static JsonElement get(String json, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement element = object.get(key);
            // JSON null is treated like a missing key, so each reader returns its default for it.
            return element == null || element.isJsonNull() ? null : element;
        } catch (Exception e) {
            // Parse errors and a root that isn't a JSON object are both reported as a missing
            // field.
            return null;
        }
    }
}
