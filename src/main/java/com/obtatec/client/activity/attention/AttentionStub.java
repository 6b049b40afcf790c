/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.obtatec.client.activity.attention;

class AttentionStub {
}
