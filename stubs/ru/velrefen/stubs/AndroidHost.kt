/*
 * main passes its arguments to HostRun through the host.args system property, because JUnitCore
 * creates the test class itself, and it exits with 0 only when the run succeeds. HostRun starts
 * the backend and opens an activity. It then keeps following the next activity that the current
 * activity's shadow or the application's shadow records as started, until neither has one.
 */
package ru.velrefen.stubs

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.request.LoginRequest
import ru.velrefen.notifications.fcm.NotificationMessagingService
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Stand-in for an Android device and for Firebase's push delivery: runs the app in Robolectric against
 * the backend stand-in (Backend). With no arguments it launches the manifest's launcher activity as
 * Android does, lets StartActivity's delay pass, follows the screens the app opens and prints the one
 * reached with its texts. With "push|TYPE|ENTITY_ID|TITLE|BODY" it signs the seed tenant in, hands the
 * service a RemoteMessage built as Firebase builds one, prints the notification posted and follows its tap.
 */
object AndroidHost {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("host.args", args.joinToString("|"))
        val result = JUnitCore().run(HostRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class HostRun {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun run() {
        Backend.start()
        RetrofitManager.initRetrofit()
        val args = System.getProperty("host.args").orEmpty().split("|").filter { it.isNotEmpty() }
        val intent = if (args.firstOrNull() == "push") push(args) else
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity = open(intent)
        while (true) {
            val next = shadowOf(activity).nextStartedActivity
                ?: shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
                ?: break
            activity = open(next)
        }
        println("Screen: ${activity.javaClass.simpleName}")
        (activity as? AppCompatActivity)?.supportActionBar?.title?.let { println("Title: $it") }
        texts(activity.window.decorView).forEach { println("  $it") }
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.let { dialog ->
            println("Dialog:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }

    private fun push(args: List<String>): Intent {
        val repository = LocalRepository.getInstance()
        repository.setEndpoint(Backend.instanceUrl)
        RetrofitManager.initRetrofit()
        var token: String? = null
        LoginModel.login(LoginRequest("+79001112233", null, "qwerty1", null), { token = it!!.token }, { error(it.message.orEmpty()) })
        settle { token != null }
        repository.setRegistered("+79001112233", token)
        val message = RemoteMessage.Builder("host@fcm.googleapis.com").setData(mapOf(
            "type" to args.getOrElse(1) { "" }, "entityId" to args.getOrElse(2) { "0" },
            "gcm.n.e" to "1", "gcm.n.title" to args.getOrElse(3) { "" }, "gcm.n.body" to args.getOrElse(4) { "" })).build()
        Robolectric.setupService(NotificationMessagingService::class.java).onMessageReceived(message)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val shown = shadowOf(notification)
        println("Notification: ${shown.contentTitle} / ${shown.contentText}")
        return shadowOf(notification.contentIntent).savedIntent.also { println("Tap opens: ${it.component?.shortClassName} ${it.extras?.keySet()?.associateWith { k -> it.extras!!.get(k) }}") }
    }

    private fun open(intent: Intent): Activity {
        println("Opens: ${intent.component!!.shortClassName}")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // idleFor moves Robolectric's main looper clock 1.2 seconds ahead without any real
        // waiting, so posts delayed by up to that long run now instead of after a real delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        settle { false }
        return activity
    }

    /** Runs the main looper, where network answers arrive, until the condition holds or two seconds pass. */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 2000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
