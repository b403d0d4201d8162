/*
 * Gives view models a weakly held navigator, a reference to the host Activity, the scheduler
 * provider and a CompositeDisposable that is disposed when the view model is cleared.
 */
package com.n.arch.base

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import app.core.data.SchedulerProvider
import java.lang.ref.WeakReference
import io.reactivex.disposables.CompositeDisposable

@Keep
abstract class BaseViewModel<N>(private val provider: SchedulerProvider) : ViewModel() {
    /**
     * A weak reference, so the view model does not keep the navigator alive; getNavigator returns
     * null when none was set or it has been collected.
     */
    private var mNavigator: WeakReference<N>? = null
    private var disposable: CompositeDisposable = CompositeDisposable()
    val compositeDisposable: CompositeDisposable
        get() = disposable
    private var activity: Activity? = null

    fun getActivity(): Activity? = activity

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun getNavigator(): N? {
        return if (mNavigator != null) mNavigator!!.get() else null
    }

    fun getschedulerProvider():SchedulerProvider{
        return provider
    }
    public override fun onCleared() {
        // Disposing is final: any disposable added to compositeDisposable afterwards is disposed
        // immediately.
        disposable.dispose()
        super.onCleared()
    }

    fun setNavigator(navigator: N?) {
        this.mNavigator = WeakReference(navigator)
    }
}
