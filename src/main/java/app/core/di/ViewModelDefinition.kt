package app.core.di

import app.core.SchedulerViewModelFactory
import org.koin.core.scope.Scope

/**
 * The first parameter is the Koin scope, from which the scheduler provider is taken.
 */
internal object ViewModelDefinition : (Any, Any) -> SchedulerViewModelFactory {
    override fun invoke(p1: Any, p2: Any): SchedulerViewModelFactory =
        SchedulerViewModelFactory((p1 as Scope).get())
}
