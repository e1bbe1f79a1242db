package com.melrivik.thirdlibrary.base

import android.os.Bundle
import android.view.LayoutInflater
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
 * Activity base with a ViewBinding and a view model, on top of baselibrary's AacActivity (status
 * bar, loading view, page actions of the view model).
 *
 * The content view is [binding]'s root; a subclass declares it, usually `by binding()`. The view
 * model is named [viewModel], [model] or [vm] depending on the screen: a subclass overrides one of
 * them (usually `by inject()`), and the other two answer the same instance. With none overridden
 * the VM type argument comes from Koin, kept in this activity's ViewModelStore.
 *
 * onCreate order: status bar, content view, [initView], [initViews], [initData],
 * [setupListeners], then observeViewModel (page actions, [observe], [observeData]), then
 * [loadData].
 */
abstract class AacActivity<VM : BaseViewModel> : com.melrivik.baselibrary.base.AacActivity() {

    abstract val binding: ViewBinding

    open val viewModel: VM
        get() = chosenViewModel()

    open val model: VM
        get() = chosenViewModel()

    open val vm: VM
        get() = chosenViewModel()

    private val koinViewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        val vmClass = viewModelClass() as Class<VM>
        val koin = getKoin()
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                koin.get(modelClass.kotlin, null, null)
        }).get(vmClass)
    }

    /** The one of viewModel/model/vm the subclass declares, else the Koin-made one. */
    private fun chosenViewModel(): VM = when {
        declaresGetter("getViewModel") -> viewModel
        declaresGetter("getModel") -> model
        declaresGetter("getVm") -> vm
        else -> koinViewModel
    }

    private fun declaresGetter(name: String): Boolean =
        javaClass.getMethod(name).declaringClass != AacActivity::class.java

    private fun viewModelClass(): Class<*> {
        var type: Class<*> = javaClass
        while (type.superclass != AacActivity::class.java) {
            type = type.superclass ?: break
        }
        val arg = (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
        return when (arg) {
            is Class<*> -> arg
            is ParameterizedType -> arg.rawType as Class<*>
            else -> BaseViewModel::class.java
        }
    }

    override fun getBaseViewModel(): BaseViewModel? = chosenViewModel()

    /** The layout comes from [binding]; no layout id is used. */
    override fun getLayoutId(): Int = 0

    override fun initContentView() {
        setContentView(binding.root)
    }

    final override fun initData(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initViews(savedInstanceState)
        initData()
        setupListeners()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe()
        observeData()
    }

    override fun onPostInit() {
        super.onPostInit()
        loadData()
    }

    protected open fun initView(savedInstanceState: Bundle?) {}
    protected open fun initViews(savedInstanceState: Bundle?) {}
    protected open fun initData() {}
    protected open fun setupListeners() {}
    protected open fun observe() {}
    protected open fun observeData() {}
    protected open fun loadData() {}

    /** A lazy binding of type [VB], made by VB.inflate(layoutInflater) on first use. */
    protected inline fun <reified VB : ViewBinding> binding(): Lazy<VB> = lazy {
        VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    /**
     * Observes with [owner] after removing this owner's earlier observers of the same LiveData, so
     * a second subscription does not deliver twice.
     */
    fun <T> LiveData<T>.safeObserve(owner: LifecycleOwner, observer: Observer<in T>) {
        removeObservers(owner)
        observe(owner, observer)
    }
}
