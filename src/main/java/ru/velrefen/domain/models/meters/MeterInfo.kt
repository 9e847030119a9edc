/*
 * Pairs a meter with its value-sending state. The defaults give an empty meter with sending not
 * allowed, and isValueSentForCurrentPeriod can be null as well as false.
 */
package ru.velrefen.domain.models.meters

data class MeterInfo(
    val meter: Meter = Meter(),
    val valueSendInfo: ValueSendInfo = ValueSendInfo(),
) {
    /**
     * Whether a value may be sent now, and whether one was sent this period.
     */
    data class ValueSendInfo(
        val isAbleToSendMeterValues: Boolean = false,
        val isValueSentForCurrentPeriod: Boolean? = null,
        val isInAllowedPeriod: Boolean = false,
        val meterIndicationDate: MeterIndicationDate? = null,
    )
}
