/*
 * open stores every value in the fragment's arguments and shows the dialog; onCreateDialog
 * rebuilds the alert from those arguments each time, so a dialog recreated by the FragmentManager
 * keeps its texts and request code.
 */
package ru.velrefen.app.screens._base.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Icon, title, message and a yes and a no button; without a yes text only the no button shows.
 * The host activity hears the answer, with the request code, if it is an ActionListener.
 */
class YesNoExtendedDialog : DialogFragment() {

    interface ActionListener {
        fun onYesClicked(requestCode: Int)
        fun onNoClicked(requestCode: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The request code lets one activity tell apart several dialogs it opened.
        val requestCode = args.getInt(ARG_REQUEST_CODE)
        val builder = AlertDialog.Builder(requireContext())
            .setIcon(args.getInt(ARG_ICON))
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setNegativeButton(args.getString(ARG_NO_TEXT)) { _, _ -> listener()?.onNoClicked(requestCode) }
        // A null yes text leaves the alert without a positive button.
        args.getString(ARG_YES_TEXT)?.let { yesText ->
            builder.setPositiveButton(yesText) { _, _ -> listener()?.onYesClicked(requestCode) }
        }
        return builder.create()
    }

    /**
     * Looked up at click time, so an activity recreated while the dialog is open still gets the
     * answer; a host that is not an ActionListener gets nothing and the dialog just closes.
     */
    private fun listener() = activity as? ActionListener

    companion object {
        private const val ARG_ICON = "icon"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_YES_TEXT = "yesText"
        private const val ARG_NO_TEXT = "noText"
        private const val ARG_REQUEST_CODE = "requestCode"

        @JvmStatic
        fun open(
            fragmentManager: FragmentManager,
            @DrawableRes icon: Int,
            title: String,
            message: String,
            yesText: String?,
            noText: String,
            requestCode: Int
        ) {
            YesNoExtendedDialog().apply {
                arguments = bundleOf(
                    ARG_ICON to icon, ARG_TITLE to title, ARG_MESSAGE to message,
                    ARG_YES_TEXT to yesText, ARG_NO_TEXT to noText, ARG_REQUEST_CODE to requestCode
                )
            }.show(fragmentManager, YesNoExtendedDialog::class.java.name)
        }
    }
}
