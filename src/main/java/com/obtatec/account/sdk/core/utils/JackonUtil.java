package com.obtatec.account.sdk.core.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills an object's fields from the same-named members of a JSON object (String, int, long,
 * boolean fields); members without a field are ignored.
 */
public class JackonUtil {

    public static <T> T readValue(String content, Class<T> type) throws Exception {
        JSONObject json = new JSONObject(content);
        T value = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            String name = field.getName();
            if (fieldType == String.class) {
                field.set(value, json.getString(name));
            } else if (fieldType == int.class || fieldType == Integer.class) {
                field.set(value, json.getInt(name));
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(value, json.getLong(name));
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                field.set(value, json.getBoolean(name));
            }
        }
        return value;
    }
}
