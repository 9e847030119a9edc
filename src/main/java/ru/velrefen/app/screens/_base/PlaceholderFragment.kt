package ru.velrefen.app.screens._base

import androidx.fragment.app.Fragment

class PlaceholderFragment : Fragment() {

    /**
     * Screens opened inside the main screen; the ordinal travels in intent extras, so the order is fixed.
     */
    enum class NavigationFragmentScreen {
        FRAGMENT_REQUEST_INFO
    }
}
