/*
 * Formats prices, trims comma-separated addresses and names files from content URIs. Every address
 * formatter goes through parts and join. parts splits the text, trims each piece and drops empty
 * pieces; join puts the pieces back with a comma and a space. As a result, the spacing of the
 * output never depends on the spacing of the input. City and flat prefixes are matched
 * case-insensitively against the start of each part.
 */
package ru.velrefen.helpers

import android.net.Uri
import android.webkit.MimeTypeMap
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import ru.velrefen.App

/**
 * Addresses come as comma-separated parts from the widest to the narrowest, for example
 * "123456, Московская обл., г. Химки, ул. Ленина, д. 1, кв. 2". The address formatters keep or
 * drop whole parts.
 */
object StringsHelper {

    private val cityPrefixes = listOf("г.", "г ", "город ")
    /**
     * These are matched as whole space-separated words of a lowercased part, not as prefixes, so
     * getLasAddress drops any part that holds one of them anywhere.
     */
    private val regionWords = setOf("обл.", "область", "край", "респ.", "республика", "р-н", "район", "ао")
    private val flatPrefixes = listOf("кв.", "кв ", "квартира ")

    /**
     * The price in the given DecimalFormat pattern with a decimal comma, and " ₽" after it when
     * withCurrency. No price gives an empty string.
     */
    @JvmStatic
    fun getFormattedPrice(price: Double?, pattern: String, withCurrency: Boolean): String {
        if (price == null) return ""
        // The Russian locale supplies the decimal comma, so the pattern "0.00" turns 1234.5 into
        // "1234,50".
        val formatted = DecimalFormat(pattern, DecimalFormatSymbols(Locale("ru"))).format(price)
        return if (withCurrency) "$formatted ₽" else formatted
    }

    /**
     * The parts after the city ("ул. Ленина, д. 1, кв. 2"). An address without a city part only
     * loses its postal code.
     */
    @JvmStatic
    fun getAddressWithoutCity(address: String?): String {
        val parts = parts(address)
        // indexOfLast takes the last part that looks like a city. For parts [postal code, region,
        // city, street, house], cityIndex is 2, and drop(3) keeps street and house.
        val cityIndex = parts.indexOfLast { part -> cityPrefixes.any { part.startsWith(it, true) } }
        return if (cityIndex >= 0) join(parts.drop(cityIndex + 1)) else join(withoutPostalCode(parts))
    }

    /**
     * The address without postal code and region, so the city stays ("г. Химки, ул. Ленина, д. 1, кв. 2").
     */
    @JvmStatic
    fun getLasAddress(address: String): String =
        join(withoutPostalCode(parts(address)).filterNot { part -> part.lowercase().split(" ").any { it in regionWords } })

    /**
     * Street and house only: the address without city and without the flat ("ул. Ленина, д. 1").
     */
    @JvmStatic
    fun getMetaAddress(address: String): String =
        join(parts(getAddressWithoutCity(address)).filterNot { part -> flatPrefixes.any { part.startsWith(it, true) } })

    /**
     * The whole address without its postal code.
     */
    @JvmStatic
    fun getSajvaAddress(address: String): String = join(withoutPostalCode(parts(address)))

    @JvmStatic
    fun fileIsImage(uri: Uri): Boolean =
        App.getContext().contentResolver.getType(uri)?.startsWith("image/") == true

    /**
     * A random name with the extension that belongs to the file's media type, if one is known.
     */
    @JvmStatic
    fun generateRandomFileName(uri: Uri): String {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(App.getContext().contentResolver.getType(uri))
        // With no known media type or no matching extension, the name is a bare random UUID
        // without a dot.
        return if (extension == null) UUID.randomUUID().toString() else "${UUID.randomUUID()}.$extension"
    }

    /**
     * A null or blank address gives an empty list, so every address formatter returns an empty
     * string for it.
     */
    private fun parts(address: String?): List<String> = address.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * Only a first part of exactly six digits counts as a postal code. A five-digit first part, or
     * six digits in a later part, stays.
     */
    private fun withoutPostalCode(parts: List<String>): List<String> =
        if (parts.firstOrNull()?.matches(Regex("\\d{6}")) == true) parts.drop(1) else parts

    private fun join(parts: List<String>): String = parts.joinToString(", ")
}
