/*
 * Calls the sign-in screen makes on its controller.
 */
package ru.velrefen.app.screens.login.login

interface LoginControllerOperations<V> {
    fun onTakeView(view: V, isViewRecreated: Boolean)
    fun sendPhone()
    fun setPhone(phone: String)
    fun userNotFoundButtonClicked()
}
