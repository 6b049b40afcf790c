/*
 * Walks the owning deque's ring buffer backward from tail to head. It snapshots head as a fence
 * and throws ConcurrentModificationException if head moves or a null slot is read. remove passes
 * the last returned slot to the deque's delete.
 */
package com.obtatec.framework.operation.task;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class ReverseDequeIterator implements Iterator {

    final ArrayDeque owner;

    ReverseDequeIterator(ArrayDeque deque) {
        owner = deque;
        cursor = owner.tail;
        fence = owner.head;
        lastRet = -1;
    }

    @Override
    public boolean hasNext() {
        return cursor != fence;
    }

    @Override
    public Object next() {
        if (cursor == fence)
            throw new NoSuchElementException();
        // The cursor moves before the read because tail is one past the last element; with length
        // 8 and cursor 0, (0-1)&7 gives 7.
        cursor = cursor - 1 & owner.elements.length - 1;
        Object result = owner.elements[cursor];
        if (owner.head != fence || result == null)
            throw new ConcurrentModificationException();
        lastRet = cursor;
        return result;
    }

    @Override
    public void remove() {
        if (lastRet < 0) {
            throw new IllegalStateException();
        }
        // Only when delete returns false is the cursor moved forward one slot and the fence
        // re-read from head.
        if (!owner.delete(lastRet)) {
            cursor = cursor + 1 & owner.elements.length - 1;
            fence = owner.head;
        }

        // Clearing lastRet makes a second remove without next fail.
        lastRet = -1;
    }

    private int cursor;
    private int fence;
    private int lastRet;

}
