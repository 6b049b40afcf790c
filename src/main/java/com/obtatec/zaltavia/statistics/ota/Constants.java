/*
 * Holds the event type codes for statistics records, plus helpers that map a code to a display
 * name and to a table name. The table names match the path segments that StatisticsProvider routes
 * on.
 */
package com.obtatec.zaltavia.statistics.ota;

import com.obtatec.zaltavia.statistics.ota.util.ToStringClass;

public final class Constants {

	public static final class EventType extends ToStringClass {
		public final static int SESSION = 0;
		public final static int APP_EVENT = 1;
		public final static int ACTIVITY = 2;
		public final static int EXCEPTION = 3;

		/**
		 * Listed in code order, so ALL_TYPE[i] equals i for 0 through 3.
		 */
		public final static int ALL_TYPE[] = new int[] { SESSION, APP_EVENT, ACTIVITY, EXCEPTION };

		private static final long serialVersionUID = 1L;

		public static final String getEventTypeName(int type) {
			String name;
			switch (type) {

			case SESSION:
				name = "SESSION";
				break;
			case APP_EVENT:
				name = "APP_EVENT";
				break;
			case ACTIVITY:
				name = "ACTIVITY";
				break;
			case EXCEPTION:
				name = "EXCEPTION";
				break;
			default:
				// Any unmatched code, for example 9, yields "unknow".
				name = "unknow";
				break;
			}
			return name;
		}

		public static int getPriority(int type) {
			// Every type gets priority 0, and the argument is not read.
			return 0;
		}

		public static String getTableName(int type) {
			String name;
			switch (type) {
			case Constants.EventType.SESSION:
				name = "session";
				break;
			case Constants.EventType.APP_EVENT:
				name = "app_event";
				break;
			case Constants.EventType.ACTIVITY:
				name = "activity";
				break;
			case Constants.EventType.EXCEPTION:
				// EXCEPTION records live in the error_report table, not in a table named after the
				// type.
				name = "error_report";
				break;
			default:
				// An unknown code, for example -1, returns an empty string instead of throwing.
				name = "";
				break;
			}

			return name;
		}
	}
}
