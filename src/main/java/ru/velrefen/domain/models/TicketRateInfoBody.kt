/*
 * Holds one flag telling whether ticket rating is enabled.
 */
package ru.velrefen.domain.models

data class TicketRateInfoBody(val enabled: Boolean)
