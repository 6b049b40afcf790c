// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): the response store of
// one requester, by its class name.
package com.velbevo.a.a.e;

import com.velbevo.a.c.c.c;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final Map<String, c> STORES = new HashMap<String, c>();

    public static synchronized c a(String owner) {
        c store = STORES.get(owner);
        if (store == null) {
            store = new c();
            STORES.put(owner, store);
        }
        return store;
    }
}
