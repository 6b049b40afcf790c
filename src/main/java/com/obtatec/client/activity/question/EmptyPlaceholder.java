/*
 * Declares an empty package-private class with only a no-argument constructor and no state.
 */
package com.obtatec.client.activity.question;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
