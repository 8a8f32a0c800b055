// Stand-in for the encoder library's JSON encoder builder. A config registers, for each class, the named
// values that it writes (a subclass is written as its registered class); org.json makes the JSON text.
package builders;

import encoding.Encoder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EncoderBuilder {
    public interface Config {
        void configure(EncoderBuilder builder);
    }

    /** Puts the named values of one object into fields, in the order they are written. */
    public interface ValueWriter<T> {
        void write(T value, Map<String, Object> fields);
    }

    private final Map<Class<?>, ValueWriter<Object>> writers = new LinkedHashMap<>();
    private boolean ignoreNullValues;

    @SuppressWarnings("unchecked")
    public <T> EncoderBuilder register(Class<T> type, ValueWriter<? super T> writer) {
        writers.put(type, (ValueWriter<Object>) writer);
        return this;
    }

    public EncoderBuilder configureWith(Config config) {
        config.configure(this);
        return this;
    }

    public EncoderBuilder ignoreNullValues(boolean ignore) {
        ignoreNullValues = ignore;
        return this;
    }

    public Encoder build() {
        Map<Class<?>, ValueWriter<Object>> registered = new LinkedHashMap<>(writers);
        boolean ignoreNulls = ignoreNullValues;
        return value -> toJson(value, registered, ignoreNulls).toString();
    }

    private static Object toJson(Object value, Map<Class<?>, ValueWriter<Object>> writers, boolean ignoreNulls) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Iterable) {
            List<Object> items = new ArrayList<>();
            for (Object item : (Iterable<?>) value) {
                items.add(toJson(item, writers, ignoreNulls));
            }
            return new JSONArray(items);
        }
        for (Map.Entry<Class<?>, ValueWriter<Object>> writer : writers.entrySet()) {
            if (writer.getKey().isInstance(value)) {
                Map<String, Object> fields = new LinkedHashMap<>();
                writer.getValue().write(value, fields);
                Map<String, Object> json = new LinkedHashMap<>();
                for (Map.Entry<String, Object> field : fields.entrySet()) {
                    if (field.getValue() != null || !ignoreNulls) {
                        json.put(field.getKey(), toJson(field.getValue(), writers, ignoreNulls));
                    }
                }
                return new JSONObject(json);
            }
        }
        return value;
    }
}
