// Stand-in for Mojang's codec library (com.mojang.serialization): a small working replacement written for this project, not the real library.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * {@link DynamicOps} over Gson's {@link JsonElement}. Reads are strict: a number must be a JSON
 * number, a string a JSON string and a boolean a JSON boolean.
 */
public final class JsonOps implements DynamicOps<JsonElement> {
    /**
     * Only this strict instance is provided; the real JsonOps also offers a COMPRESSED instance.
     */
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> entries) {
        JsonObject object = new JsonObject();
        entries.forEach(object::add);
        return object;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean gives an error here, while the real JsonOps reads it as the number 1 or
        // 0.
        return input instanceof JsonPrimitive primitive && primitive.isNumber()
                ? DataResult.success(primitive.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isString()
                ? DataResult.success(primitive.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        // A JSON number gives an error here, while the real JsonOps reads any non-zero number as
        // true.
        return input instanceof JsonPrimitive primitive && primitive.isBoolean()
                ? DataResult.success(primitive.getAsBoolean())
                : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray array) {
            List<JsonElement> elements = new ArrayList<>(array.asList());
            return DataResult.success(elements.stream());
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        if (input instanceof JsonObject object) {
            Map<String, JsonElement> entries = new LinkedHashMap<>();
            object.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue()));
            return DataResult.success(entries);
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
