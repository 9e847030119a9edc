package ru.velrefen

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.widgets.NavigationSections
import ru.velrefen.stubs.obj
import ru.velrefen.stubs.rows
import ru.velrefen.stubs.set
import ru.velrefen.stubs.today

/** Finding, waiting for and tapping what the screens show; the main looper's clock runs on while waiting. */
abstract class ScreensTestBase : AppTest() {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun <T> wait(what: () -> T?): T {
        var found: T? = null
        val end = System.currentTimeMillis() + 10_000
        while (what().also { found = it } == null) {
            assertNotNull("timed out", if (System.currentTimeMillis() > end) null else Unit)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return found!!
    }

    /** The activity the app started last, of this class, created and resumed. */
    fun <T : Activity> next(type: Class<T>, check: (Intent) -> Unit = {}): T {
        val intent = wait { shadowOf(app).nextStartedActivity }
        assertEquals(type.name, intent.component?.className)
        check(intent)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The main screen as the start screen opens it for the tenant signed in without a PIN. */
    fun start(intent: Intent = Intent(app, StartActivity::class.java)): MainActivity {
        Robolectric.buildActivity(StartActivity::class.java, intent).setup()
        return next(MainActivity::class.java)
    }

    /** Signed in, the main screen opened from the start screen, in this bottom section. */
    fun main(section: NavigationSections): MainActivity {
        signIn()
        return start().also { tap(it, section.ordinal) }
    }

    private fun View.find(text: String): TextView? = when {
        !isShown -> null
        this is TextView && this.text.toString().contains(text) -> this
        this is ViewGroup -> children.firstNotNullOfOrNull { it.find(text) }
        else -> null
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun root(screen: Any): View = if (screen is Activity) screen.window.decorView else (screen as Dialog).window!!.decorView

    /** The shown view (of an activity or dialog) whose text contains text, once there is one. */
    fun text(screen: Any, text: String): TextView = wait { root(screen).find(text) }

    fun absent(screen: Any, text: String) = assertNull(root(screen).find(text))

    fun gone(screen: Any, text: String) = wait { if (root(screen).find(text) == null) Unit else null }

    /** The latest dialog's view with this text, once it shows. */
    fun dialogText(text: String): TextView = wait { dialog()?.let { root(it).find(text) } }

    fun tap(screen: Any, text: String) = text(screen, text).performClick()

    fun tap(screen: Any, id: Int) = wait { root(screen).findViewById<View>(id)?.takeIf { it.isShown } }.performClick()

    /** Types into the dialog's only input and taps its button. */
    fun enter(value: String, button: String) {
        val dialog = wait { dialog() }
        wait { dialog.window!!.decorView.findViewById<View>(android.R.id.content).let { firstEdit(it) } }.setText(value)
        tap(dialog, button)
    }

    private fun firstEdit(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { firstEdit(it) }
}

class MainTest : ScreensTestBase() {

    @Test
    fun metersWithPendingCounts() {
        val main = main(NavigationSections.COUNTERS)
        text(main, "ул. Лесная, д. 5, кв. 12")
        text(main, "Холодная вода (1)")
        text(main, "Горячая вода (1)")
        text(main, "№ ХВ-778812 · последнее показание: 123.4 м³")
        text(main, "№ ГВ-551234")
        tap(main, "Горячая вода")
        gone(main, "ХВ-778812")
    }

    @Test
    fun meterValueOutsidePeriod() {
        val day = if (today().dayOfMonth == 1) 2 else 1
        rows("items").first { it.get("id").asLong == 101L }["meterIndicationDate"] = obj("from" to day, "to" to day)
        val main = main(NavigationSections.COUNTERS)
        text(main, "№ ХВ-778812")
        absent(main, "Холодная вода (1)")
        absent(main, "Ожидает показаний")
        tap(main, "Передать")
        enter("130", "Отправить")
        dialogText("Показания сейчас не принимаются")
    }
}
