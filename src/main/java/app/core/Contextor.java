/*
 * Lazily created singleton. getInstance is synchronized, so concurrent first calls still share one
 * instance, and its context stays null until App sets it.
 */
package app.core;

import android.content.Context;

/**
 * Holds the application context for the classes that are built without one.
 */
public final class Contextor {
    private static Contextor instance;

    public Context context;

    public static synchronized Contextor getInstance() {
        if (instance == null) instance = new Contextor();
        return instance;
    }
}
