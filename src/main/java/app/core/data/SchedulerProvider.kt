/*
 * Hands out the three RxJava schedulers callers choose threads from.
 */
package app.core.data

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun computation(): Scheduler

    fun io(): Scheduler

    fun ui(): Scheduler
}
