/*
 * Marks the header row of invoice details and carries no data.
 */
package ru.velrefen.domain.models.adapter_items

class InvoiceDetailsHeader
