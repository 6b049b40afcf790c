/*
 * Package-private class with no fields, methods or state of its own.
 */
package com.obtatec.client.view.adapter;

class ChannelAccessor {
}
