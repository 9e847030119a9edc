package ru.velrefen.stubs

import com.google.gson.JsonObject

/** Backend stand-in, tenant instance: meters of the tenant's addresses; their values are kept newest first in "_values". */
internal fun Backend.meterRoutes() {
    fun ApiCall.meter(id: Long, status: Int = 404) =
        rows("meters").find { meter -> meter.l("id") == id && itemsOf(tenant).any { it.l("id") == meter.l("_item") } }
            ?: fail(status, "Счётчик не найден")

    on("GET api/meters/configuration-items") { obj("items" to itemsOf(tenant).filter { item -> rows("meters").any { it.l("_item") == item.l("id") } }.map(::view)) }
    on("GET api/configuration-items/{itemId}/meters") {
        val item = item(id("itemId"))
        rows("meters").filter { it.l("_item") == item.l("id") && (qs("meterTypes").isEmpty() || it.o("meterType")?.s("key") in qs("meterTypes")) }.map {
            obj("meter" to meterView(it), "valueSendInfo" to obj("isAbleToSendMeterValues" to inPeriod(item), "isValueSentForCurrentPeriod" to sentThisMonth(it),
                "isInAllowedPeriod" to inPeriod(item), "meterIndicationDate" to item.o("meterIndicationDate")))
        }
    }
    on("GET api/meters/{meterId}/values") { page(meter(id("meterId")).list("_values")) }
    // The app reads this call's refusals as plain text, the server's explanation alone.
    on("POST api/meters/{meterId}/values") {
        try {
            val meter = meter(id("meterId"))
            if (q("checkValuesRestrictions") == "true") {
                if (!inPeriod(rows("items").first { it.l("id") == meter.l("_item") })) fail(400, "Показания сейчас не принимаются")
                if (json.d("value") < (meter.list("_values").firstOrNull()?.d("value") ?: 0.0)) fail(400, "Показание меньше предыдущего")
            }
            addValue(meter, json.d("value"), json.s("date") ?: today().toString())
            null
        } catch (refusal: Fail) {
            Reply(refusal.status, "text/plain; charset=utf-8", refusal.message.orEmpty().toByteArray())
        }
    }
    // A meter is stored only once all of it is accepted.
    on("POST api/meters") {
        val item = item(json.l("configurationItemId"), 403)
        val meter = obj("id" to nextId("meters"), "number" to json.s("number"), "name" to json.s("name"), "_item" to item.l("id"))
        setType(meter, json.s("meterType"))
        json.get("value")?.takeUnless { it.isJsonNull }?.let { addValue(meter, it.asDouble, today().toString()) }
        meterView(insert("meters", meter))
    }
    on("PUT api/meters/{id}") {
        val meter = meter(id("id"), 403)
        json.s("meterType")?.let { setType(meter, it) }
        listOf("name", "number").forEach { key -> json.s(key)?.let { meter[key] = it } }
        meterView(meter)
    }
    on("DELETE api/meters/{id}") { table("meters").remove(meter(id("id"), 403)); null }
}

private fun setType(meter: JsonObject, key: String?) {
    val type = settings("meterTypes").o(key.orEmpty()) ?: fail(400, "Неизвестный тип счётчика")
    meter["meterType"] = obj("key" to key, "name" to type.s("name"))
    meter["unit"] = type.s("unit")
}

private fun addValue(meter: JsonObject, value: Double, date: String) {
    val id = (rows("meters").flatMap { it.list("_values") }.maxOfOrNull { it.l("id") } ?: 0) + 1
    meter["_values"] = listOf(obj("id" to id, "value" to value, "date" to date)) + meter.list("_values")
}

private fun meterView(meter: JsonObject) = meter.deepCopy().also { copy ->
    meter.list("_values").firstOrNull()?.let { copy["lastValue"] = it.d("value"); copy["lastValueDate"] = it.s("date") }
}

private fun inPeriod(item: JsonObject) = item.o("meterIndicationDate")?.let { today().dayOfMonth.toLong() in it.l("from")..it.l("to") } ?: true

internal fun sentThisMonth(meter: JsonObject) = meter.list("_values").firstOrNull()?.s("date").orEmpty().startsWith(today().toString().take(7))
