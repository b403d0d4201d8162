/*
 * Sets up a generic screen that inflates a data-binding layout, gets its view model from
 * ViewModelProvider through a factory supplied by Koin, and binds that view model to the layout
 * variable the subclass names. onCreate must bind first, because the view model is null until
 * performDataBinding assigns it, and only then can the activity be passed to it. While the screen
 * is resumed, an injected connectivity receiver is registered and reports back to this activity.
 * The class also supplies RxJava schedulers and small helpers for fragments, toasts, the toolbar
 * and the status bar.
 */
package com.n.arch.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.SchedulerViewModelFactory
import app.core.config.ConnectivityReceiver
import app.core.config.LogFlags
import app.core.contract.ContractMarker
import app.core.data.SchedulerProvider
import java.lang.ref.WeakReference
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Subclasses supply the layout, the binding variable id and the view model class; T is the
 * generated binding type and V the view model type stored in baseViewModel.
 */
abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel<*>> : AppCompatActivity(),
    ConnectivityReceiver.Listener, ContractMarker, SchedulerProvider,
    BaseFragment.Listener {
    lateinit var viewBinding: T
    /**
     * Stays null until performDataBinding runs; after that the existing instance is kept rather
     * than fetched again.
     */
    var baseViewModel: V? = null
    abstract fun getBindingVariable(): Int

    abstract fun getLayoutID(): Int

    abstract fun getViewModelClass():Class<V>

    abstract fun getActivity(): Activity
    var fragment: Fragment? = null
    val viewModel: V?
        get() = baseViewModel
    val viewDataBinding: T
        get() = viewBinding

    open val currentFragment: Fragment?
        get() = if (fragment != null) fragment else null

    /**
     * Replaces whatever the container res holds and records the new fragment; commit only
     * schedules the transaction, so the fragment may not be attached yet when this returns.
     */
    fun attechedFragment(res: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(res, fragment).commit()
        this.fragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the next line, since viewModel is null until binding assigns it and the
        // safe call would then skip setActivity.
        performDataBinding()
        viewModel?.setActivity(getActivity())
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume, so the receiver is registered only between
        // onResume and onPause.
        unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        // Listen for connectivity and Wi-Fi state changes while resumed
        var mIntentFilter: IntentFilter = IntentFilter()
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        registerReceiver(receiver, mIntentFilter)
        // The receiver reports changes to this activity, which implements
        // ConnectivityReceiver.Listener.
        receiver.setListener(this)
    }

    open fun showToast(msg: String, forLongerTime: Boolean) {
        Toast.makeText(this, msg, if (forLongerTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    open fun onFragmentAttached() {
    }

    open fun onFragmentDetteched(tag: String?) {
    }

    /**
     * Both are resolved lazily from Koin on first access, so the Koin context started in App must
     * be running before performDataBinding or onResume.
     */
    private val factory: SchedulerViewModelFactory by inject()
    val receiver: ConnectivityReceiver by inject()
    fun performDataBinding() {
        viewBinding = DataBindingUtil.setContentView(this, getLayoutID())
        // The Elvis operator keeps an existing view model; a provider scoped to viewModelStore
        // returns the same instance for the same class across configuration changes.
        this.baseViewModel = this.baseViewModel ?: WeakReference(
            ViewModelProvider(viewModelStore, factory ?: defaultViewModelProviderFactory).get(
                getViewModelClass()
            )
        ).get()

        viewBinding.apply {
            val bindingVariable = getBindingVariable()
            // getBindingVariable must be the generated BR id of a variable in this layout;
            // setVariable returns false and binds nothing when the layout has no such variable.
            setVariable(bindingVariable, baseViewModel)
            // Runs the bindings now, so the views show view model state before the first frame.
            executePendingBindings()
        }
    }

    fun showToolbar(show: Boolean) {
        if (show)
            supportActionBar?.show() else supportActionBar?.hide()
    }

    open fun goToActivty(context: Context, clasname: Class<*>) {
        startActivity(Intent(context, clasname))
    }

    open fun transParentStatusBar(enabled: Boolean) {
        if (enabled) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    open fun setLog(msg: String) {
        Log.d(LogFlags.flagsHolder.showLogKey(), msg)
    }

    /**
     * Computation and io come from RxJava's shared pools; ui runs on the Android main thread.
     */
    override fun computation(): Scheduler = Schedulers.computation()

    override fun io(): Scheduler = Schedulers.io()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
