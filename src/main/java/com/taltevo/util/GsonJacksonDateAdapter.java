/*
 * Converts java.util.Date to and from JSON for Gson. serialize writes getTime() as a number, and
 * deserialize passes the element to toMillis, which the sql Date and Timestamp adapters in this
 * package reuse. toMillis tries a whole number first, then each pattern in order, and throws
 * JsonParseException when none of them fits.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes java.util.Date the way the server's Jackson does: as epoch milliseconds. Also
 * reads numeric strings and "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" text.
 */
public class GsonJacksonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * The longer pattern must come first, because SimpleDateFormat.parse reads only a leading part
     * of the text. Tried first, "yyyy-MM-dd" would accept a text that has a time and silently drop
     * the time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new Date(toMillis(json));
    }

    /**
     * Epoch milliseconds of a JSON number or string.
     */
    static long toMillis(JsonElement json) throws JsonParseException {
        // Trimming lets a padded value such as " 1500 " parse as 1500. Only JSON primitives have a
        // string form here.
        String text = json.getAsString().trim();
        try {
            // A plain number such as 1500000000000 is returned as it is, as milliseconds.
            return Long.parseLong(text);
        } catch (NumberFormatException ignore) {
        }
        for (String pattern : PATTERNS) {
            try {
                // A new SimpleDateFormat is made for each call because the class is not
                // thread-safe. The text is read in the JVM's default time zone.
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
            } catch (ParseException ignore) {
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
