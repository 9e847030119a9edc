/*
 * Marks an empty payments row for one payment service type.
 */
package ru.velrefen.domain.models.adapter_items

import ru.velrefen.domain.models.PaymentInfo

class NoPayments(val serviceType: PaymentInfo.Type)
