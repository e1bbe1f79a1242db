package com.melrivik.thirdlibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.melrivik.baselibrary.base.BaseViewModel
import org.koin.android.ext.android.getKoin
import java.lang.reflect.ParameterizedType

/**
 * Fragment base with a ViewBinding and a view model.
 *
 * The view is the binding's root, made by [inflateBinding] (by default [createBinding], which
 * calls the binding class's static inflate). The view model is [vm]; a subclass supplies it by
 * overriding [vm], [getViewModel] or [provideViewModel], or leaves all three and gets the VM type
 * from Koin, kept in this fragment's ViewModelStore (the same instance Koin's `by viewModel()`
 * gives).
 *
 * Hooks, in the order onViewCreated calls them, each once per created view: [bindViews],
 * [initView], [initViews], [initData], [initObserver], [observeData], [createListeners],
 * [initListener]. The binding is set and the view model can be read in all of them.
 * [onResumeData]/[onPauseData] follow onResume/onPause and show/hide; [onRefreshData],
 * [onWidgetAttached] and [onStickStateChanged] are called by the host.
 */
abstract class AacFragment<VM : BaseViewModel, VB : ViewBinding>(@LayoutRes layoutId: Int) :
    BaseFragment(layoutId) {

    private var _binding: VB? = null

    /** The page's binding; set from onCreateView until [releaseResources]. */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding of $this read before onCreateView or after release")

    /** Same as [binding]. */
    val viewBinding: VB
        get() = binding

    /** The page's view model; by default [getViewModel]. */
    open val vm: VM
        get() = getViewModel()

    open fun getViewModel(): VM = provideViewModel()

    /** Default: the VM type argument, made by Koin and kept in this fragment's ViewModelStore. */
    protected open fun provideViewModel(): VM {
        @Suppress("UNCHECKED_CAST")
        val vmClass = typeArgument(0) as Class<VM>
        val koin = getKoin()
        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                koin.get(modelClass.kotlin, null, null)
        }).get(vmClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = inflateBinding(inflater, container)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        initView()
        initViews()
        initData()
        // Page actions (code) posted by the view model reach onAction while the view lives.
        vm.actionLiveData.safeObserve(viewLifecycleOwner, Observer { onAction(it.code) })
        initObserver()
        observeData()
        createListeners()
        initListener()
    }

    /** Makes the binding; the default is [createBinding]. */
    protected open fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): VB =
        createBinding(inflater, viewGroup)

    /** Default: VB.inflate(inflater, viewGroup, false) of the binding type argument. */
    protected open fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): VB {
        val inflate = typeArgument(1).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        @Suppress("UNCHECKED_CAST")
        return inflate.invoke(null, inflater, viewGroup, false) as VB
    }

    /** The class given for AacFragment's type parameter [index] (0 = VM, 1 = VB) by the subclass. */
    private fun typeArgument(index: Int): Class<*> {
        var type: Class<*> = javaClass
        while (type.superclass != AacFragment::class.java) {
            type = type.superclass ?: break
        }
        val generic = type.genericSuperclass as? ParameterizedType
            ?: throw IllegalStateException("${javaClass.name} gives no type arguments to AacFragment")
        return when (val arg = generic.actualTypeArguments[index]) {
            is Class<*> -> arg
            is ParameterizedType -> arg.rawType as Class<*>
            else -> if (index == 0) BaseViewModel::class.java
            else throw IllegalStateException("${javaClass.name}: binding type not known, override inflateBinding")
        }
    }

    protected open fun bindViews() {}
    protected open fun initView() {}
    protected open fun initViews() {}
    protected open fun initData() {}
    protected open fun initObserver() {}
    protected open fun observeData() {}
    protected open fun createListeners() {}
    protected open fun initListener() {}

    /** A page action code posted to the view model's actionLiveData. */
    protected open fun onAction(i: Int) {}

    /** The page became visible: resumed while shown, or shown while resumed. */
    open fun onResumeData() {}

    /** The page stopped being visible. */
    open fun onPauseData() {}

    /** The host asks the page to bring its data up to date (after a pull or a new result). */
    open fun onRefreshData() {}

    /** The host attached its information-stream widget below this page. */
    open fun onWidgetAttached() {}

    /** Whether this page carries an information stream. */
    open fun hasInfoStream(): Boolean = false

    /** The page's scroll content stuck to (true) or left (false) the top. */
    open fun onStickStateChanged(isStick: Boolean) {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) onResumeData()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onPauseData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isResumed) return
        if (hidden) onPauseData() else onResumeData()
    }

    /** Drops the binding; called by subclasses from onDestroy, after which the view is gone. */
    protected open fun releaseResources() {
        _binding = null
    }

    /** Same as [releaseResources]. */
    protected open fun release() {
        releaseResources()
    }

    /**
     * Observes with [owner] after removing this owner's earlier observers of the same LiveData, so
     * a page that subscribes again (a new view) is not told twice.
     */
    fun <T> LiveData<T>.safeObserve(owner: LifecycleOwner, observer: Observer<in T>) {
        removeObservers(owner)
        observe(owner, observer)
    }
}
