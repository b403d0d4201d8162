/*
 * Provides a base fragment that inflates a data-binding layout and binds the view model returned
 * by createViewModel. Lifecycle order matters here. onAttach records the host, onCreate creates
 * the view model, onCreateView inflates the binding, and onViewCreated connects the two. A host
 * that extends BaseActivity is told when the fragment attaches and is destroyed.
 */
package com.n.arch.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.core.contract.ContractMarker
import app.core.data.SchedulerProvider

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<*>> : Fragment(),
    SchedulerProvider, ContractMarker {
    private var activity: BaseActivity<T, V>? = null
    var rootView: View? = null
    lateinit var viewmodel: V
    lateinit var binding: T
    abstract fun getBindingVariable(): Int

    abstract fun getLayoutID(): Int
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only BaseActivity hosts are stored; any other host leaves activity null and gets no
        // callbacks. The cast to BaseActivity<T, V> is unchecked, so its type arguments are not
        // verified.
        if (getActivity() is BaseActivity<*, *>) {
            this.activity = getActivity() as BaseActivity<T, V>
        }
        if (activity != null) {
            activity!!.onFragmentAttached()
        }
    }
    abstract fun createViewModel():V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it already exists when onViewCreated binds it; reading the lateinit
        // field earlier throws.
        viewmodel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutID(), container, false)
        rootView = binding.root
        return rootView
    }


    override fun onDestroy() {
        if (activity != null) {
            // Passes the fragment's tag, which is null if the fragment was added without one.
            activity!!.onFragmentDetteched(tag)
        }
        activity = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        activity = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bindingVariable = getBindingVariable()
        binding.setVariable(bindingVariable, viewmodel)
        // Lets LiveData expressions in the layout observe and refresh against this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this)

        binding.executePendingBindings()
    }
    interface Listener {
    }
}
