/*
 * Generic in the view type, so each presenter reaches its own screen's methods through view.
 */
package app.base;

/**
 * Holds the view that the presenter reports to; the screen sets it after construction.
 */
public class BasePresenter<V> {
    public V view;
}
