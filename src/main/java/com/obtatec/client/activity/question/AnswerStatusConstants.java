/*
 * Names the four item status codes 0 to 3; FaqsAdapter switches on these same numeric values
 * directly.
 */
package com.obtatec.client.activity.question;

class AnswerStatusConstants {
    public static final int STATUS_ANSWERED = 2;
    public static final int STATUS_NEW = 0;
    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_REJECTED = 3;

    private AnswerStatusConstants() {
    }
}
