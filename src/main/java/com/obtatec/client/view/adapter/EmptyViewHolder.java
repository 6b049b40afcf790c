/*
 * Holder with no fields; its constructor does nothing.
 */
package com.obtatec.client.view.adapter;

class EmptyViewHolder {

    EmptyViewHolder() {
    }

}
