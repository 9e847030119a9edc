/*
 * Reports an operation's outcome as either a typed result or a typed error.
 */
package ru.velrefen.modern.domain.data.common

interface OperationListener<T, E> {
    fun onSuccessOperation(result: T)
    fun onErrorOperation(error: E)
}
