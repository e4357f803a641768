/*
 * Adds observer registration to ScreenView and keeps observers in a set, so subclasses can send UI
 * events to each of them.
 */
package com.lorvevel.app.screens.common;

import com.lorvevel.app.common.Observable;

import java.util.HashSet;
import java.util.Set;

public abstract class ObservableScreenView<T> extends ScreenView implements Observable<T> {

    /**
     * Because this is a set, registering the same observer twice has no extra effect, and one
     * unregister call removes it.
     */
    private Set<T> observers;

    public ObservableScreenView() {
        observers = new HashSet<>();
    }

    @Override
    public void registerObserver(T observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterObserver(T observer) {
        observers.remove(observer);
    }

    /**
     * Returns the live set, not a copy, so registering or unregistering while a subclass loops
     * over it breaks the HashSet iterator.
     */
    protected Set<T> getObservers() {
        return observers;
    }
}
