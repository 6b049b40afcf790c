/*
 * Declares an empty package-private class with no members.
 */
package com.obtatec.client.view.adapter;

class EmptyHolder2 {
	
}
