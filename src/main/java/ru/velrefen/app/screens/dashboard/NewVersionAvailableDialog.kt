/*
 * Builds an alert with a single button whose only action opens the store link in whatever app
 * handles the view intent. It then notifies the activity if that activity listens for dialog
 * answers.
 */
package ru.velrefen.app.screens.dashboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedDialog

/**
 * Tells that a newer app version is required. Its button opens the store link and, if the activity
 * is a YesNoExtendedDialog.ActionListener, reports the request code as a yes.
 */
object NewVersionAvailableDialog {

    @JvmStatic
    fun open(activity: Activity, linkToStore: String, requestCode: Int) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.new_version_title)
            .setMessage(R.string.new_version_message)
            .setPositiveButton(R.string.new_version_update) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkToStore)))
                (activity as? YesNoExtendedDialog.ActionListener)?.onYesClicked(requestCode)
            }
            .show()
    }
}
