/*
 * Keeps elements addressed by logical position rather than array index, over a window that starts
 * at mOffset and covers mSize positions. The window grows by reallocating when set writes outside
 * it, and it never shrinks. Backing index is always position minus mOffset. get never grows the
 * window and returns null for positions outside it, so a null result can mean either an unset slot
 * or a position out of range.
 */
package com.obtatec.cloud.gpe.data.sliding.window;

/**
 * 按逻辑位置存取元素的数组，写入范围外的位置时逻辑范围向前或向后扩展。
 */
public class SlidingArray<E> {

    /** 逻辑开始位置 */
    private int mOffset;
    /** 逻辑范围大小 */
    private int mSize;
    private Object[] mArray;

    public SlidingArray(int size) {
        this(0, size);
    }

    public SlidingArray(int offset, int size) {
        if (size < 0) {
            throw new IllegalArgumentException("size < 0: " + size);
        }
        this.mOffset = offset;
        this.mSize = size;
        mArray = new Object[size];
    }

    /**
     * Allocates a larger array and copies the old contents to index mOffset - newOffset, so every
     * old position keeps its element. checkShift rejects a new window that does not cover the old
     * one. For example, with old window (5, 3) and new window (3, 5), the old elements land at
     * indexes 2 to 4.
     */
    private void shift(int newOffset, int newSize) {
        checkShift(mOffset, mSize, newOffset, newSize);

        final Object[] newArray = new Object[newSize];
        if (mArray != null) {
            System.arraycopy(mArray, 0, newArray, mOffset - newOffset, mSize);
        }

        mOffset = newOffset;
        mSize = newSize;
        mArray = newArray;
    }

    public int getOffset() {
        return mOffset;
    }

    public int size() {
        return mSize;
    }

    @SuppressWarnings("unchecked")
    public E set(int position, E value) {
        // 逻辑位置向前移动
        if (position < mOffset) {
            // The window grows downward so that position becomes the new start and the old end
            // stays put. For offset 5, size 3 and position 3, the new size is 5 + 3 - 3 = 5,
            // covering positions 3 to 7.
            shift(position, mOffset + mSize - position);
        }

        // 逻辑位置向后移动
        if (position >= mOffset + mSize) {
            // The window grows upward with the start unchanged. For offset 5, size 3 and position
            // 10, the new size is 10 - 5 + 1 = 6, covering positions 5 to 10. A single call runs
            // at most one of the two shifts, because a position cannot be both below and above the
            // range.
            shift(mOffset, position - mOffset + 1);
        }

        E oldValue = (E) mArray[position - mOffset];
        mArray[position - mOffset] = value;
        return oldValue;
    }

    @SuppressWarnings("unchecked")
    public E get(int position) {
        // 逻辑位置超出范围时返回null
        E result = null;
        // Checks the upper bound as exclusive, matching the backing array length mSize.
        if (position >= mOffset && position < mOffset + mSize) {
            result = (E) mArray[position - mOffset];
        }
        return result;
    }

    /**
     * @param oldOffset
     *            旧的Range位置
     * @param oldSize
     *            旧的Range大小
     * @param newOffset
     *            新的Range位置
     * @param newSize
     *            新的Range大小
     */
    private void checkShift(int oldOffset, int oldSize, int newOffset, int newSize) {
        // Both checks together require the new window to contain the old one. Without that, the
        // arraycopy in shift would write outside the new array or drop elements.
        if (newOffset > oldOffset) {
            throw new IllegalArgumentException("newOffset > oldOffset: " + newOffset + ", " + oldSize);
        }
        if (newOffset + newSize < oldOffset + oldSize) {
            throw new IllegalArgumentException("newOffset + newSize < oldOffset + oldSize: ("
                    + newOffset + ", " + newSize + ") - (" + oldOffset + ", " + oldSize + ")");
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("")
                .append(getClass().getSimpleName()).append(": ")
                .append("(").append(mOffset).append(", ").append(mSize).append(") ");

        builder.append("[");
        if (mArray.length > 0) {
            builder.append(mArray[0]);
            for (int i = 1; i < mArray.length; i++) {
                builder.append(", ").append(mArray[i]);
            }
        }
        builder.append("]");

        return builder.toString();
    }
}
