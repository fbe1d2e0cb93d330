/*
 * Application.onCreate runs before any activity starts, which is what lets ListBundles and
 * ItemRepositoryImpl read Contextor's context.
 */
package app.core

import android.app.Application

/** Hands Contextor the application context before any screen reads it. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Contextor.getInstance().context = this
    }
}
