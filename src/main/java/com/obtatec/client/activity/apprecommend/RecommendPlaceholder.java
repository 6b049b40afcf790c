/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obtatec.client.activity.apprecommend;

class RecommendPlaceholder {

}
