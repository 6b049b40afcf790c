/*
 * Callback the host supplies to turn ad data into the view that shows it.
 */
package com.obtatec.sdk.ad.nativead;

public interface Mapper<T,D> {

    T map(D data);
}
