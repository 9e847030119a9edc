/*
 * Formats phone numbers typed into an EditText, reads them back, checks them and normalizes them
 * for the server.
 */
package ru.velrefen.utils

import android.content.Context
import android.widget.EditText
import ru.velrefen.R

/**
 * The phone field shows a Russian number as "+7 (999) 123-45-67", the country code coming from
 * R.string.text_phone_hint.
 */
object UtilsForPhoneNumber {

    private const val NATIONAL_DIGITS = 10

    /**
     * The number as the server takes it: its digits, with the leading "+" kept ("+79991234567").
     */
    fun getPhoneNumber(text: String): String {
        val digits = text.filter { it.isDigit() }
        // A plus is kept only when it leads, after any leading whitespace. "+7 (999) 123-45-67"
        // gives "+79991234567", while "8 999 123 45 67" gives "89991234567".
        return if (text.trimStart().startsWith("+")) "+$digits" else digits
    }

    /**
     * Writes text into the field in the "+7 (999) 123-45-67" form, as far as digits are typed, and
     * puts the cursor at the end. A separator appears only once a digit follows it, so the text
     * always ends in a digit and backspace removes digits. The field is only set when the text changes,
     * which keeps a TextWatcher that calls this from looping.
     */
    fun setPhoneNumberTextWatched(text: CharSequence, editText: EditText, context: Context) {
        val countryCode = context.getString(R.string.text_phone_hint)
        // The country code is removed first, so its digits never count among the ten national
        // digits. take caps what is left, so an eleventh typed national digit is dropped.
        val digits = text.toString().removePrefix(countryCode).filter { it.isDigit() }.take(NATIONAL_DIGITS)
        val formatted = StringBuilder(countryCode)
        digits.forEachIndexed { index, digit ->
            when (index) {
                0 -> formatted.append(" (")
                3 -> formatted.append(") ")
                // Separators go before digits 0, 3, 6 and 8. Typing 9991 after the code therefore
                // gives " (999) 1", never a trailing ") ".
                6, 8 -> formatted.append("-")
            }
            formatted.append(digit)
        }
        if (editText.text.toString() != formatted.toString()) {
            editText.setText(formatted)
        }
        editText.setSelection(editText.length())
    }

    /**
     * Whether the field holds a whole number: the country code and ten more digits.
     */
    fun checkPhoneNumber(editText: EditText): Boolean =
        getPhoneNumber(editText.text.toString()).count { it.isDigit() } == NATIONAL_DIGITS + 1
}

/**
 * The number's digits only, without "+" or formatting ("79991234567"); an 11-digit number written
 * with the domestic prefix 8 gets the country code 7 instead.
 */
fun correctPhoneWithoutPlus(phone: String): String {
    val digits = phone.filter { it.isDigit() }
    // "8 (999) 123-45-67" gives "79991234567". Numbers of any other length keep their digits
    // unchanged, a leading 8 included.
    return if (digits.length == 11 && digits.startsWith("8")) "7" + digits.substring(1) else digits
}
