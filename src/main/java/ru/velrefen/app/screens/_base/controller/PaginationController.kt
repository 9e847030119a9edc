/*
 * Tracks the page asked for last, whether a request is running and whether more pages exist;
 * requestPage records the page and raises the loading flag before calling loadPage, and
 * onPageLoaded or handleError lower it again.
 */
package ru.velrefen.app.screens._base.controller

import ru.velrefen.data.ErrorModelNew

/**
 * Controller of a paged list. A subclass fetches a page in loadPage and hands the result to
 * onPageLoaded, which turns it into rows through getItems. Pages count from 0. The view is kept by a
 * BaseController (its getView() can't be inherited beside the generic one here).
 */
abstract class PaginationController<T, V> {

    /**
     * BaseController is abstract, so an empty anonymous subclass holds the view and its lifecycle
     * drop.
     */
    private val viewKeeper = object : BaseController<V>() {}
    private var currentPage = 0
    private var pageLoading = false
    private var hasMorePages = true

    open fun onTakeView(view: V, isViewRecreated: Boolean) = viewKeeper.onTakeView(view, isViewRecreated)

    fun onDropView() = viewKeeper.onDropView()

    /**
     * The view cast to the type the caller asks for, or null while no view is attached.
     */
    @Suppress("UNCHECKED_CAST")
    fun <X> getView(): X? = viewKeeper.view as X?

    fun isViewAttached(): Boolean = viewKeeper.isViewAttached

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
        // For example, with page 2 loaded the next call asks for page 3, and a second call before
        // page 3 arrives is ignored.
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
        // A false hasMore stops loadNextPage until reloadPages sets it back.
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
    open fun handleError(error: ErrorModelNew, dismissError: Boolean, callback: (() -> Unit)?) {
        // Lowering the flag lets loadNextPage ask again after a failure.
        pageLoading = false
        if (!dismissError) viewKeeper.handleError(error)
        callback?.invoke()
    }
}
