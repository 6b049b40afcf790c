/*
 * Declares no fields, so instances carry no view references.
 */
package com.obtatec.client.view.adapter;

class PlaceholderHolder {
    
}
