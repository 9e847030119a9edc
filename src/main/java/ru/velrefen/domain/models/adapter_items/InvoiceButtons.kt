/*
 * Wraps an invoice as the buttons row of a list.
 */
package ru.velrefen.domain.models.adapter_items

import ru.velrefen.domain.models.Invoice

class InvoiceButtons(val invoice: Invoice)
