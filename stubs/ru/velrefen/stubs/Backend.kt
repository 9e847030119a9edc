/*
 * Each request goes through serve, which runs dispatch under a lock on Backend, so handlers read
 * and change db one at a time. dispatch tries routes in the order they were registered. A route
 * matches on method, segment count and every literal segment, and its decoded {name} segments are
 * captured. dispatch then checks the Bearer token's session against the route's Auth and, for
 * TENANT, loads the tenant row by the session's phone. A handler's Reply is sent as it is, null or
 * Unit becomes an empty 200, and anything else becomes JSON with underscore keys stripped. A Fail
 * becomes its status with errorCode set to its code or else the status, and any other exception
 * becomes a 500. The JsonObject readers give 0, false or null for a missing or JSON-null key.
 */
package ru.velrefen.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 * Stand-in for the company's router (under /router/) and one tenant instance (under /api/), written
 * from the app's own calls. State lives in memory, loaded from stubs/seed.json, where "{base}" stands
 * for this server's address; keys starting with "_" are kept server-side and never sent.
 */
object Backend {
    internal val gson = Gson()
    internal lateinit var db: JsonObject
    internal var base = ""
    internal val sessions = HashMap<String, Session>()
    internal val codes = HashMap<String, String>()
    internal val esiaCodes = HashMap<String, JsonObject>()
    internal val esiaVerified = HashSet<String>()
    private val routes = ArrayList<Route>()
    private var server: HttpServer? = null

    /** Starts the server once per JVM on a free loopback port; returns the router URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null) {
            val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            base = "http://127.0.0.1:${httpServer.address.port}/"
            routerRoutes(); authRoutes(); accountRoutes(); meterRoutes(); requestRoutes(); infoRoutes(); paymoRoutes(); esiaRoutes()
            reset()
            httpServer.createContext("/") { serve(it) }
            httpServer.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            // The dispatcher thread takes its daemon flag from the thread that starts the server, so it does not keep the JVM alive.
            Thread { httpServer.start() }.apply { isDaemon = true; start(); join() }
            server = httpServer
            System.setProperty("velrefen.router", base + "router/")
        }
        return base + "router/"
    }

    /** Reloads the seed and forgets sessions and codes. */
    @JvmStatic
    @Synchronized
    fun reset() {
        db = JsonParser.parseString(File("stubs/seed.json").readText().replace("{base}", base)).asJsonObject
        sessions.clear(); codes.clear(); esiaCodes.clear(); esiaVerified.clear()
    }

    @JvmStatic
    val instanceUrl: String get() = base + "api/"

    /** The last confirmation code sent to this phone (the SMS the tenant would read). */
    @JvmStatic
    @Synchronized
    fun lastCode(phone: String): String? = codes[digits(phone)]

    /** The payment stand-ins never pay; only a test marks an invoice paid. */
    @JvmStatic
    @Synchronized
    fun markPaid(invoiceId: Long) {
        rows("invoices").find { it.l("id") == invoiceId }?.set("status", "PAID")
    }

    internal fun on(spec: String, auth: Auth = Auth.TENANT, handler: ApiCall.() -> Any?) {
        val (method, path) = spec.split(" ")
        routes += Route(method, path.split("/"), auth, handler)
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            when (val result = synchronized(this) { dispatch(exchange) }) {
                is Reply -> result
                null, Unit -> Reply(200, JSON, ByteArray(0))
                else -> Reply(200, JSON, gson.toJson(strip(gson.toJsonTree(result))).toByteArray())
            }
        } catch (failure: Fail) {
            Reply(failure.status, JSON, gson.toJson(obj("errorCode" to (failure.code ?: failure.status.toString()),
                "title" to "Ошибка", "message" to failure.message)).toByteArray())
        } catch (e: Exception) {
            Reply(500, JSON, gson.toJson(obj("message" to "Внутренняя ошибка сервера", "techMessage" to e.toString())).toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun dispatch(exchange: HttpExchange): Any? {
        val segments = exchange.requestURI.rawPath.trimStart('/').split("/")
        for (route in routes) {
            if (route.method != exchange.requestMethod || route.segments.size != segments.size) continue
            val params = HashMap<String, String>()
            val matches = route.segments.indices.all { i ->
                val template = route.segments[i]
                if (template.startsWith("{")) params[template.trim('{', '}')] = decode(segments[i])
                template.startsWith("{") || template == segments[i]
            }
            if (!matches) continue
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val session = sessions[token]
            val call = ApiCall(params, exchange.requestURI.rawQuery, exchange.requestBody.readBytes(),
                exchange.requestHeaders.getFirst("Content-Type"), token, session)
            when (route.auth) {
                Auth.NONE -> {}
                Auth.ANY -> session ?: fail(401, "Требуется авторизация")
                Auth.VERIFIED -> session?.takeIf { it.verified } ?: fail(401, "Телефон не подтверждён")
                Auth.TENANT -> call.tenant = session?.takeIf { it.verified }?.let { tenantByPhone(it.phone) }
                    ?: fail(401, "Требуется авторизация")
            }
            return route.handler(call)
        }
        fail(404, "Метод не найден")
    }

    private class Route(val method: String, val segments: List<String>, val auth: Auth, val handler: ApiCall.() -> Any?)

    private const val JSON = "application/json; charset=utf-8"
}

internal enum class Auth { NONE, ANY, VERIFIED, TENANT }

internal class Session(val phone: String, var verified: Boolean) {
    var email: String? = null
}

internal class Fail(val status: Int, message: String, val code: String?) : RuntimeException(message)

internal fun fail(status: Int, message: String, code: String? = null): Nothing = throw Fail(status, message, code)

internal class Reply(val status: Int, val type: String, val body: ByteArray, val location: String? = null)

internal fun html(body: String) =
    Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><meta charset=\"utf-8\"><body>$body</body></html>".toByteArray())

internal class Part(val name: String, val fileName: String?, val bytes: ByteArray)

/** One request: path and query parameters, the JSON body (or the multipart part "data"), the caller. */
internal class ApiCall(
    val path: Map<String, String>,
    val rawQuery: String?,
    private val body: ByteArray,
    private val contentType: String?,
    val token: String?,
    val session: Session?,
) {
    lateinit var tenant: JsonObject
    private val query = rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
        .groupBy({ decode(it.substringBefore("=")) }, { decode(it.substringAfter("=", "")) })

    fun q(name: String) = query[name]?.firstOrNull()
    fun qs(name: String) = query[name].orEmpty()
    fun int(name: String) = q(name)?.toIntOrNull() ?: 0
    fun id(name: String) = path.getValue(name).toLong()

    /** Multipart parts by name; the ISO-8859-1 round trip keeps file bytes intact. */
    val parts: Map<String, List<Part>> by lazy {
        val boundary = "--" + contentType.orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary == "--") emptyMap() else String(body, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).map { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            Part(Regex(";\\s*name=\"([^\"]*)\"").find(head)!!.groupValues[1], Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1),
                chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.groupBy { it.name }
    }

    val json: JsonObject by lazy {
        val bytes = parts["data"]?.first()?.bytes ?: body
        JsonParser.parseString(String(bytes, Charsets.UTF_8)).takeIf { it.isJsonObject }?.asJsonObject ?: fail(400, "Нет данных запроса")
    }

    fun page(list: List<Any>): JsonObject {
        // Pages are zero-based, and with no positive size the whole list is one page. For example,
        // with 5 rows, size 2 and page 2, the page holds only the fifth row and isHasMore is
        // false, since 5 is not above 6.
        val size = int("size").takeIf { it > 0 } ?: list.size.coerceAtLeast(1)
        val page = int("page")
        return obj("results" to list.drop(page * size).take(size), "isHasMore" to (list.size > (page + 1) * size))
    }
}

internal fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)

internal fun strip(element: JsonElement): JsonElement = when {
    element.isJsonObject -> JsonObject().also { copy ->
        element.asJsonObject.entrySet().forEach { (key, value) -> if (!key.startsWith("_")) copy.add(key, strip(value)) }
    }
    element.isJsonArray -> JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(strip(it)) } }
    else -> element
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = Backend.gson.toJsonTree(mapOf(*pairs)).asJsonObject
internal operator fun JsonObject.set(key: String, value: Any?) = add(key, Backend.gson.toJsonTree(value))
private fun JsonObject.value(key: String) = get(key)?.takeUnless { it.isJsonNull }
internal fun JsonObject.s(key: String): String? = value(key)?.asString
internal fun JsonObject.l(key: String): Long = value(key)?.asLong ?: 0
internal fun JsonObject.d(key: String): Double = value(key)?.asDouble ?: 0.0
internal fun JsonObject.b(key: String): Boolean = value(key)?.asBoolean ?: false
internal fun JsonObject.o(key: String): JsonObject? = value(key)?.takeIf { it.isJsonObject }?.asJsonObject
/**
 * Unlike the other readers this one writes: a missing or null key gets an empty array added under
 * it, so later adds land in the stored object.
 */
internal fun JsonObject.arr(key: String): JsonArray = value(key)?.asJsonArray ?: JsonArray().also { add(key, it) }
internal fun JsonObject.list(key: String): List<JsonObject> = value(key)?.asJsonArray?.objects().orEmpty()
internal fun JsonArray.objects(): List<JsonObject> = map { it.asJsonObject }

internal fun table(name: String) = Backend.db.arr(name)
internal fun rows(name: String) = table(name).objects()
/**
 * Takes the largest existing key plus one, so an empty table starts at 1.
 */
internal fun nextId(name: String, key: String = "id") = (rows(name).maxOfOrNull { it.l(key) } ?: 0) + 1
internal fun insert(name: String, row: JsonObject) = row.also { table(name).add(it) }
internal fun settings(name: String) = Backend.db.o(name)!!

internal fun now(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())
internal fun today(): LocalDate = LocalDate.now()
internal fun digits(phone: String?) = phone.orEmpty().filter { it.isDigit() }
internal fun contains(text: String?, query: String?) = query.isNullOrBlank() || text.orEmpty().contains(query.trim(), true)

internal fun tenantByPhone(phone: String?) = rows("tenants").find { digits(phone).isNotEmpty() && digits(it.s("phone")) == digits(phone) }
internal fun tenantByEmail(email: String?) = rows("tenants").find { email != null && it.s("email").equals(email, true) }
internal fun itemsOf(tenant: JsonObject) = tenant.arr("_items").map { it.asLong }.mapNotNull { id -> rows("items").find { it.l("id") == id } }
internal fun itemByAccount(number: String?) = rows("items").find { number != null && it.o("personalAccount")?.s("number") == number }
internal fun location(item: JsonObject) = item.o("address")?.s("location")
internal fun session(phone: String, verified: Boolean) = UUID.randomUUID().toString().also { Backend.sessions[it] = Session(phone, verified) }

/** Stand-in for SMS delivery: the code is kept for the phone and printed. */
internal fun sendCode(phone: String) {
    val code = "%04d".format(Random.nextInt(10000))
    Backend.codes[digits(phone)] = code
    println("SMS to $phone: $code")
}

internal fun ApiCall.item(id: Long, status: Int = 404) = itemsOf(tenant).find { it.l("id") == id } ?: fail(status, "Адрес не найден")
internal fun ApiCall.account(id: Long) =
    itemsOf(tenant).mapNotNull { it.o("personalAccount") }.find { it.l("id") == id } ?: fail(404, "Лицевой счёт не найден")
internal fun ApiCall.requests() = rows("requests").filter { it.l("_tenant") == tenant.l("userId") }.sortedByDescending { it.l("id") }
internal fun ApiCall.request(id: Long) = requests().find { it.l("id") == id } ?: fail(404, "Заявка не найдена")
internal fun ApiCall.invoice(id: Long): JsonObject {
    val items = itemsOf(tenant).map { it.l("id") }
    val requests = requests().map { it.l("id") }
    return rows("invoices").find { it.l("id") == id && (it.l("_item") in items || it.l("_request") in requests) } ?: fail(404, "Счёт не найден")
}
