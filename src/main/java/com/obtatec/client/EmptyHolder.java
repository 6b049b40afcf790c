/*
 * Declares a public final class with no members of its own.
 */
package com.obtatec.client;

public final class EmptyHolder {

}
