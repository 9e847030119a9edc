/*
 * Feeds data messages straight into the messaging service under Robolectric, then checks the
 * notification it posts and where tapping it leads. push builds the message from a type and an
 * entity id, clears earlier notifications so that at most one can be found, and returns it. open
 * follows that notification's content intent through the start screen to the main screen. Known
 * types must land on the matching section or detail screen, an empty message posts nothing, and an
 * unknown type falls back to the dashboard.
 */
package ru.velrefen

import android.app.Notification
import android.app.NotificationManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.screens.payment.PaymentsActivity
import ru.velrefen.app.widgets.NavigationSections
import ru.velrefen.notifications.fcm.NotificationMessagingService
import ru.velrefen.notifications.fcm.PushAttributes
import ru.velrefen.stubs.insert
import ru.velrefen.stubs.obj

class PushTest : ScreensTestBase() {
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /** Hands the service a data message as Firebase would; the notification it posted, if any. */
    private fun push(type: String?, entityId: String = "0"): Notification? {
        // Clearing first lets the size check below show that this one message posted at most one
        // notification.
        manager.cancelAll()
        val data = listOfNotNull(type?.let { "type" to it }, "entityId" to entityId, "title" to "Заголовок", "body" to "Текст")
        Robolectric.setupService(NotificationMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("x").setData(if (type == null) emptyMap() else data.toMap()).build())
        return shadowOf(manager).allNotifications.also { assertTrue(it.size <= 1) }.firstOrNull()
    }

    /** Taps the notification: the start screen hands its extras to the main screen. */
    private fun open(type: String, entityId: String) = start(shadowOf(push(type, entityId)!!.contentIntent).savedIntent)

    private fun section(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId

    @Test
    fun eachTypeOpensItsScreen() {
        // UNDEFINED is skipped. Every other type posts a notification that targets the start
        // screen with the type and the push flag as extras.
        PushAttributes.Type.values().filter { it != PushAttributes.Type.UNDEFINED }.forEach { type ->
            val notification = push(type.name, "5")!!
            // The title is this fixed text and not the title carried in the data.
            assertEquals("Уведомление", shadowOf(notification).contentTitle)
            val intent = shadowOf(notification.contentIntent).savedIntent
            assertEquals(StartActivity::class.java.name, intent.component?.className)
            assertEquals(type.name, intent.getStringExtra("type"))
            assertEquals(true, intent.getBooleanExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, false))
        }
        signIn()
        val bills = open("BILL", "703")
        assertEquals(NavigationSections.BILLS.ordinal, section(bills))
        text(bills, "№ 00000703")
        next(InvoiceInfoActivity::class.java) { assertEquals(703L, it.getLongExtra(InvoiceInfoActivity.EXTRA_INVOICE_ID, 0)) }

        // An account push opens PaymentsActivity on top of the main screen, so the test follows
        // the next started activity.
        val payments = open("PERSONAL_ACCOUNT_UTILITIES", "201").let { next(PaymentsActivity::class.java) }
        text(payments, "Коммунальные услуги")
        text(payments, "Лицевой счёт № 100200301")

        // A GAS meter is added to item 102 first, so the opened meters section has a meter to show
        // for that address.
        insert("meters", obj("id" to 1004, "number" to "Г-1", "meterType" to obj("key" to "GAS", "name" to "Газ"), "unit" to "м³", "_item" to 102))
        val meters = open("METERS_CONFIGURATION_ITEM", "102")
        assertEquals(NavigationSections.COUNTERS.ordinal, section(meters))
        text(meters, "ул. Лесная, д. 5, кладовая 3")
        text(meters, "№ Г-1")

        val ticket = open("TICKET", "1101")
        text(ticket, "№ 001101")
        text(ticket, "Течёт кран на кухне")
    }

    @Test
    fun emptyAndUnknownPushes() {
        assertNull(push(null))
        val intent = shadowOf(push("SOMETHING_NEW")!!.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, intent.component?.className)
        // An unknown type keeps no extras, so the main screen started from it falls back to the
        // dashboard section.
        assertNull(intent.extras)
        signIn()
        assertEquals(NavigationSections.DASHBOARD.ordinal, section(start(intent)))
    }
}
