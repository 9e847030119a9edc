package ru.velrefen.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.Base64

private val DONE = listOf("COMPLETED", "CANCELED")

/** Backend stand-in, tenant instance: tickets with comments and photos, fast orders, passes, their notifications, the service catalog and reviews. */
internal fun Backend.requestRoutes() {
    fun ApiCall.invoicesOf(requestId: Long) = request(requestId).let { request ->
        obj("results" to rows("invoices").filter { it.l("_request") == request.l("id") }, "isHasMore" to false)
    }
    fun ApiCall.notifications() = rows("notifications").filter { it.l("_tenant") == tenant.l("userId") }
    fun ApiCall.photos(request: JsonObject, vararg names: String) =
        names.flatMap { parts[it].orEmpty() }.forEach { insert("photos", upload(it).also { photo -> photo["_request"] = request.l("id") }) }

    on("GET api/requests/actual") { page(requests().filter { it.s("status") !in DONE }) }
    on("GET api/requests/completed") { page(requests().filter { it.s("status") in DONE }) }
    on("GET api/requests/unrated") {
        page(if (tenant.b("_rateOff")) emptyList() else requests().filter { it.s("status") == "COMPLETED" && it.s("rating") == null })
    }
    on("PUT api/requests/unrated/notification") { tenant["_rateOff"] = !json.b("enabled"); null }
    on("GET api/requests/{requestId}") { request(id("requestId")) }
    on("POST api/requests/{requestId}/rating") {
        request(id("requestId")).also { it["rating"] = json.l("rating"); it["_ratingComment"] = json.s("comment") }
    }
    on("GET api/requests/{requestId}/invoices") { invoicesOf(id("requestId")) }
    on("GET api/requests/{requestId}/billing-tickets") { invoicesOf(id("requestId")) }
    on("GET api/requests/{requestId}/photos") {
        val request = request(id("requestId"))
        rows("photos").filter { it.l("_request") == request.l("id") }
    }
    on("POST api/requests") {
        val request = newRequest(item(json.l("configurationItemId")), json.l("serviceId").takeIf { it > 0 }, json.s("description"),
            json.get("dateRequest"), json.get("dynamicFields"))
        photos(request, "files", "fieldsFiles")
        request
    }
    on("POST api/kpp-requests") {
        val description = listOfNotNull(json.s("guestName")?.let { "Гость: $it" }, json.s("transportNumber")?.let { "Транспорт: $it" }, json.s("comment"))
        val request = newRequest(item(json.l("configurationItemId")), services().find { it.s("_system") == "KPP" }?.l("id"),
            description.joinToString(". "), json.s("date")?.let { obj("date" to it) }, null)
        photos(request, "fieldsFiles")
        request
    }
    on("GET api/transport/{id}") { rows("transport").find { it.s("id") == path["id"] } ?: fail(404, "Транспорт не найден") }
    on("POST api/configuration-items/{addressId}/fast-requests") {
        val item = item(id("addressId"))
        json.list("services").map { order ->
            val request = newRequest(item, order.l("requestId"), null, order.get("dateRequest"), null)
            val invoice = if (request.o("service")?.s("price") != null) invoiceFor(request) else null
            obj("id" to request.l("id"), "number" to request.s("number"), "invoiceId" to invoice?.l("id"))
        }
    }
    on("POST api/fast-requests/pay") { json.list("services").map { invoiceFor(request(it.l("requestId"))) } }
    on("POST api/fast-requests/pay-one") { invoiceFor(request(json.l("requestId"))) }
    on("GET api/requests/{requestId}/comments") {
        val request = request(id("requestId"))
        page(rows("comments").filter { it.l("requestId") == request.l("id") })
    }
    on("POST api/requests/comments") {
        val request = request(json.l("requestId"))
        insert("comments", obj("id" to nextId("comments"), "requestId" to request.l("id"), "text" to json.s("text"), "createdDate" to now(),
            "authorName" to listOfNotNull(tenant.s("firstName"), tenant.s("lastName")).joinToString(" "), "fromClient" to true, "files" to emptyList<Any>()))
    }
    on("POST api/requests/comments/{requestCommentId}/files") {
        val requests = requests().map { it.l("id") }
        val comment = rows("comments").find { it.l("id") == id("requestCommentId") && it.l("requestId") in requests }
            ?: fail(404, "Комментарий не найден")
        parts["files"].orEmpty().forEach { comment.arr("files").add(upload(it)) }
        comment
    }
    on("GET api/notifications/requests") { notifications() }
    on("POST api/notifications/requests/{requestId}/reset") {
        table("notifications").asList().removeIf { element ->
            val notification = element.asJsonObject
            notification.l("_tenant") == tenant.l("userId") && notification.l("requestId") == id("requestId") &&
                (q("notificationType") == null || notification.s("notificationType") == q("notificationType"))
        }
        notifications()
    }

    on("POST api/services/{serviceId}/time-slots") {
        // Each day of the range offers the service's slots that no ticket has taken yet.
        val service = service(id("serviceId"))
        val taken = rows("requests").filter { it.o("service")?.l("id") == service.l("id") }.mapNotNull { it.o("dateRequest") }
        val from = LocalDate.parse(json.s("from").orEmpty().take(10))
        val to = LocalDate.parse(json.s("to").orEmpty().take(10))
        generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.take(62).map { date ->
            obj("date" to date.toString(), "timeSlots" to service.list("_slots").filter { slot ->
                taken.none { it.s("date") == date.toString() && it.s("from") == slot.s("from") }
            })
        }.toList()
    }
    on("GET api/services/popular") { services().filter { it.b("_popular") } }
    on("GET api/services/utilities") { services().find { it.s("_system") == "UTILITIES" } ?: fail(404, "Услуга не найдена") }
    on("GET api/clients/{clientId}/services") { item(id("clientId")); obj("id" to 0, "name" to "Услуги", "tilesView" to true, "children" to rows("services")) }
    on("GET api/clients/{clientId}/services/{categoryId}") { item(id("clientId")); service(id("categoryId")) }
    on("GET api/services/{serviceId}") { service(id("serviceId")) }
    on("GET api/services/system/{serviceName}") { services().find { it.s("_system") == path["serviceName"] } ?: fail(404, "Услуга не найдена") }
    on("GET api/services/{serviceId}/configuration-item") {
        val itemId = service(id("serviceId")).l("_connectedItem")
        itemsOf(tenant).find { it.l("id") == itemId }?.let(::view) ?: fail(404, "Услуга не подключена")
    }
    on("GET api/configuration-items/{addressId}/services/search") {
        item(id("addressId"))
        services().filter { it.list("children").isEmpty() && contains(it.s("name"), q("query")) }
    }
    on("POST api/reviews") {
        val service = service(json.l("serviceId"))
        insert("reviews", obj("id" to nextId("reviews"), "serviceId" to service.l("id"), "rating" to json.l("rating"), "text" to json.s("text"),
            "files" to parts["files"].orEmpty().map { upload(it) }, "_tenant" to tenant.l("userId")))
        null
    }
}

private fun services(): List<JsonObject> = rows("services").flatMap { flatten(it) }
private fun flatten(service: JsonObject): List<JsonObject> = listOf(service) + service.list("children").flatMap { flatten(it) }
private fun service(id: Long) = services().find { it.l("id") == id } ?: fail(404, "Услуга не найдена")

private fun ApiCall.newRequest(item: JsonObject, serviceId: Long?, description: String?, dateRequest: JsonElement?, dynamicFields: JsonElement?): JsonObject {
    val id = nextId("requests")
    return insert("requests", obj("id" to id, "number" to "%06d".format(id), "status" to "NEW", "createdDate" to now(), "description" to description,
        "configurationItemId" to item.l("id"), "address" to location(item), "service" to serviceId?.let { service(it).deepCopy().apply { remove("children") } },
        "dateRequest" to dateRequest, "dynamicFields" to dynamicFields, "_tenant" to tenant.l("userId")))
}

/** The ticket's bill, made from its service's price on first demand. */
private fun invoiceFor(request: JsonObject): JsonObject = rows("invoices").find { it.l("_request") == request.l("id") } ?: run {
    val service = request.o("service")?.takeIf { it.s("price") != null } ?: fail(400, "Услуга не оплачивается")
    val id = nextId("invoices")
    insert("invoices", obj("id" to id, "billNumber" to "%08d".format(id), "title" to service.s("name"), "sum" to service.d("price"),
        "status" to "NOT_PAID", "createdDate" to now(), "address" to request.s("address"),
        "billServices" to listOf(obj("name" to service.s("name"), "sum" to service.d("price"))),
        "paymentTicketBasis" to obj("id" to request.l("id"), "number" to request.s("number"), "service" to service), "_request" to request.l("id")))
}

private fun upload(part: Part): JsonObject {
    val id = nextId("files")
    insert("files", obj("id" to id, "name" to part.fileName, "base64" to Base64.getEncoder().encodeToString(part.bytes)))
    return obj("id" to id, "url" to "${Backend.instanceUrl}files/$id", "fileName" to part.fileName.orEmpty())
}
