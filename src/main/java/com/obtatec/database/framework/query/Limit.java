package com.obtatec.database.framework.query;

/**
 * The LIMIT option to be applied onto data fetching SQL statement.
 * 
 */
public class Limit  {

    /**
     * Immutable: both values are fixed when the object is built.
     */
    private final int mOffset;
    private final int mCount;

    /**
     * Fetches count of records but skips none of records starts at the very beginning.
     * 
     * @param count The desired record count to be fetched
     */
    public Limit(int count) {
        // Offset -1 means no records are skipped, so new Limit(20) gives offset -1 and count 20.
        this(-1, count);
    }

    /**
     * Fetches count of records and skips offset of records starts at the very
     * beginning.
     * 
     * <p>
     * Skips {@code offset} records starts at the very beginning, and then fetches
     * {@code count} of records.
     * </p>
     * 
     * @param offset The skipped record count in the beginning
     * @param count The desired record count to be fetched
     */
    public Limit(int offset, int count) {
        // Stored as given with no range check, so negative values pass through.
        mOffset = offset;
        mCount = count;
    }

    /**
     * Returns the records skipped in the beginning.
     * 
     * @return The skipped record count
     */
    public int getOffset() {
        return mOffset;
    }

    /**
     * Returns the records count to be fetched.
     * 
     * @return The desired record count
     */
    public int getCount() {
        return mCount;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "Limit: Offset = " + mOffset + ", Count = " + mCount;
    }
}
