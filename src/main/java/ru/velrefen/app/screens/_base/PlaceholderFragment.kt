/*
 * Builds one embedded screen from its arguments: newInstance stores the screen's ordinal and an
 * entity id, and onCreateView maps the ordinal back to the enum and inflates the matching view.
 * For request info the view shows progress until RequestModel answers, then fills the fields or
 * shows the error dialog.
 */
package ru.velrefen.app.screens._base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.velrefen.R
import ru.velrefen.data.models.RequestModel
import ru.velrefen.databinding.FragmentRequestInfoBinding

/**
 * A screen opened inside the main screen for one entity, chosen by NavigationFragmentScreen.
 */
class PlaceholderFragment : Fragment() {

    /**
     * Screens opened inside the main screen; the ordinal travels in intent extras, so the order is fixed.
     */
    enum class NavigationFragmentScreen {
        FRAGMENT_REQUEST_INFO
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getLong answers 0 when the key is missing; requireArguments() throws
        // IllegalStateException when no arguments were set.
        val entityId = requireArguments().getLong(ARG_ENTITY_ID)
        // An ordinal beyond the enum throws ArrayIndexOutOfBoundsException; the when has no else,
        // so a new enum constant needs its own branch here.
        return when (NavigationFragmentScreen.values()[requireArguments().getInt(ARG_SCREEN)]) {
            NavigationFragmentScreen.FRAGMENT_REQUEST_INFO -> showRequestInfo(inflater, container, entityId)
        }
    }

    private fun showRequestInfo(inflater: LayoutInflater, container: ViewGroup?, requestId: Long): View {
        val binding = FragmentRequestInfoBinding.inflate(inflater, container, false)
        RequestModel().getRequestInfo(requestId, { request ->
            binding.progress.visibility = View.GONE
            binding.requestNumber.text = binding.root.context.getString(R.string.number_sign) + request.number
            binding.requestStatus.text = request.status
            // TextView.setText(null) shows an empty field, so a request without a service leaves
            // that line blank.
            binding.requestService.text = request.service?.name
            binding.requestAddress.text = request.address
            binding.requestDescription.text = request.description
        }, { error ->
            binding.progress.visibility = View.GONE
            // activity is null once the fragment is detached, and then the error is dropped
            // without a dialog.
            activity?.let { AppActivity.showIconMessage(it, error.title, error.message) }
        })
        return binding.root
    }

    companion object {
        private const val ARG_SCREEN = "ARG_SCREEN"
        private const val ARG_ENTITY_ID = "ARG_ENTITY_ID"

        /**
         * Use this rather than the constructor: onCreateView requires both arguments it stores.
         */
        fun newInstance(screen: NavigationFragmentScreen, entityId: Long) = PlaceholderFragment().apply {
            arguments = bundleOf(ARG_SCREEN to screen.ordinal, ARG_ENTITY_ID to entityId)
        }
    }
}
