package ru.velrefen.stubs

import java.net.URLConnection
import java.util.Base64

/** Backend stand-in, tenant instance: toggles, the app-version check, registration settings, company properties, houses, adverts and file downloads. */
internal fun Backend.infoRoutes() {
    on("GET api/toggles", Auth.NONE) { obj("toggles" to rows("toggles")) }
    // Asked before an instance is known too, at the router (the default endpoint).
    for (base in listOf("api", "router")) on("GET $base/version/check", Auth.NONE) {
        val version = settings("version")
        obj("updateRequired" to (versionParts(q("version")) < versionParts(version.s("minimal"))), "linkToStore" to version.s("linkToStore"))
    }
    on("GET api/registration/settings", Auth.NONE) { settings("registrationSettings") }
    on("GET api/properties") { settings("properties") }
    on("GET api/properties/legal-name") { obj("companyLegalName" to settings("company").s("companyName")) }
    on("GET api/properties/company-payment-info") { settings("company") }
    on("GET api/properties/file-params") { settings("fileParams") }
    on("GET api/properties/app-link") { settings("appLink") }
    on("GET api/house-info/configuration-items") { itemsOf(tenant).map(::view) }
    on("GET api/houses/{houseId}") {
        if (itemsOf(tenant).none { it.o("address")?.l("houseId") == id("houseId") }) fail(404, "Дом не найден")
        rows("houses").find { it.l("id") == id("houseId") } ?: fail(404, "Дом не найден")
    }
    on("GET api/adverts/search") { rows("adverts").filter { contains(it.s("title"), q("query")) || contains(it.s("text"), q("query")) } }
    // The target of the URLs this server hands out (documents, receipts, photos), fetched by downloadFileWithDynamicUrlSync.
    on("GET api/invoices/{invoiceId}/receipt") { Reply(200, "application/pdf", pdf("Receipt, bill " + invoice(id("invoiceId")).s("billNumber"))) }
    on("GET api/files/{id}", Auth.NONE) {
        val file = rows("files").find { it.l("id") == id("id") } ?: fail(404, "Файл не найден")
        rows("documents").filter { it.s("url") == "${instanceUrl}files/${id("id")}" }.forEach { it["viewedByClient"] = true }
        val text = file.s("text")
        if (text != null) Reply(200, "application/pdf", pdf(text))
        else Reply(200, URLConnection.guessContentTypeFromName(file.s("name").orEmpty()) ?: "application/octet-stream", Base64.getDecoder().decode(file.s("base64")))
    }
}

/** "6.0.3" as a comparable number, three parts of three digits. */
private fun versionParts(version: String?) =
    version.orEmpty().split(".").map { it.toIntOrNull() ?: 0 }.plus(listOf(0, 0, 0)).take(3).fold(0L) { total, part -> total * 1000 + part }

/** A one-page PDF showing the text (ASCII). */
private fun pdf(text: String): ByteArray {
    val content = "BT /F1 14 Tf 50 780 Td (${text.replace("(", "\\(").replace(")", "\\)")}) Tj ET"
    val objects = listOf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
        "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
        "<</Length ${content.length}>>stream\n$content\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>")
    val pdf = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = pdf.length
    pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
    pdf.append("trailer\n<</Size ${objects.size + 1}/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
    return pdf.toString().toByteArray(Charsets.ISO_8859_1)
}
