/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.obtatec.sdk.ad.asdkBase.common.schedule;

class ScheduleHelper {

}
