/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications whose tap opens the app
 * at a screen chosen by the push's data. onMessageReceived reads the type, id and uuid from the
 * data map and the title and body from the notification block. It maps the type to one of the
 * make…Intent builders and passes the resulting Intent to showNotification. Every builder targets
 * StartActivity with FLAG_ACTIVITY_CLEAR_TOP and fills extras keyed by MainActivity constants, so
 * the receiving side must agree on these keys and on the enum ordinals stored in them.
 */
package ru.velrefen.notifications.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.app.screens.bills.BillsTabFragment
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.widgets.NavigationSections
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.notifications.fcm.PushAttributes.Type

class NotificationMessagingService : FirebaseMessagingService() {

    /**
     * Application context from App, read when the service is constructed; used only to resolve the
     * fallback title string.
     */
    private val context: Context = App.getContext()

    companion object {
        // Data-map key holding the push type name; each builder also reuses it as the extra key
        // under which it repeats that name for the opened activity.
        const val PUSH_TYPE = "type"
        const val ENTITY_ID = "entityId"
        const val ENTITY_UUID = "entityUuid"
        const val NEW_CHAT_MESSAGE_ACTION =
            "ru.velrefen.app.pushes.NotificationService.NEW_CHAT_MESSAGE_ACTION"
    }


    /**
     * Only delegates to the superclass; this class neither stores nor forwards the refreshed
     * token.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    override fun onMessageReceived(push: RemoteMessage) {
        super.onMessageReceived(push)
        Log.d("PUSH_FCM_NOTIFICATION", "RECEIVED")
        // A push whose data map is empty is only logged, even if it carries a notification title
        // or body, so no notification is shown for it.
        if (push.data.isEmpty()) {
            Log.d("PUSH_FCM_NOTIFICATION", "EMPTY")
        } else {
            // Missing fields get defaults: no type gives an empty string, which falls to UNDEFINED
            // below; no body gives empty text; no title gives R.string.notification; no id gives
            // "0", so a BILL push without an id opens entity 0. The uuid stays null when absent.
            val type = push.data[PUSH_TYPE] ?: ""
            val text = push.notification?.body ?: ""
            val pushTitle =
                push.notification?.title ?: context.getString(R.string.notification)
            val entityIdExtra = push.data[ENTITY_ID] ?: "0"
            val entityUuidExtra = push.data[ENTITY_UUID]

            // valueOf needs the exact enum constant name, case included, so "ticket" or "" throws
            // IllegalArgumentException, which is caught here and leaves UNDEFINED.
            val pushType = try {
                Type.valueOf(type)
            } catch (e: Exception) {
                Type.UNDEFINED
            }

            // UNDEFINED and any type left unmatched fall to a bare StartActivity intent with no
            // extras, which only launches the app. Builders that take an id call toLong on it, so
            // a non-numeric id throws NumberFormatException out of this method and no notification
            // is shown.
            val intentToOpen = when (pushType) {
                Type.TICKET -> makeTicketIntent(entityIdExtra)
                Type.TICKET_MESSAGE -> makeTicketMessageIntent(entityIdExtra)
                Type.NEWS -> makeNewsIntent(entityIdExtra, entityUuidExtra)
                Type.NEWS_COMMENT -> makeNewsCommentIntent(entityIdExtra, entityUuidExtra)
                Type.BILL -> makeBillIntent(entityIdExtra)
                Type.BILLS -> makeBillsIntent()
                Type.PERSONAL_ACCOUNT_UTILITIES -> makePersonalAccountUtilitiesIntent(
                    entityIdExtra
                )
                Type.PERSONAL_ACCOUNT_REPAIRS -> makePersonalAccountRepairsIntent(entityIdExtra)
                Type.METERS_CONFIGURATION_ITEM -> makeMetersConfigurationItemIntent(entityIdExtra)
                Type.METER_VALUE_FIRST_DATE -> makeMetersFirstDate(entityIdExtra)
                Type.NEW_DOCUMENT -> makeNewDocumentIntent()
                else -> Intent(this, StartActivity::class.java)
            }

            showNotification(intentToOpen, text, pushTitle)
        }
    }

    private fun showNotification(intentToOpen: Intent, text: String, pushTitle: String) {
        // From Android 12 (S) every PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there; FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the
        // new extras.
        val pendingFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT

        // With the request code fixed at 0, PendingIntents are told apart by Intent.filterEquals,
        // which compares the action but not the extras. For this reason builders that carry an id
        // put the type text and the id into the action. Two pushes with the same type and id share
        // one PendingIntent, and the later push's extras replace the earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intentToOpen, pendingFlags
        )

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id must equal the one registered below; from Android 8 a notification posted
        // to a channel that does not exist is not shown. setAutoCancel removes the notification
        // once it is tapped.
        var notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
            this, "ru.velrefen.gcexpert.android"
        )
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_default_service)
            .setContentTitle(pushTitle)
            .setColorized(true)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)

        // Dark theme on the "expert" flavour gets a tinted notification
        if (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES && resources?.getString(R.string.flavour_domnaefremova) == "expert") {
            // Only the dark-mode expert case sets an accent colour; in all other cases the system
            // default is kept.
            notificationBuilder = notificationBuilder.setColor(
                ContextCompat.getColor(
                    this,
                    R.color.basic_bg_foreground
                )
            )
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android 8 (O). Creating a channel whose id already exists
        // leaves its importance and the user's settings unchanged, so repeating this call on every
        // push does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "ru.velrefen.gcexpert.android",
                "expert Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Each push gets an id from a Random seeded with the current time, so notifications
        // normally stack instead of replacing each other. Two pushes handled in the same
        // millisecond get the same seed, and therefore the same id, so the second replaces the
        // first.
        notificationManager.notify(Random(System.currentTimeMillis()).nextInt(), notificationBuilder.build())
    }

    /**
     * Opens the request-info screen for a ticket; it differs from makeTicketMessageIntent only in
     * the type text and the tab value, 0 here and 1 there.
     */
    private fun makeTicketIntent(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.TICKET}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.TICKET.toString())
            putExtra(
                MainActivity.SCREEN_NAVIGATION_EXTRA,
                PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
            )
            putExtra(MainActivity.TAB_NAVIGATION_EXTRA, 0)
            // toLong accepts only a decimal long; any other text, including "null", throws
            // NumberFormatException, which propagates out of onMessageReceived.
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makeTicketMessageIntent(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.TICKET_MESSAGE}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.TICKET_MESSAGE.toString())
            putExtra(
                MainActivity.SCREEN_NAVIGATION_EXTRA,
                PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
            )
            putExtra(MainActivity.TAB_NAVIGATION_EXTRA, 1)
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * The uuid is stored under a literal key string rather than a MainActivity constant, so the
     * reader must use the same text. A missing uuid is stored as the text "null", because toString
     * on a null String? yields "null". The tab value 232 is passed through as it stands.
     */
    private fun makeNewsIntent(entityIdExtra: String, entityUuidExtra: String?): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.NEWS}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.NEWS.toString())
            putExtra(
                MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA,
                NavigationSections.DASHBOARD.ordinal
            )
            putExtra(MainActivity.TAB_NAVIGATION_EXTRA, 232)
            // This compares against the text "null", not a Kotlin null: a missing id has already
            // become "0" and is still put as 0.
            if (entityIdExtra != "null")
                putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            putExtra("MainActivity.ENTITY_UUID_TO_OPEN_EXTRA", entityUuidExtra.toString())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Same shape as makeNewsIntent but with tab value 235 and no "null" guard, so an id of "null"
     * throws from toLong here.
     */
    private fun makeNewsCommentIntent(entityIdExtra: String, entityUuidExtra: String?): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.NEWS_COMMENT}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.NEWS_COMMENT.toString())
            putExtra(
                MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA,
                NavigationSections.DASHBOARD.ordinal
            )
            putExtra(MainActivity.TAB_NAVIGATION_EXTRA, 235)
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            putExtra("MainActivity.ENTITY_UUID_TO_OPEN_EXTRA", entityUuidExtra.toString())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Targets the Bills section, its BILLS tab and the invoice inner section, and passes the bill
     * id.
     */
    private fun makeBillIntent(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.BILL}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.BILL.toString())
            putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.BILLS.ordinal)
            putExtra(
                MainActivity.TAB_NAVIGATION_EXTRA,
                BillsTabFragment.Tabs.BILLS.ordinal
            )
            putExtra(
                MainActivity.INNER_SECTION_NAVIGATION_EXTRA,
                MainActivity.INNER_SECTION_INVOICE
            )
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Takes no id, so the action is the type text alone and every BILLS push shares one
     * PendingIntent; any entity id in the push is ignored.
     */
    private fun makeBillsIntent(): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = Type.BILLS.toString()
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.BILLS.toString())
            putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.BILLS.ordinal)
            putExtra(
                MainActivity.TAB_NAVIGATION_EXTRA,
                BillsTabFragment.Tabs.BILLS.ordinal
            )
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * The utilities and repairs builders differ only in the PaymentInfo.Type ordinal placed in the
     * inner-section extra; both open the SUMMARY tab of the Bills section. Because ordinals are
     * sent, reordering these enums changes which screen a push opens.
     */
    private fun makePersonalAccountUtilitiesIntent(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.PERSONAL_ACCOUNT_UTILITIES}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.PERSONAL_ACCOUNT_UTILITIES.toString())
            putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.BILLS.ordinal)
            putExtra(
                MainActivity.TAB_NAVIGATION_EXTRA,
                BillsTabFragment.Tabs.SUMMARY.ordinal
            )
            putExtra(
                MainActivity.INNER_SECTION_NAVIGATION_EXTRA,
                PaymentInfo.Type.UTILITIES.ordinal
            )
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makePersonalAccountRepairsIntent(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.PERSONAL_ACCOUNT_REPAIRS}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.PERSONAL_ACCOUNT_REPAIRS.toString())
            putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.BILLS.ordinal)
            putExtra(
                MainActivity.TAB_NAVIGATION_EXTRA,
                BillsTabFragment.Tabs.SUMMARY.ordinal
            )
            putExtra(
                MainActivity.INNER_SECTION_NAVIGATION_EXTRA,
                PaymentInfo.Type.REPAIR.ordinal
            )
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Targets the counters section with the meter id and sets no tab extra; makeMetersFirstDate
     * matches it except for the type text.
     */
    private fun makeMetersConfigurationItemIntent(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.METERS_CONFIGURATION_ITEM}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.METERS_CONFIGURATION_ITEM.toString())
            putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.COUNTERS.ordinal)
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    private fun makeMetersFirstDate(entityIdExtra: String): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = "${Type.METER_VALUE_FIRST_DATE}$entityIdExtra"
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.METER_VALUE_FIRST_DATE.toString())
            putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.COUNTERS.ordinal)
            putExtra(MainActivity.ENTITY_ID_TO_OPEN_EXTRA, entityIdExtra.toLong())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Ignores the push's id; targets the dashboard with tab value 547, and the action is the type
     * text alone, so all such pushes share one PendingIntent.
     */
    private fun makeNewDocumentIntent(): Intent {
        return Intent(this, StartActivity::class.java).apply {
            action = Type.NEW_DOCUMENT.toString()
            putExtra(MainActivity.OPEN_FROM_PUSH_EXTRA, true)
            putExtra(PUSH_TYPE, Type.NEW_DOCUMENT.toString())
            putExtra(
                MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA,
                NavigationSections.DASHBOARD.ordinal
            )
            putExtra(MainActivity.TAB_NAVIGATION_EXTRA, 547)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
