package app.search.download

/**
 * Declares two callbacks: updateApi with one Boolean, and searchActivity.
 */
interface SearchActivityCallbacks {
    fun updateApi(associatedTrue: Boolean)
    fun searchActivity()
}
