/*
 * Converts java.sql.Timestamp for Gson through the same rules as GsonJacksonDateAdapter. Writing
 * uses getTime(), which has millisecond precision, so nanoseconds below the millisecond are lost.
 * Reading builds a new Timestamp from toMillis.
 */
package com.taltevo.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;

/**
 * java.sql.Timestamp as epoch milliseconds, as the server's Jackson writes it.
 */
public class GsonJacksonTimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new Timestamp(GsonJacksonDateAdapter.toMillis(json));
    }
}
