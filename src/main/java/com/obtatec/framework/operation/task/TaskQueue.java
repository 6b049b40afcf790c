/*
 * Queue operations on top of Collection; implementations decide how an empty queue behaves.
 */
package com.obtatec.framework.operation.task;

import java.util.Collection;

public interface TaskQueue<E> extends Collection<E> {

    public boolean offer(E e);

    @Override
    public boolean add(E e);

    public E peek();

    public E poll();

    public E remove();

    public E element();
}
