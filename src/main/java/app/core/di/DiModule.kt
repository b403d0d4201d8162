package app.core.di

import org.koin.dsl.module
import unnamed.DependencyRegistrationLambda

object DiModule {
    /**
     * The scheduler provider, the view-model factory and the connectivity receiver, registered by
     * DependencyRegistrationLambda.ZERO.
     */
    val appModule = module { DependencyRegistrationLambda.ZERO.invoke(this) }
}
