package com.alibaba.nb.android.trade.web.registry;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务注册表：服务按实现的接口类注册，并带一组属性；查找时可用属性过滤。
 */
public class ServiceRegistry {

    private static final class Entry {
        final List<Class> classes;
        final Object service;
        final Map<String, String> properties;

        Entry(Class[] classes, Object service, Map<String, String> properties) {
            this.classes = Arrays.asList(classes);
            this.service = service;
            this.properties = properties;
        }
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<Entry>();

    public void register(Class[] classes, Object service, Map<String, String> properties) {
        if (classes == null || service == null) {
            return;
        }
        entries.add(new Entry(classes, service, properties));
    }

    /**
     * Returns the latest service registered under clazz whose properties hold every entry of
     * filter; a null filter matches any service.
     */
    public <T> T getService(Class<T> clazz, Map<String, String> filter) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            if (entry.classes.contains(clazz) && matches(entry.properties, filter)) {
                return clazz.cast(entry.service);
            }
        }
        return null;
    }

    private static boolean matches(Map<String, String> properties, Map<String, String> filter) {
        if (filter == null) {
            return true;
        }
        for (Map.Entry<String, String> f : filter.entrySet()) {
            if (properties == null || f.getValue() == null || !f.getValue().equals(properties.get(f.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
