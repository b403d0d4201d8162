package app.core.di

import app.core.data.SchedulerProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Ignores both parameters and builds the provider of the three RxJava schedulers.
 */
internal object SchedulerProviderDefinition : (Any, Any) -> SchedulerProvider {
    override fun invoke(p1: Any, p2: Any): SchedulerProvider = object : SchedulerProvider {
        override fun computation(): Scheduler = Schedulers.computation()

        override fun io(): Scheduler = Schedulers.io()

        override fun ui(): Scheduler = AndroidSchedulers.mainThread()
    }
}
