/*
 * All StateSaver instances on one FragmentManager share one HashMap, held by a single fragment,
 * whatever their T, so keys must differ between users.
 */
package ru.velrefen.app.screens._base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps values across activity recreation in a retained headless fragment of the given
 * FragmentManager. Values live as long as that fragment, so they are gone once the activity finishes.
 */
class StateSaver<T>(fragmentManager: FragmentManager) {

    /**
     * commitNow adds the fragment at once, so the next StateSaver made on this manager finds it by
     * tag instead of adding a second one.
     */
    private val holder: HolderFragment = fragmentManager.findFragmentByTag(TAG) as HolderFragment?
        ?: HolderFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }

    @Suppress("UNCHECKED_CAST")
    fun get(key: String): T? = holder.values[key] as T?

    fun put(key: String, value: T?) {
        holder.values[key] = value
    }

    class HolderFragment : Fragment() {
        val values = HashMap<String, Any?>()

        init {
            @Suppress("DEPRECATION")
            retainInstance = true
        }
    }

    private companion object {
        val TAG: String = StateSaver::class.java.name
    }
}
