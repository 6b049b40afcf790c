/*
 * Empty package-private class with no members or behaviour.
 */
package com.obtatec.database.framework;

class Marker {

}
