/*
 * Declares an empty package-private class with no members.
 */
package com.obtatec.client.business.core;

class EmptyHolder {
}
