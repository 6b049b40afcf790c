/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obtatec.client.view.adapter;

class PlaceholderHolder2 {
}
