/*
 * Hosts one fragment per NavigationSections value and builds the bottom menu in code, with each
 * item's id and order equal to the section's ordinal. The launch extras pick the first section
 * along with its inner tab and entity; later menu taps rebuild a section with empty extras. The
 * section is shown and an entity opened only on a fresh start, because after recreation the
 * fragment manager restores the fragment on its own.
 */
package ru.velrefen.app.screens.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.app.screens.bills.BillsTabFragment
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity
import ru.velrefen.app.screens.meters.list.MetersFragment
import ru.velrefen.app.widgets.NavigationSections

/**
 * The main screen: one fragment per bottom section. Extras of a push (see NotificationMessagingService)
 * choose the section, the tab inside it and the entity to open.
 */
class MainActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        // A missing extra gives ordinal 0; a number outside the enum's range throws here.
        val section = NavigationSections.values()[extras.getInt(BOTTOM_SECTION_NAVIGATION_EXTRA, 0)]
        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        NavigationSections.values().forEach {
            navigation.menu.add(0, it.ordinal, it.ordinal, sectionTitle(it))
        }
        navigation.menu.findItem(section.ordinal).isChecked = true
        navigation.setOnItemSelectedListener {
            // Item ids are ordinals, so this maps back to the tapped section. The empty Bundle
            // means no tab, inner section or entity carries over.
            showSection(NavigationSections.values()[it.itemId], Bundle())
            true
        }
        if (savedInstanceState == null) {
            showSection(section, extras)
            openEntity(section, extras)
        }
    }

    private fun sectionTitle(section: NavigationSections): Int = when (section) {
        NavigationSections.DASHBOARD -> R.string.section_dashboard
        NavigationSections.BILLS -> R.string.section_bills
        NavigationSections.COUNTERS -> R.string.section_counters
    }

    private fun showSection(section: NavigationSections, extras: Bundle) {
        val fragment = when (section) {
            NavigationSections.DASHBOARD -> Fragment()
            // Without extras, the bills fragment gets tab 0, inner section -1 and entity id 0,
            // which are the Bundle defaults.
            NavigationSections.BILLS -> BillsTabFragment.newInstance(
                extras.getInt(TAB_NAVIGATION_EXTRA, 0),
                extras.getInt(INNER_SECTION_NAVIGATION_EXTRA, -1),
                extras.getLong(ENTITY_ID_TO_OPEN_EXTRA)
            )
            // Unlike bills, counters get null when no entity id was sent, so an absent id and an
            // id of 0 stay distinct.
            NavigationSections.COUNTERS -> MetersFragment.newInstance(
                if (extras.containsKey(ENTITY_ID_TO_OPEN_EXTRA)) extras.getLong(ENTITY_ID_TO_OPEN_EXTRA) else null
            )
        }
        // replace drops the current fragment without a back stack entry, so back leaves the
        // activity instead of returning to a previous section.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
    }

    /**
     * A ticket opens over the section, an invoice in its own screen; the address payments of a push are
     * opened by BillsTabFragment once it has the addresses.
     */
    private fun openEntity(section: NavigationSections, extras: Bundle) {
        val entityId = extras.getLong(ENTITY_ID_TO_OPEN_EXTRA)
        // A request-info screen replaces the section fragment with a back stack entry, so back
        // returns to the section just shown.
        if (extras.getInt(SCREEN_NAVIGATION_EXTRA, -1) == PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, PlaceholderFragment.newInstance(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, entityId))
                .addToBackStack(null)
                .commit()
        } else if (section == NavigationSections.BILLS && extras.getInt(INNER_SECTION_NAVIGATION_EXTRA, -1) == INNER_SECTION_INVOICE) {
            startActivity(Intent(this, InvoiceInfoActivity::class.java)
                .putExtra(InvoiceInfoActivity.EXTRA_INVOICE_ID, entityId)
                .putExtra(OPEN_FROM_PUSH_EXTRA, extras.getBoolean(OPEN_FROM_PUSH_EXTRA)))
        }
    }

    companion object {
        const val OPEN_FROM_PUSH_EXTRA = "MainActivity.OPEN_FROM_PUSH_EXTRA"
        const val SCREEN_NAVIGATION_EXTRA = "MainActivity.SCREEN_NAVIGATION_EXTRA"
        const val TAB_NAVIGATION_EXTRA = "MainActivity.TAB_NAVIGATION_EXTRA"
        const val BOTTOM_SECTION_NAVIGATION_EXTRA = "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA"
        const val INNER_SECTION_NAVIGATION_EXTRA = "MainActivity.INNER_SECTION_NAVIGATION_EXTRA"
        const val ENTITY_ID_TO_OPEN_EXTRA = "MainActivity.ENTITY_ID_TO_OPEN_EXTRA"

        /** The inner section a bill push sends: its entity is an invoice id. */
        const val INNER_SECTION_INVOICE = 546

        @JvmStatic
        fun openWithoutAnimation(context: Context, bundle: Bundle?) {
            // A null bundle starts the activity with no extras: section 0 is shown and nothing is
            // opened.
            context.startActivity(Intent(context, MainActivity::class.java)
                .putExtras(bundle ?: Bundle())
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        }
    }
}
