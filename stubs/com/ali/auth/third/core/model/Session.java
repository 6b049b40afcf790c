// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): the signed-in session.
package com.ali.auth.third.core.model;

public class Session {
    /** Nick of the signed-in Taobao user; the local stand-in has no account behind it, so it stays null. */
    public String nick;

    @Override
    public String toString() {
        return "Session{nick=" + nick + "}";
    }
}
