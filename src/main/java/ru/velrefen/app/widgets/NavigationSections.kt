/*
 * Three values; ordinals 0, 1 and 2 stand for these sections.
 */
package ru.velrefen.app.widgets

/**
 * Bottom sections of the main screen; the ordinal travels in intent extras, so the order is fixed.
 */
enum class NavigationSections {
    DASHBOARD,
    BILLS,
    COUNTERS
}
