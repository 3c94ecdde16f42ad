/*
 * Wraps one private preferences file used across the app. Primitives are stored under their own
 * types. Objects are stored as a JSON envelope holding the class name, an optional element class
 * and the Gson tree. get converts a stored value into the type of the caller's default, so a value
 * saved as one type can be read as another. getObject reads only envelopes that putObject wrote,
 * so the two must be used as a pair.
 */
package com.calvatro.wlhy.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvatro.wlhy.driver.DriverApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences存取。对象以Gson保存，并记下对象（及列表元素、Map值）的类，
 * 所以 getObject(key, List.class) 取回的列表元素仍是原来的实体类型。
 */
public class SPUtils {

    private static final String FILE_NAME = "driver_data";

    private static final Gson GSON = new Gson();

    /**
     * Opened on every call from the application context; Android hands back the same cached
     * instance for the same file name.
     */
    private static SharedPreferences sp() {
        return DriverApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Boolean, Long or Float under their own type; null removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, including a Double or an arbitrary object, is saved as its toString
            // text.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, while reads see the new value at once.
        editor.apply();
    }

    /**
     * Returns the stored value in the type of the default (a number is converted to the default's
     * number type), or the default when the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = sp().getAll().get(key);
        // The value is returned unchanged when the key is missing, when the default is null (no
        // type known) or when the value already has the default's class.
        if (value == null || defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return value == null ? defaultValue : (T) value;
        }
        Object result = defaultValue;
        // A String default takes the stored value's text; for example, a stored 5 read with ""
        // gives "5".
        if (defaultValue instanceof String) {
            result = String.valueOf(value);
        } else if (value instanceof Number) {
            Number number = (Number) value;
            if (defaultValue instanceof Integer) {
                result = number.intValue();
            } else if (defaultValue instanceof Long) {
                result = number.longValue();
            } else if (defaultValue instanceof Float) {
                result = number.floatValue();
            }
        } else if (value instanceof String) {
            String text = (String) value;
            try {
                if (defaultValue instanceof Boolean) {
                    result = Boolean.valueOf(text);
                } else if (defaultValue instanceof Integer) {
                    result = Integer.valueOf(text);
                } else if (defaultValue instanceof Long) {
                    result = Long.valueOf(text);
                } else if (defaultValue instanceof Float) {
                    result = Float.valueOf(text);
                }
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
        }
        // Combinations with no case above, such as a stored Boolean read with an Integer default,
        // end here as the default.
        return (T) result;
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * Stores an object as JSON with its class; for a collection the class of its elements, for a
     * map the class of its values. null removes the key.
     */
    public static void putObject(String key, Object object) {
        if (object == null) {
            remove(key);
            return;
        }
        JsonObject wrapper = new JsonObject();
        // The runtime class is recorded, not the declared one, so a subclass is read back as that
        // subclass.
        wrapper.addProperty("type", object.getClass().getName());
        Object element = null;
        // Generic element types are erased at runtime, so the class of the first non-null element
        // stands for all elements; an empty or all-null collection records none.
        if (object instanceof Collection) {
            for (Object o : (Collection<?>) object) {
                if (o != null) {
                    element = o;
                    break;
                }
            }
        } else if (object instanceof Map) {
            for (Object o : ((Map<?, ?>) object).values()) {
                if (o != null) {
                    element = o;
                    break;
                }
            }
        }
        if (element != null) {
            wrapper.addProperty("element", element.getClass().getName());
        }
        wrapper.add("value", GSON.toJsonTree(object));
        sp().edit().putString(key, wrapper.toString()).apply();
    }

    /**
     * Returns what putObject stored under the key, or null when it is missing or unreadable.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> cls) {
        JsonObject wrapper = readWrapper(key);
        if (wrapper == null) {
            return null;
        }
        try {
            Type type = cls;
            // An unknown class name throws, and the catch below turns that into null.
            Class<?> stored = Class.forName(wrapper.get("type").getAsString());
            Class<?> element = wrapper.has("element") ? Class.forName(wrapper.get("element").getAsString()) : null;
            // A collection is rebuilt as a List of the recorded element class; for example, a
            // stored ArrayList of Driver read with List.class gives Drivers, not generic maps.
            if (Collection.class.isAssignableFrom(cls) && element != null) {
                type = TypeToken.getParameterized(List.class, element).getType();
            } else if (Map.class.isAssignableFrom(cls) && element != null) {
                // Map keys are read back as strings, since JSON object keys are strings.
                type = TypeToken.getParameterized(Map.class, String.class, element).getType();
            } else if (cls.isAssignableFrom(stored) && !Collection.class.isAssignableFrom(stored) && !Map.class.isAssignableFrom(stored)) {
                type = stored;
            }
            return (T) GSON.fromJson(wrapper.get("value"), type);
        } catch (Exception e) {
            LogUtils.e("SPUtils", "getObject " + key + ": " + e.getMessage());
            return null;
        }
    }

    private static JsonObject readWrapper(String key) {
        Object json = sp().getAll().get(key);
        // Keys that are missing, or that put wrote as a number or a boolean, give null here.
        if (!(json instanceof String)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString((String) json);
            // Text that is not a JSON object with a value member, such as a plain string saved by
            // put, counts as no object.
            return element.isJsonObject() && element.getAsJsonObject().has("value") ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
