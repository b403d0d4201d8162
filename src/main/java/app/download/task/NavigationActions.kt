/*
 * Declares two callbacks with no arguments, searchActivity and showCategories, for implementers to
 * supply.
 */
package app.download.task

interface NavigationActions {
    fun searchActivity()
    fun showCategories()
}
