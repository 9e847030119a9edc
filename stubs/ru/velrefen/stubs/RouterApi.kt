package ru.velrefen.stubs

import com.google.gson.JsonObject

/** Backend stand-in for the company's router: finds the instance (always this server's /api/) by phone, brand or address. */
internal fun Backend.routerRoutes() {
    fun ApiCall.brand(secretRequired: Boolean) {
        val brand = rows("brands").find { it.s("name") == q("brandName") }
        if (q("brandName") != null && brand == null) fail(404, "Бренд не найден")
        if (secretRequired && brand?.s("secretKey") != q("secretKey")) fail(401, "Неверный ключ")
    }
    fun instance() = obj("url" to instanceUrl, "name" to Backend.db.s("instanceName"))
    fun ApiCall.matching(key: String) = rows("items").mapNotNull { it.s(key) }.distinct().filter { contains(it, q("query")) }

    on("GET router/instances/by-address", Auth.NONE) {
        brand(false)
        if (rows("items").none { matches(it, q("city"), q("street"), q("house"), q("housing"), null) }) fail(404, "Адрес не обслуживается")
        instance()
    }
    on("GET router/instances/by-brand", Auth.NONE) { brand(true); instance() }
    on("GET router/instances/by-phone", Auth.NONE) {
        brand(false)
        tenantByPhone(q("phone")) ?: fail(404, "Пользователь с таким телефоном не найден")
        listOf(instance())
    }
    on("GET router/instances", Auth.NONE) { listOf(instance()) }
    on("GET router/registration/settings", Auth.NONE) { brand(true); settings("registrationSettings") }
    on("GET router/registration/addresses", Auth.NONE) { brand(true); page(rows("items")) }
    on("GET router/addresses/suggestions", Auth.NONE) {
        if (q("secretKey") != Backend.db.s("suggestionsKey")) fail(401, "Неверный ключ")
        val words = q("query").orEmpty().split(Regex("[\\s,.]+")).filter { it.isNotEmpty() }
        obj("suggestions" to rows("items").mapNotNull { location(it) }.distinct().filter { address -> words.all { contains(address, it) } }.take(int("count")))
    }
    on("GET router/addresses/streets", Auth.NONE) { matching("_street") }
    on("GET router/addresses/cities", Auth.NONE) { matching("_city") }
    on("GET router/paymo/unauthorized-widget-url", Auth.NONE) {
        rows("invoices").find { it.s("billNumber") == q("code") } ?: fail(404, "Счёт не найден")
        obj("url" to instanceUrl)
    }
}

/** Blank parts of the asked address match anything. */
internal fun matches(item: JsonObject, city: String?, street: String?, house: String?, housing: String?, flat: String?) =
    listOf("_city" to city, "_street" to street, "_house" to house, "_housing" to housing, "_flat" to flat)
        .all { (key, value) -> value.isNullOrBlank() || item.s(key).orEmpty().equals(value.trim(), true) }
