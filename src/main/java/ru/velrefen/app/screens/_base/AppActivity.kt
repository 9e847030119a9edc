/*
 * Supplies shared behaviour for plain activities: subclasses override hooks for content, back
 * arrow and title colour, and onCreate applies them once. setToolbarTitle tints the action bar
 * title with the colour hook, the home item closes the screen, and showIconMessage opens a
 * one-button dialog.
 */
package ru.velrefen.app.screens._base

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ru.velrefen.R

/**
 * Base of the older screens: the content comes from getLayoutView(), or from getLayoutId() when that
 * returns null, and is set before subclass code in onCreate runs. The toolbar is the theme's action bar.
 */
abstract class AppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutView = getLayoutView()
        // A subclass must override one of the two hooks: with neither, setContentView(0) is called
        // and 0 is never a valid layout id.
        if (layoutView != null) setContentView(layoutView) else setContentView(getLayoutId())
        // Does nothing when the theme provides no action bar, since supportActionBar is then null.
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton())
    }

    @LayoutRes
    open fun getLayoutId(): Int = 0

    open fun getLayoutView(): View? = null

    open fun showBackButton(): Boolean = false

    /**
     * 0 keeps the theme's title colour.
     */
    @ColorRes
    open fun getToolbarTextColor(): Int = 0

    fun setToolbarTitle(title: String) {
        val color = getToolbarTextColor()
        // The span covers the whole title, e.g. 0 to 5 for a five-letter title;
        // ContextCompat.getColor throws for an unknown colour id.
        supportActionBar?.title = if (color == 0) title else SpannableString(title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@AppActivity, color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishes instead of navigating to a parent, so the arrow returns to whatever
            // activity lies below in the task.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showIconMessage(title: String?, message: String?) {
        showIconMessage(this, title, message)
    }

    fun showIconMessage(message: String?) {
        showIconMessage(this, null, message)
    }

    companion object {
        /**
         * The message dialog of all screens; BaseActivity and the controllers show errors through it too.
         */
        @JvmStatic
        fun showIconMessage(context: Context, title: String?, message: String?) {
            // context must be an activity with an AppCompat theme, since the AppCompat dialog
            // needs that theme and a window to attach to; a null title shows no title area, and
            // the button, having no listener, just dismisses.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.icon_message_ok, null)
                .show()
        }
    }
}
