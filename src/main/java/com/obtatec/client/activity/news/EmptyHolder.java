/*
 * Declares a class with no fields or methods in the news package.
 */
package com.obtatec.client.activity.news;

class EmptyHolder {

}
