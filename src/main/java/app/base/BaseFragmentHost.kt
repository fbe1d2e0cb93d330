/*
 * Lets a screen ask its host to show or hide a progress indicator.
 */
package app.base

interface BaseFragmentHost {
    fun showProgress()

    fun hideProgress()
}
