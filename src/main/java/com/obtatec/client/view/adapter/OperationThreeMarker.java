/*
 * Empty class with no fields, methods or behavior.
 */
package com.obtatec.client.view.adapter;

class OperationThreeMarker {
}
