package ru.velrefen.app.screens._base.controller

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.data.ErrorModelNew

/**
 * Controller of a paged list. A subclass fetches a page in loadPage and hands the result to
 * onPageLoaded, which turns it into rows through getItems. Pages count from 0.
 */
abstract class PaginationController<T, V> {

    private var view: V? = null
    private var currentPage = 0
    private var pageLoading = false
    private var hasMorePages = true

    open fun onTakeView(view: V, isViewRecreated: Boolean) {
        this.view = view
        (view as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (this@PaginationController.view === owner) onDropView()
            }
        })
    }

    fun onDropView() {
        view = null
    }

    /**
     * The view cast to the type the caller asks for, or null while no view is attached.
     */
    @Suppress("UNCHECKED_CAST")
    fun <X> getView(): X? = view as X?

    fun isViewAttached(): Boolean = view != null

    fun isPageLoading(): Boolean = pageLoading

    /**
     * Starts again from the first page.
     */
    fun reloadPages() {
        hasMorePages = true
        requestPage(0)
    }

    /**
     * Does nothing while a page is loading or after the last page.
     */
    fun loadNextPage() {
        if (!pageLoading && hasMorePages) requestPage(currentPage + 1)
    }

    open fun refreshData() {
        reloadPages()
    }

    private fun requestPage(page: Int) {
        currentPage = page
        pageLoading = true
        loadPage(page)
    }

    protected abstract fun loadPage(page: Int)

    /**
     * To be called by the subclass when the page asked for in loadPage has arrived; returns the rows
     * for the view.
     */
    protected fun onPageLoaded(items: List<T>, hasMore: Boolean): List<Any> {
        pageLoading = false
        hasMorePages = hasMore
        return getItems(items)
    }

    abstract fun getItems(items: List<T>): List<Any>

    fun handleError(error: ErrorModelNew) {
        handleError(error, false, null)
    }

    /**
     * Ends the page load; unless dismissError is set, shows the error in a dialog when the view is an
     * activity or an attached fragment; then runs callback.
     */
    fun handleError(error: ErrorModelNew, dismissError: Boolean, callback: (() -> Unit)?) {
        pageLoading = false
        val host = (view as? Fragment)?.activity ?: view
        if (!dismissError && host is Context) {
            AppActivity.showIconMessage(host, error.title, error.message)
        }
        callback?.invoke()
    }
}
