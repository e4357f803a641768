/*
 * Contract for registering and unregistering observers of type T.
 */
package com.lorvevel.app.common;

public interface Observable<T> {

    void registerObserver(T observer);

    void unRegisterObserver(T observer);

}
