/*
 * Declares an empty holder class with no fields or methods.
 */
package com.obtatec.client.view.adapter;

class PlainHolder {
    
}
