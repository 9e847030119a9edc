/*
 * Answers account requests from the in-memory seed, looking addresses and accounts up only among
 * the items in the signed-in tenant's _items. Payment, turnover and receipt lists keep the rows
 * whose _account matches the path's account, and whose _type matches paymentType when one is
 * given, and these lists are paged. Auto payment start and stop change the stored status in place,
 * so later reads see the change.
 */
package ru.velrefen.stubs

import com.google.gson.JsonObject

/** Backend stand-in, tenant instance: addresses (configuration items), personal accounts, their payments and bills, auto payments, tariffs. */
internal fun Backend.accountRoutes() {
    fun ApiCall.ofAccount(name: String): List<JsonObject> {
        val account = account(id("personalAccountId"))
        return rows(name).filter { it.l("_account") == account.l("id") && (q("paymentType") == null || it.s("_type") == q("paymentType")) }
    }
    fun ApiCall.autoPayment(id: Long) = itemsOf(tenant).mapNotNull { it.o("personalAccount") }
        .flatMap { listOfNotNull(it.o("autoPaymentUtilities"), it.o("autoPaymentRepair")) }.find { it.l("id") == id }
        ?: fail(404, "Автоплатёж не найден")

    on("GET api/configuration-items/list") { obj("items" to itemsOf(tenant).map(::view)) }
    on("GET api/configuration-items") {
        obj("basicConfigurationItem" to itemsOf(tenant).find { it.l("id") == tenant.l("_basicItem") }?.let(::view), "items" to itemsOf(tenant).map(::view))
    }
    on("GET api/debts") { debts(tenant) }
    on("GET api/debts/new") { debts(tenant) }
    on("PUT api/personal-accounts/{personalAccountId}/receipt-by-mail") {
        val account = account(id("personalAccountId"))
        account["receiveReceiptByMail"] = json.b("receiveReceiptByMail")
        json.s("email")?.let { account["receiptsEmail"] = it }
        null
    }
    on("GET api/configuration-items/{configurationItemId}/payment-statistics") { obj("personalAccount" to item(id("configurationItemId")).o("personalAccount")) }
    on("GET api/personal-accounts/{personalAccountId}/payments") { page(ofAccount("payments")) }
    on("GET api/personal-accounts/{personalAccountId}/operation-history") { page(ofAccount("turnovers")) }
    on("GET api/personal-accounts/{personalAccountId}/receipts") { page(ofAccount("receipts")) }
    on("GET api/personal-accounts/{personalAccountId}/payment-details") {
        // The latest billed month up to the asked date.
        val month = q("date").orEmpty().take(7)
        ofAccount("details").filter { it.s("date").orEmpty().take(7) <= month }.maxByOrNull { it.s("date").orEmpty() } ?: fail(404, "Начислений нет")
    }
    on("POST api/auto-payments/start") {
        autoPayment(json.l("id")).also { payment -> payment["status"] = "ON"; json.s("email")?.let { payment["email"] = it } }
    }
    on("POST api/auto-payments/stop") { autoPayment(json.l("id")).also { it["status"] = "OFF" } }
    on("GET api/tariffs") { rows("tariffs") }
    on("GET api/tariffs/description") {
        val tariff = rows("tariffs").find { it.s("service") == q("service") } ?: fail(404, "Тариф не найден")
        obj("service" to tariff.s("service"), "description" to tariff.s("_description"))
    }
    on("GET api/invoices/{invoiceId}") { invoice(id("invoiceId")) }
    on("GET api/notifications/debts") {
        val accounts = itemsOf(tenant).mapNotNull { it.o("personalAccount") }
        val items = itemsOf(tenant).map { it.l("id") }
        val requests = requests().map { it.l("id") }
        obj("utilities" to accounts.count { it.d("utilitiesBalance") < 0 }, "repairs" to accounts.count { it.d("repairsBalance") < 0 },
            "invoices" to rows("invoices").count { (it.l("_item") in items || it.l("_request") in requests) && it.s("status") == "NOT_PAID" })
    }
}

/** A negative balance is a debt. */
internal fun debts(tenant: JsonObject) = itemsOf(tenant).flatMap { item ->
    val account = item.o("personalAccount") ?: return@flatMap emptyList()
    listOf("UTILITIES" to "utilitiesBalance", "REPAIR" to "repairsBalance").filter { account.d(it.second) < 0 }.map { (type, key) ->
        obj("configurationItemId" to item.l("id"), "address" to location(item), "serviceType" to type, "sum" to -account.d(key))
    }
}

/** The item as sent, with the count of its meters that have no value this month. */
internal fun view(item: JsonObject) = item.deepCopy().also { copy ->
    copy["metersWithoutValuesCount"] = rows("meters").count { it.l("_item") == item.l("id") && !sentThisMonth(it) }
}
