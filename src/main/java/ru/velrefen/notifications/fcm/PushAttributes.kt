/*
 * Lists the push types as an enum nested in a holder object, with UNDEFINED last after the eleven
 * named types.
 */
package ru.velrefen.notifications.fcm

object PushAttributes {

    /**
     * The names equal the push's "type" value.
     */
    enum class Type {
        TICKET,
        TICKET_MESSAGE,
        NEWS,
        NEWS_COMMENT,
        BILL,
        BILLS,
        PERSONAL_ACCOUNT_UTILITIES,
        PERSONAL_ACCOUNT_REPAIRS,
        METERS_CONFIGURATION_ITEM,
        METER_VALUE_FIRST_DATE,
        NEW_DOCUMENT,
        UNDEFINED
    }
}
