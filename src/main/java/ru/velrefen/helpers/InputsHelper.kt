/*
 * Asks the input method service of the view's context to show the soft keyboard for that view, as
 * an implicit request.
 */
package ru.velrefen.helpers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputsHelper {

    @JvmStatic
    fun showKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
