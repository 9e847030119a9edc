/*
 * Sign-in and profile routes work on tenant rows through bearer sessions, and session() issues a
 * token for a phone, either verified or not. A sent code is kept under the phone's digits until
 * takeCode matches it and removes it, so each code passes only once. Checking a code marks the
 * caller's session verified, which VERIFIED routes require; TENANT routes also need a tenant row
 * for that phone. Login needs a stored _password equal to the one sent, and the status routes
 * report activated by whether the row has _password. An ESIA code is removed when used and its
 * esiaId is added to esiaVerified, and login or registration stores _esiaId only for such ids.
 * attach links an item only once and makes the first linked item the basic one.
 */
package ru.velrefen.stubs

import com.google.gson.JsonObject

/** Backend stand-in, tenant instance: sign-in, confirmation codes, registration and the tenant's profile. */
internal fun Backend.authRoutes() {
    on("POST api/auth/login", Auth.NONE) {
        val tenant = tenantByPhone(json.s("phone")) ?: tenantByEmail(json.s("email")) ?: fail(404, "Пользователь не найден")
        if (tenant.s("_password") == null || tenant.s("_password") != json.s("password")) fail(401, "Неверный пароль")
        json.s("esiaId")?.takeIf { it in esiaVerified }?.let { tenant["_esiaId"] = it }
        obj("token" to session(tenant.s("phone")!!, true))
    }
    on("POST api/auth/registration/login", Auth.NONE) {
        val phone = json.s("phone") ?: fail(400, "Не указан телефон")
        takeCode(phone, json.s("password"))
        if (tenantByPhone(phone) == null) addTenant(json.o("registrationData") ?: fail(404, "Пользователь не найден"), phone)
        session(phone, true)
    }
    on("GET api/tenant/status", Auth.NONE) {
        obj("activated" to (tenantByPhone(q("phone")) ?: fail(404, "Пользователь не найден")).has("_password"))
    }
    on("GET api/tenant/status/email", Auth.NONE) {
        obj("activated" to (tenantByEmail(q("email")) ?: fail(404, "Жилец с таким e-mail не найден", "TRC428")).has("_password"))
    }
    on("POST api/confirmation-code/send", Auth.NONE) {
        val phone = json.s("phone") ?: fail(400, "Не указан телефон")
        val event = json.o("uaEvent")?.s("eventType")
        if (event in listOf("AUTHORIZATION", "RESET_PASSWORD") && tenantByPhone(phone) == null) fail(404, "Пользователь не найден")
        sendCode(phone)
        obj("token" to session(phone, false))
    }
    on("POST api/confirmation-code", Auth.NONE) { sendCode(json.s("phone") ?: fail(400, "Не указан телефон")); null }
    on("POST api/confirmation-code/check", Auth.ANY) {
        takeCode(session!!.phone, json.s("code"))
        session.verified = true
        obj("token" to token)
    }
    on("POST api/registration/email", Auth.VERIFIED) {
        val email = json.s("email") ?: fail(400, "Не указан e-mail")
        emailFree(email, tenantByPhone(session!!.phone))
        session.email = email
        obj("token" to token)
    }
    on("POST api/registration/password", Auth.VERIFIED) {
        val phone = session!!.phone
        val tenant = tenantByPhone(phone) ?: addTenant(JsonObject(), phone)
        session.email?.let { tenant["email"] = it }
        tenant["_password"] = json.s("password") ?: fail(400, "Не указан пароль")
        obj("token" to session(phone, true))
    }
    on("POST api/registration/full", Auth.NONE) { obj("token" to session(register().s("phone")!!, true)) }
    on("POST api/registration", Auth.NONE) { register() }
    on("PUT api/user/password", Auth.VERIFIED) {
        val tenant = tenantByPhone(session!!.phone) ?: fail(404, "Пользователь не найден")
        tenant["_password"] = json.s("password") ?: fail(400, "Не указан пароль")
        null
    }
    on("POST api/auth/esia", Auth.NONE) {
        val person = esiaPerson()
        // A tenant not found by ESIA id or phone gets the ESIA data to register with, as the message.
        val tenant = rows("tenants").find { it.s("_esiaId") == person.s("esiaId") } ?: tenantByPhone(person.s("phone"))
            ?: fail(404, person.toString())
        tenant["_esiaId"] = person.s("esiaId")
        obj("token" to session(tenant.s("phone")!!, true), "status" to "TENANT_LOGGED_IN", "esiaData" to obj("phone" to tenant.s("phone")))
    }
    on("POST api/user/esia") {
        val person = esiaPerson()
        if (rows("tenants").any { it !== tenant && it.s("_esiaId") == person.s("esiaId") }) {
            fail(409, "Эта учётная запись ЕСИА привязана к другому профилю")
        }
        tenant["_esiaId"] = person.s("esiaId")
        null
    }
    on("DELETE api/user/esia") { tenant.remove("_esiaId"); null }

    on("GET api/user") { obj("user" to tenant, "debtorInfo" to obj("isDebtor" to debts(tenant).isNotEmpty())) }
    on("PUT api/user/{id}/device-address") {
        if (id("id") != tenant.l("userId")) fail(403, "Чужой профиль")
        tenant["_deviceAddress"] = json
        tenant
    }
    on("PUT api/user/name") { listOf("firstName", "middleName", "lastName").forEach { tenant[it] = json.s(it) }; null }
    on("PUT api/user/phone") {
        val phone = json.s("phone") ?: fail(400, "Не указан телефон")
        if (tenantByPhone(phone) != null) fail(409, "Этот телефон уже используется")
        tenant["_newPhone"] = phone
        sendCode(phone)
        null
    }
    on("POST api/user/phone/confirm") {
        val phone = tenant.s("_newPhone") ?: fail(404, "Новый телефон не указан")
        takeCode(phone, json.s("code"))
        tenant["phone"] = phone
        tenant.remove("_newPhone")
        session(phone, true)
    }
    on("PUT api/user/email") {
        val email = json.s("email") ?: fail(400, "Не указан e-mail")
        emailFree(email, tenant)
        tenant["newNotConfirmedEmail"] = email
        null
    }
    on("POST api/user/email/cancel") { if (tenant.s("newNotConfirmedEmail") == json.s("email")) tenant.remove("newNotConfirmedEmail"); null }
    on("POST api/user/verification") {
        attach(tenant, paidItem(json.s("number"), json.l("sum"), json.s("date")) ?: fail(400, "Сумма платежа не совпадает"))
        tenant["isVerified"] = true
        null
    }
    on("DELETE api/user") { table("tenants").remove(tenant); null }
    on("GET api/user/files") { page(rows("documents").filter { it.l("_tenant") == tenant.l("userId") && contains(it.s("name"), q("query")) }) }

    on("POST api/personal-accounts") {
        val item = paidItem(json.s("number"), json.l("utilitiesBalance"), json.s("date"))
            ?: fail(400, "Лицевой счёт не найден или сумма не совпадает")
        attach(tenant, item)
        null
    }
    on("POST api/registration/check-address", Auth.NONE) { addressItem() }
    on("POST api/registration/check-owner", Auth.NONE) { addressItem() }
    on("POST api/registration/find-accounts", Auth.NONE) {
        obj("accounts" to rows("items").filter { matches(it, json.s("city"), json.s("street"), json.s("house"), json.s("housing"), json.s("flat")) }
            .mapNotNull { foundAccount(it) })
    }
    on("POST api/registration/find-account", Auth.NONE) {
        itemByAccount(json.s("number"))?.let(::foundAccount) ?: fail(404, "Лицевой счёт не найден")
    }
    on("POST api/registration/check-account-sum", Auth.NONE) { obj("isSumCorrect" to (paidItem(json.s("number"), json.l("sum"), json.s("date")) != null)) }
    on("POST api/connection-requests", Auth.NONE) { insert("connectionRequests", json); null }
    on("POST api/connection-requests/new", Auth.NONE) { insert("connectionRequests", json); null }
    on("GET api/instance/by-ls", Auth.NONE) {
        itemByAccount(q("lsnumber")) ?: fail(404, "Лицевой счёт не найден")
        obj("url" to instanceUrl, "name" to db.s("instanceName"))
    }
}

private fun takeCode(phone: String, code: String?) {
    if (code == null || Backend.codes[digits(phone)] != code) fail(403, "Неверный код")
    Backend.codes.remove(digits(phone))
}

private fun emailFree(email: String, owner: JsonObject?) {
    if (tenantByEmail(email)?.takeIf { it !== owner } != null) fail(400, "Этот e-mail уже используется", "TRC137")
}

private fun ApiCall.esiaPerson() =
    (Backend.esiaCodes.remove(json.s("code")) ?: fail(400, "Код ЕСИА недействителен")).also { Backend.esiaVerified += it.s("esiaId")!! }

/** Registration takes the phone the app sends (the app confirms none on this path); a registered phone is refused. */
private fun ApiCall.register(): JsonObject {
    val phone = json.s("phone") ?: session?.phone ?: fail(400, "Не указан телефон")
    if (tenantByPhone(phone) != null) fail(409, "Этот телефон уже зарегистрирован")
    json.s("email")?.let { emailFree(it, null) }
    return addTenant(json, phone)
}

/** From RegisterTenantInfo or RegistrationData (which carries the whole configuration item). */
private fun addTenant(source: JsonObject, phone: String): JsonObject {
    val tenant = insert("tenants", obj("userId" to nextId("tenants", "userId"), "firstName" to source.s("firstName"),
        "middleName" to source.s("middleName"), "lastName" to source.s("lastName"), "phone" to phone, "email" to source.s("email"),
        "isVerified" to false, "_password" to source.s("password"), "_esiaId" to source.s("esiaId")?.takeIf { it in Backend.esiaVerified }))
    val itemId = source.o("configurationItem")?.l("id") ?: source.l("configurationItemId")
    rows("items").find { it.l("id") == itemId }?.let { attach(tenant, it) }
    return tenant
}

private fun attach(tenant: JsonObject, item: JsonObject) {
    if (tenant.arr("_items").none { it.asLong == item.l("id") }) tenant.arr("_items").add(item.l("id"))
    if (!tenant.has("_basicItem")) tenant["_basicItem"] = item.l("id")
}

/** The item of the account, if a payment of this sum (and date) was made to it. */
private fun paidItem(number: String?, sum: Long, date: String?): JsonObject? {
    val item = itemByAccount(number) ?: return null
    val accountId = item.o("personalAccount")!!.l("id")
    return item.takeIf {
        rows("payments").any {
            it.l("_account") == accountId && Math.round(it.d("paymentSum")) == sum && (date.isNullOrBlank() || it.s("date").orEmpty().startsWith(date))
        }
    }
}

private fun ApiCall.addressItem() =
    rows("items").find { matches(it, json.s("city"), json.s("street"), json.s("house"), json.s("housing"), json.s("flat")) }
        ?: fail(404, "Адрес не найден")

private fun foundAccount(item: JsonObject) = item.o("personalAccount")?.let { obj("number" to it.s("number"), "address" to location(item)) }
