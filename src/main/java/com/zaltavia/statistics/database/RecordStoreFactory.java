/*
 * Maps event type numbers to the EventReader for that table: 0 session, 1 activity, 2 app event, 3
 * error report. Any other number yields null.
 */
package com.zaltavia.statistics.database;

public class RecordStoreFactory {

	public static final EventReader create(int type) {
		EventReader reader = null;

		switch (type) {
		case 0:
			reader = new SessionReader();
			break;
		case 1:
			reader = new ActivityReader();
			break;
		case 2:
			reader = new AppEventReader();
			break;
		case 3:
			reader = new ErrorReportReader();
			break;
		default:
			break;
		}

		return reader;
	}
}
