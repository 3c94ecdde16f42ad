/*
 * beanToMap turns an object's fields into a map by reflection, and validateJson checks text with
 * Gson without throwing. parseJson throws on text that is not a JSON object, so validateJson is
 * the check to call before it.
 */
package com.calvatro.wlhy.driver.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体转Map、JSON校验与解析
 */
public class BeanUtils {

    /**
     * Every non-null instance field (the class's own and its superclasses'), by field name. Null,
     * static and transient fields are skipped and so are not sent.
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        // Walks from the concrete class upward and stops before Object. A superclass field with
        // the same name as a subclass field is skipped only when the subclass value was non-null
        // and therefore already in the map.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Needed to read private fields; a field that still cannot be read is left
                    // out.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }

    /**
     * True when the text is a JSON object.
     */
    public static boolean validateJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            // Arrays, primitives and JSON null parse but are not objects, so they give false;
            // malformed text throws and also gives false.
            return JsonParser.parseString(json).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    public static JsonObject parseJson(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
