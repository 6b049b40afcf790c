/*
 * Stand-in for the QQ SDK's error (com.tencent.tauth), which is not served: a failed QQ share.
 */
package com.tencent.tauth;

public class UiError {
}
