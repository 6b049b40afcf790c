// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): makes a parameter set.
package com.velbevo.a.c.c;

public class d {
    public static c b() {
        return new c();
    }
}
