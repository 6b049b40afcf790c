/*
 * Package-private class with no members; nothing in the shown code uses it.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

class UtilHolder {
	
}
