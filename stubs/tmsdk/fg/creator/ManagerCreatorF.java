/*
 * Stand-in for the Tencent TMS SDK's manager factory (tmsdk.fg.creator), which is not served: it
 * builds one instance of each manager class asked for and hands that out afterwards.
 */
package tmsdk.fg.creator;

import java.util.HashMap;
import java.util.Map;

public final class ManagerCreatorF {

    private static final Map<Class<?>, Object> MANAGERS = new HashMap<Class<?>, Object>();

    private ManagerCreatorF() {
    }

    public static synchronized <T> T getManager(Class<T> type) {
        Object manager = MANAGERS.get(type);
        if (manager == null) {
            try {
                manager = type.newInstance();
            } catch (Exception e) {
                return null;
            }
            MANAGERS.put(type, manager);
        }
        return type.cast(manager);
    }
}
