/*
 * Defines the tabs of the meters screen as a fixed list built in code, each tab with a string
 * resource and the meter type keys it shows. countExpectNewValue is mutable so the screen can
 * store a count for each tab.
 */
package ru.velrefen.domain.models.meters

import androidx.annotation.StringRes
import ru.velrefen.R

/**
 * A tab of the meters screen. id 0 shows every meter and has no types; the others show the meters
 * whose type key is in types.
 */
data class MeterTypeListItem(
    val id: Int,
    @StringRes val nameResId: Int,
    val types: List<String>,
    var countExpectNewValue: Int = 0,
) {
    /**
     * Ids run from 0 to 5 in the order the list is built, and each non-empty types list holds
     * exactly one key.
     */
    companion object {

        /**
         * A new list on each read, as its items' counts are changed by the screen.
         */
        val meterTypeList: List<MeterTypeListItem>
            get() = listOf(
                MeterTypeListItem(0, R.string.meter_type_all, emptyList()),
                MeterTypeListItem(1, R.string.meter_type_cold_water, listOf("COLD_WATER")),
                MeterTypeListItem(2, R.string.meter_type_hot_water, listOf("HOT_WATER")),
                MeterTypeListItem(3, R.string.meter_type_electricity, listOf("ELECTRICITY")),
                MeterTypeListItem(4, R.string.meter_type_heating, listOf("HEATING")),
                MeterTypeListItem(5, R.string.meter_type_gas, listOf("GAS")),
            )
    }
}
