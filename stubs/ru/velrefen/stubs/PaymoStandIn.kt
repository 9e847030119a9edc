package ru.velrefen.stubs

/*
 * STAND-IN for the payment terminal: the payment widget and Google Pay. No money moves and no
 * answer changes an invoice: every invoice stays as it is (unpaid), and only a test's own call,
 * Backend.markPaid(invoiceId), marks one paid. orderId is the invoice id.
 */
internal fun Backend.paymoRoutes() {
    fun terminal() = settings("paymo").let { obj("terminalKey" to it.s("terminalKey"), "commission" to it.d("commissionPercent")) }

    on("GET api/paymo/hcs/{orderId}") { invoice(id("orderId")); terminal() }
    on("GET api/paymo/repair/{requestId}") { request(id("requestId")); terminal() }
    // Also opened without a token, at the URL the router gives for a bill number.
    on("POST api/paymo/widget", Auth.NONE) {
        val invoice = rows("invoices").find { it.l("id") == json.l("orderId") } ?: fail(404, "Счёт не найден")
        html("<h3>Оплата счёта № ${invoice.s("billNumber")}</h3><p>Сумма: ${json.d("sum")} ₽</p>" +
            "<p>Заглушка платёжного виджета: оплата не проводится, статус счёта: ${invoice.s("status")}.</p>")
    }
    on("POST api/paymo/google-pay") { obj("status" to invoice(json.l("orderId")).s("status"), "redirectUrl" to null) }
    on("POST api/paymo/google-pay/non-tokenized") { obj("status" to invoice(json.l("orderId")).s("status"), "redirectUrl" to null) }
    on("GET api/paymo/commission") {
        invoice(q("orderId")?.toLongOrNull() ?: 0)
        Math.round(q("sum").orEmpty().toDouble() * settings("paymo").d("commissionPercent")) / 100.0
    }
}
