/*
 * Robolectric screen tests: ScreensTestBase finds views by their shown text, taps them, presses
 * dialog buttons and waits, while MetersTest and BillsTest sign in, open the main screen through
 * the start screen and walk its sections. Requests answer asynchronously on the main looper, so
 * every lookup goes through wait, which asks again while moving the looper's clock on and fails
 * after ten real seconds. Screens are passed around as Any (activity, dialog or view) and reduced
 * to a root view to search. Tests change Backend rows and the db between steps and check the
 * screens after the next reload; started activities are taken from Robolectric's queue one by one
 * through next.
 */
package ru.velrefen

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.app.screens.bills.detailing.DetailingAdapter
import ru.velrefen.app.screens.bills.receipts.ReceiptTabActivity
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.onboarding.OnBoardingActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.screens.payment.PaymentsActivity
import ru.velrefen.app.screens.pdf_viewer.PdfViewerActivity
import ru.velrefen.app.widgets.NavigationSections
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.models.Invoice
import ru.velrefen.stubs.Backend
import ru.velrefen.stubs.l
import ru.velrefen.stubs.o
import ru.velrefen.stubs.obj
import ru.velrefen.stubs.rows
import ru.velrefen.stubs.s
import ru.velrefen.stubs.set
import ru.velrefen.stubs.today

/** Finding, waiting for and tapping what the screens show; the main looper's clock runs on while waiting. */
@Config(qualifiers = "w400dp-h2000dp")
abstract class ScreensTestBase : AppTest() {
    /**
     * The application under test; next reads its started activities from Robolectric's shadow.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper with its clock moved on by millis. */
    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The first non-null answer, asked again while the main looper runs on (Retrofit answers arrive there). */
    fun <T> wait(what: () -> T?): T {
        // The deadline is on the real clock, while each round moves the looper's clock 50 ms on,
        // so looper time runs ahead of real time.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Returns as soon as the lookup is non-null, without idling, so an answer already
            // there costs no looper time.
            what()?.let { return it }
            // fail throws, so this ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out")
            idle()
            // The short real sleep lets network threads deliver answers the next idle can then
            // run.
            Thread.sleep(5)
        }
    }

    /** The activity the app started last, of this class, created and resumed. */
    fun <T : Activity> next(type: Class<T>, check: (Intent) -> Unit = {}): T {
        // The shadow hands out each started intent once, so two calls of next need two starts.
        val intent = wait { shadowOf(app).nextStartedActivity }
        assertEquals(type.name, intent.component?.className)
        check(intent)
        // setup creates, starts and resumes the activity from that intent, so its screen can be
        // searched at once.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The main screen as the start screen opens it for the tenant signed in without a PIN. */
    fun start(intent: Intent = Intent(app, StartActivity::class.java)): MainActivity {
        // The start screen is only run so that it starts the main screen, which next then builds.
        Robolectric.buildActivity(StartActivity::class.java, intent).setup()
        return next(MainActivity::class.java)
    }

    /** Signed in, the main screen opened from the start screen, in this bottom section. */
    fun main(section: NavigationSections, phone: String = PHONE, password: String = PASSWORD): MainActivity {
        signIn(phone, password)
        // Sections are tapped by id: the id looked up is the section's ordinal.
        return start().also { tap(it, section.ordinal) }
    }

    /**
     * Depth first in child order; a hidden view and its whole subtree are skipped since isShown is
     * false below a hidden ancestor, and the text match is a substring.
     */
    private fun View.find(text: String): TextView? = when {
        !isShown -> null
        this is TextView && this.text.toString().contains(text) -> this
        this is ViewGroup -> children.firstNotNullOfOrNull { it.find(text) }
        else -> null
    }

    /**
     * Only the latest dialog counts, and only while it shows, so a dismissed one reads as none.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * An activity or a dialog gives its window's decor view; anything else must itself be a view.
     */
    private fun root(screen: Any): View = (screen as? Activity)?.window?.decorView ?: (screen as? Dialog)?.window?.decorView ?: screen as View

    /** The shown view (of an activity or dialog) whose text contains text, once there is one. */
    fun text(screen: Any, text: String): TextView = wait { root(screen).find(text) }

    /**
     * Checked at once without waiting, so it follows a step that already waited for the screen to
     * settle.
     */
    fun absent(screen: Any, text: String) = assertNull(root(screen).find(text))

    /**
     * Waits until no shown view holds the text, for content that leaves after a tap.
     */
    fun gone(screen: Any, text: String) = wait { if (root(screen).find(text) == null) Unit else null }

    /** The latest dialog's view with this text, once it shows. */
    fun dialogText(text: String): TextView = wait { dialog()?.let { root(it).find(text) } }

    /**
     * Walks every view, hidden ones included, but counts only those shown.
     */
    fun count(screen: Any, text: String): Int = all(root(screen)).count { it is TextView && it.isShown && it.text.contains(text) }

    /**
     * The view followed by all its descendants in pre-order.
     */
    fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }.orEmpty())

    /** Taps the view with this text, or the clickable view or list item holding it (a tab, a row). */
    fun tap(screen: Any, text: String) {
        // Climbs from the text to the nearest clickable ancestor; inside a list widget the row is
        // clicked as an item at its position instead.
        var view: View = text(screen, text)
        while (!view.isClickable) {
            val parent = view.parent
            if (parent is AbsListView) {
                parent.performItemClick(view, parent.getPositionForView(view), 0)
                return
            }
            view = parent as View
        }
        view.performClick()
    }

    /**
     * Waits until the view with this id is present and shown before clicking it.
     */
    fun tap(screen: Any, id: Int) = wait { root(screen).findViewById<View>(id)?.takeIf { it.isShown } }.performClick()

    /** Taps a button (DialogInterface.BUTTON_...) of the latest dialog. */
    fun press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        (wait { dialog() } as AlertDialog).getButton(which).performClick()
        idle(0) // the dialog hands the click on through a message
    }

    /** Types into the dialog's only input and taps its positive button. */
    fun enter(value: String) {
        // The first edit text in pre-order is the one filled in.
        wait { dialog()?.window?.decorView?.let { all(it).find { view -> view is EditText } as EditText? } }.setText(value)
        press()
    }
}

class MetersTest : ScreensTestBase() {

    @Test
    fun metersWithPendingCounts() {
        // The counters section of the main screen for the default tenant.
        val main = main(NavigationSections.COUNTERS)
        text(main, "ул. Лесная, д. 5, кв. 12")
        // The number in brackets counts the meters of that kind still waiting for a value.
        text(main, "Холодная вода (1)")
        text(main, "Горячая вода (1)")
        text(main, "№ ХВ-778812 · последнее показание: 123.4 м³")
        text(main, "№ ГВ-551234")
        tap(main, "История")
        dialogText("123.4")
        tap(main, "Передать")
        // Typing 130 into the dialog and confirming replaces the last reading of 123.4.
        enter("130")
        text(main, "последнее показание: 130.0 м³")
        // With its value sent, cold water loses its count while hot water keeps its own.
        absent(main, "Холодная вода (1)")
        text(main, "Горячая вода (1)")
        tap(main, "Горячая вода")
        // Choosing hot water hides the cold water meter.
        gone(main, "ХВ-778812")
    }

    @Test
    fun unverifiedTenantSeesNoMeters() {
        // A second tenant whose address is not confirmed sees the notice and none of its meters.
        val main = main(NavigationSections.COUNTERS, "+79004445566", "maria2024")
        text(main, "Показания счётчиков доступны после подтверждения адреса")
        absent(main, "Э-990011")
    }

    @Test
    fun addressFallsBackOrIsMissing() {
        // The stored base address has no meters: the first address that has them is chosen.
        rows("tenants").first()["_basicItem"] = 102
        // The local repository gets the same id 102, so both sides agree on the base address.
        LocalRepository.getInstance().saveUserBaseConfigurationItemId("102")
        val main = main(NavigationSections.COUNTERS)
        text(main, "ул. Лесная, д. 5, кв. 12")
        text(main, "№ ХВ-778812")
        // With no meters left, leaving and coming back to the section reloads it and shows the
        // empty notice.
        Backend.db["meters"] = emptyList<Any>()
        tap(main, NavigationSections.BILLS.ordinal)
        tap(main, NavigationSections.COUNTERS.ordinal)
        text(main, "Нет адресов со счётчиками")
    }

    @Test
    fun meterValueOutsidePeriod() {
        // A day other than today: on the 1st the period is the 2nd, on any other day, say the
        // 15th, it is the 1st.
        val day = if (today().dayOfMonth == 1) 2 else 1
        // The one-day reading period of item 101 then never includes today.
        rows("items").first { it.l("id") == 101L }["meterIndicationDate"] = obj("from" to day, "to" to day)
        val main = main(NavigationSections.COUNTERS)
        text(main, "№ ХВ-778812")
        // Outside the period no meter is counted as waiting and none is marked as waiting for a
        // value.
        absent(main, "Холодная вода (1)")
        absent(main, "Ожидает показаний")
        tap(main, "Передать")
        enter("130")
        // Sending a value anyway is refused with a dialog.
        assertEquals("Показания сейчас не принимаются", dialogText("Показания сейчас").text.toString())
    }

    @Test
    fun revokedSessionStartsOver() {
        signIn()
        // Dropping all sessions makes the next request of the signed-in app refused.
        Backend.sessions.clear()
        tap(start(), NavigationSections.COUNTERS.ordinal)
        // The refusal restarts the start screen with a cleared task and drops the registration
        // flag.
        next(StartActivity::class.java) { assertTrue(it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) }
        assertFalse(LocalRepository.getInstance().isRegistered)
        // Moving the looper 1.2 s on lets the start screen go on to onboarding.
        idle(1200)
        next(OnBoardingActivity::class.java)
    }
}

class BillsTest : ScreensTestBase() {

    /**
     * The personal account object of an item row; changes to it show in what Backend serves next.
     */
    private fun account(itemId: Long) = rows("items").first { it.l("id") == itemId }.o("personalAccount")!!

    /**
     * The bills section, switched to its addresses tab.
     */
    private fun summary(phone: String = PHONE, password: String = PASSWORD) =
        main(NavigationSections.BILLS, phone, password).also { tap(it, "Адреса") }

    private fun payments(main: MainActivity, address: String): PaymentsActivity {
        tap(main, address)
        // The address opens a dialog whose utilities entry starts the payments screen.
        tap(wait { dialog() }, "Коммунальные услуги")
        return next(PaymentsActivity::class.java)
    }

    /** Rows are rebound on each change, so the auto-payment switch is looked up anew. */
    private fun switch(payments: PaymentsActivity) =
        wait { all(payments.window.decorView).find { it is SwitchCompat && it.isShown } as SwitchCompat? }

    /** The progress shows while a request runs; then the rows are drawn anew. */
    private fun answered(payments: PaymentsActivity) {
        // Waits until the payments progress is hidden, then gives the rows 100 ms to be drawn.
        wait { payments.findViewById<View>(R.id.progressPayments).takeIf { !it.isShown } }
        idle(100)
    }

    @Test
    fun invoiceRows() {
        val main = main(NavigationSections.BILLS)
        text(main, "№ 00000703")
        text(main, "Не оплачен")
        text(main, "1500,00 ₽")
        text(main, "г. Москва, ул. Лесная, д. 5, кв. 12")
        tap(main, "Оплатить")
        // Paying opens the payment screen with invoice 703 in the intent.
        next(InvoicePaymentActivity::class.java) {
            assertEquals(703L, (it.getSerializableExtra(InvoicePaymentActivity.EXTRA_INVOICE) as Invoice).id)
        }
        Backend.markPaid(703)
        // Switching tabs away and back reloads the invoices, now showing 703 as paid with no pay
        // button.
        tap(main, "Адреса")
        tap(main, "Счета")
        text(main, "Оплачен")
        absent(main, "Оплатить")
    }

    @Test
    fun invoiceDetailsPayAndReceipt() {
        tap(main(NavigationSections.BILLS), "№ 00000703")
        val invoice = next(InvoiceInfoActivity::class.java)
        text(invoice, "Услуги")
        text(invoice, "Сантехник")
        tap(invoice, "Оплатить")
        val payment = next(InvoicePaymentActivity::class.java)
        // The payment page is the first child of the content view, a web view loaded with data
        // holding the invoice title.
        wait { shadowOf(payment.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView)
            .lastLoadDataWithBaseURL?.data?.takeIf { it.contains("Оплата счёта № 00000703") } }
        tap(invoice, "Квитанция")
        val pdf = next(PdfViewerActivity::class.java)
        text(pdf, "Счёт 703.pdf")
        // Robolectric has no PdfRenderer, so the pages can't be drawn here: the file is what the screen got.
        wait { listOf(app.getExternalFilesDir(null), app.getDir(Environment.DIRECTORY_PICTURES, 0))
            .map { File(it, "Счёт 703.pdf") }.find { it.exists() && it.readText().contains("Receipt, bill 00000703") } }
    }

    @Test
    fun summaryRows() {
        // A new email waiting for confirmation on account 101 gives that row, and only it, a
        // resend link.
        account(101)["newNotConfirmedReceiptsEmail"] = "new@example.com"
        val main = summary()
        text(main, "Лицевой счёт № 100200301")
        text(main, "Квитанции на petrov@example.com")
        text(main, "Лицевой счёт № 100200302")
        text(main, "new@example.com")
        assertEquals(1, count(main, "Отправить письмо ещё раз"))
        tap(main, "Отправить письмо ещё раз")
        dialogText("Письмо для подтверждения отправлено на new@example.com")
        // Resending stores the address as the tenant's unconfirmed email.
        assertEquals("new@example.com", rows("tenants").first().s("newNotConfirmedEmail"))
        tap(main, R.id.settingsIcon)
        // The settings dialog's neutral button leaves the row with its plain email receipts label.
        press(DialogInterface.BUTTON_NEUTRAL)
        text(main, "Квитанции по почте")
        tap(main, R.id.settingsIcon)
        // Entering an address in the settings dialog makes it the one receipts go to.
        enter("mail@example.com")
        text(main, "Квитанции на mail@example.com")
    }

    @Test
    fun summaryHidesReceiptControlsFromNonOwner() {
        // The second tenant sees its account but no receipt controls.
        val main = summary("+79004445566", "maria2024")
        text(main, "Лицевой счёт № 100200303")
        absent(main, "Квитанции")
    }

    @Test
    fun paymentsAutoPaymentPayAndRepeat() {
        val payments = payments(summary(), "ул. Лесная, д. 5, кв. 12")
        text(payments, "Лицевой счёт № 100200301")
        text(payments, "Баланс: -1520,50 ₽")
        text(payments, "Вывоз крупногабаритного мусора")
        assertFalse(switch(payments).isChecked)
        // Turning auto payment on asks no confirmation; the stored status then reads ON.
        switch(payments).performClick()
        answered(payments)
        assertEquals("ON", account(101).o("autoPaymentUtilities")!!.s("status"))
        assertTrue(switch(payments).isChecked)
        switch(payments).performClick()
        // Turning it off waits for a confirming press before the request.
        press()
        answered(payments)
        assertEquals("OFF", account(101).o("autoPaymentUtilities")!!.s("status"))
        assertFalse(switch(payments).isChecked)
        tap(payments, "Повторить")
        // Repeat offers 3100,00, while the pay button offers the balance of 1520,50.
        dialogText("К оплате: 3100,00 ₽")
        tap(payments, R.id.buttonPay)
        dialogText("К оплате: 1520,50 ₽")
        // Backend is changed before confirming, so the reload after the payment must show a zero
        // balance and auto payment on.
        account(101)["utilitiesBalance"] = 0.0
        account(101).o("autoPaymentUtilities")!!["status"] = "ON"
        press()
        text(payments, "Баланс: 0,00 ₽")
        // The reload after the payment shows the auto payment as it is now.
        assertTrue(switch(payments).isChecked)
    }

    @Test
    fun refusalsEndTheProgress() {
        val payments = payments(summary(), "ул. Лесная, д. 5, кв. 12")
        text(payments, "Вывоз крупногабаритного мусора")
        // An auto payment id Backend does not know makes the switch fail, leaving no progress and
        // the switch off.
        account(101).o("autoPaymentUtilities")!!["id"] = 699
        switch(payments).performClick()
        dialogText("Автоплатёж не найден")
        idle(100)
        assertFalse(payments.findViewById<View>(R.id.progressPayments).isShown)
        assertFalse(switch(payments).isChecked)
        // With only item 102 left to the tenant, paying for account 101 is refused as address not
        // found.
        rows("tenants").first()["_items"] = listOf(102)
        tap(payments, R.id.buttonPay)
        press()
        dialogText("Адрес не найден")
        assertFalse(payments.findViewById<View>(R.id.progressPayments).isShown)
        // A broken tariffs table makes the request fail with a server error message.
        Backend.db["tariffs"] = "broken"
        tap(payments, "Тарифы")
        dialogText("Внутренняя ошибка сервера")
        assertFalse(payments.findViewById<View>(R.id.progressPayments).isShown)
    }

    @Test
    fun detailsAndTariffsByService() {
        val payments = payments(summary(), "ул. Лесная, д. 5, кв. 12")
        tap(payments, "Детализация")
        text(payments, "Начислено: 3150,00 ₽")
        tap(payments, "Отопление")
        idle()
        // Tapping a service opens its detail, so the name shows twice, and its raw code never
        // shows.
        assertEquals(2, count(payments, "Отопление"))
        absent(payments, "HEATING")
        tap(payments, "Тарифы")
        text(payments, "2900,00 ₽ за Гкал")
        tap(payments, "Отопление")
        // The tariffs tab shows the price per unit and, on tapping, how heating is charged.
        text(payments, "Начисляется по общедомовому счётчику.")
    }

    @Test
    fun operationHistoryPayDebt() {
        val payments = payments(summary(), "ул. Лесная, д. 5, кв. 12")
        tap(payments, "История операций")
        text(payments, "Май 2024")
        text(payments, "Апрель 2024")
        text(payments, "-1470,50 ₽")
        val history = payments.findViewById<View>(R.id.fragmentContainer)
        // Only one statement of the history gets a pay button, offering the balance.
        assertEquals(1, count(history, "Оплатить"))
        tap(history, "Оплатить")
        dialogText("К оплате: 1520,50 ₽")
        // Holders are recycled: the button goes with the first statement, whichever holder shows it.
        val list = history.findViewById<RecyclerView>(R.id.recyclerDetailing)
        val adapter = list.adapter as DetailingAdapter
        val shown = list.findViewHolderForAdapterPosition(1) as BaseViewHolder<*>
        // Rebinding the shown holder of position 1 to position 2 must hide the button, and a fresh
        // holder bound to position 1 must show it.
        adapter.bindViewHolder(shown, 2)
        val fresh = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(shown, fresh).map { it.itemView.findViewById<View>(R.id.buttonPayDebt).visibility })
        // With sessions gone, reopening the history sends the app back to the start screen.
        Backend.sessions.clear()
        tap(payments, "История операций")
        next(StartActivity::class.java)
    }

    @Test
    fun receiptsShownOrNot() {
        val main = summary()
        tap(payments(main, "ул. Лесная, д. 5, кв. 12"), "Квитанции")
        val receipts = next(ReceiptTabActivity::class.java)
        text(receipts, "Май 2024")
        text(receipts, "Апрель 2024")
        // The storeroom has no receipts, so its receipt screen shows the empty notice.
        tap(payments(main, "кладовая 3"), "Квитанции")
        text(next(ReceiptTabActivity::class.java), "Квитанций пока нет")
    }
}
