/*
 * Builds one-shot form checks. Every failing check appends a localized message to errors, and that
 * list is never cleared. validate() then passes all the messages at once to onError, and
 * getFullError joins them one per line. Reusing an instance for a second check carries the earlier
 * failures over, so each check starts from init().
 */
package ru.velrefen.helpers

import android.content.Context
import ru.velrefen.R

/**
 * Checks form values: add a field, name the checks it must pass, set the outcomes, then validate().
 * Each check applies to the field added last.
 */
class ValidationHelper private constructor() {

    class ValidationObject(val value: String, val fieldName: String)

    class ValidationErrors(val errors: List<String>) {
        fun getFullError(): String = errors.joinToString("\n")
    }

    private var lastField: ValidationObject? = null
    private val errors = ArrayList<String>()
    private var onSuccess: (() -> Unit)? = null
    private var onError: ((ValidationErrors) -> Unit)? = null

    fun field(field: ValidationObject): ValidationHelper = apply { lastField = field }

    /**
     * A Russian phone number: 11 digits, the first of them 7 (as in "+79991234567").
     */
    fun validatePhone(context: Context): ValidationHelper = apply {
        // Formatting is stripped first. "+7 (999) 123-45-67" leaves 11 digits starting with 7 and
        // passes, while "8 999 123 45 67" fails on its first digit. With no field added, the value
        // is empty and fails.
        val digits = lastField?.value.orEmpty().filter { it.isDigit() }
        if (digits.length != PHONE_DIGITS || !digits.startsWith("7")) {
            errors.add(context.getString(R.string.validation_error_phone))
        }
    }

    fun onSuccess(onSuccess: () -> Unit): ValidationHelper = apply { this.onSuccess = onSuccess }

    fun onError(onError: (ValidationErrors) -> Unit): ValidationHelper = apply { this.onError = onError }

    fun validate() {
        // A callback that was never set is skipped silently, so calling validate() without onError
        // reports nothing on failure.
        if (errors.isEmpty()) onSuccess?.invoke() else onError?.invoke(ValidationErrors(errors))
    }

    /**
     * Whether the formatted phone field ("+7 (999) 123-45-67") is long enough to hold a whole number.
     */
    fun validateMinPhoneLength(length: Int): Boolean = length >= MIN_PHONE_LENGTH

    companion object {
        private const val PHONE_DIGITS = 11
        /**
         * 18 is exactly the length of "+7 (999) 123-45-67": 2 for the code, 6 for " (999)", then
         * 1+3+1+2+1+2 for the rest.
         */
        private const val MIN_PHONE_LENGTH = 18

        @JvmStatic
        fun init(): ValidationHelper = ValidationHelper()
    }
}
