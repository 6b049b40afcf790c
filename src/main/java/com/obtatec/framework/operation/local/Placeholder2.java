/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obtatec.framework.operation.local;

class Placeholder2 {
}
