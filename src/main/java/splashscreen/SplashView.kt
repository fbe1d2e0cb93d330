/*
 * AppLoader.load calls open on the main thread when the Context it holds implements this
 * interface.
 */
package splashscreen

interface SplashView {
    fun open()
}
