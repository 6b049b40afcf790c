/*
 * Iterates the owning deque's ring buffer from head toward tail. It snapshots tail as a fence and
 * throws ConcurrentModificationException if tail moves or a null slot is read. remove hands the
 * last returned slot to the deque's delete and adjusts its own cursor from the result.
 */
package com.obtatec.framework.operation.task;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class ForwardDequeIterator implements Iterator {

    final ArrayDeque owner;

    ForwardDequeIterator(ArrayDeque deque) {
        owner = deque;
        // The cursor starts at head and the fence at tail, so equal values mean an empty
        // iteration.
        cursor = owner.head;
        fence = owner.tail;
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
        Object result = owner.elements[cursor];
        if (owner.tail != fence || result == null)
            throw new ConcurrentModificationException();
        lastRet = cursor;
        // Masking wraps the index, which works only for power-of-two lengths: with length 8 and
        // cursor 7, (7+1)&7 gives 0.
        cursor = cursor + 1 & owner.elements.length - 1;
        return result;
    }

    @Override
    public void remove() {
        if (lastRet < 0) {
            throw new IllegalStateException();
        }
        // When delete returns true, the cursor steps back one slot and the fence is re-read from
        // tail.
        if (owner.delete(lastRet)) {
            cursor = cursor - 1 & owner.elements.length - 1;
            fence = owner.tail;
        }
        // Clearing lastRet makes a second remove without next fail.
        lastRet = -1;
    }

    private int cursor;
    private int fence;
    private int lastRet;
}
