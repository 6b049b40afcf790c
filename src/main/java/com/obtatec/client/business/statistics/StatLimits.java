package com.obtatec.client.business.statistics;

/**
 * Some limits for statistics.
 */

public final class StatLimits {
	public static final int B = 1;
	public static final int KB = 1024 * B;
	/**
	 * Binary units: KB is 1024 bytes and MB is 1,048,576 bytes.
	 */
	public static final int MB = 1024 * KB;

	/**
	 * A month is counted as a flat 30 days.
	 */
	public static final int MONTH = 30; // 30 days per month.
}
