package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.data.SchedulerProvider

/**
 * Builds the app's view models, each of which takes the SchedulerProvider as its only argument.
 */
class SchedulerViewModelFactory(private val provider: SchedulerProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(SchedulerProvider::class.java).newInstance(provider)
}
