/*
 * Declares an empty package-private class with no members.
 */
package com.obtatec.database.framework;

class Reserved {
}
