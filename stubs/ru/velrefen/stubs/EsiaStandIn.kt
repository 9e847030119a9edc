package ru.velrefen.stubs

import java.util.UUID

/*
 * STAND-IN for the ESIA (Gosuslugi) sign-in gateway. Its URL is the registration settings'
 * esiaGatewayUrl. The page lists the seed's ESIA persons; choosing one sends the browser on to
 * redirect_uri with a one-time code, which auth/esia (sign-in) and user/esia (binding) accept.
 */
internal fun Backend.esiaRoutes() {
    on("GET esia/login", Auth.NONE) {
        if (q("client_id") != settings("registrationSettings").s("clientId")) fail(400, "Неизвестный client_id")
        val redirect = q("redirect_uri") ?: fail(400, "Нет redirect_uri")
        val person = rows("esiaPersons").find { it.s("esiaId") == q("person") }
        if (person == null) {
            html(rows("esiaPersons").joinToString("", "<h3>Вход через ЕСИА (заглушка)</h3>") {
                "<p><a href=\"login?$rawQuery&person=${it.s("esiaId")}\">${it.s("lastName")} ${it.s("firstName")}</a></p>"
            })
        } else {
            val code = UUID.randomUUID().toString()
            esiaCodes[code] = person
            Reply(302, "text/plain", ByteArray(0), redirect + (if ('?' in redirect) "&" else "?") + "code=$code")
        }
    }
}
