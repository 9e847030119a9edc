/*
 * Converts between Date values, calendar fields and two kinds of text: server strings (yyyy-MM-dd
 * and timestamp patterns, some pinned to UTC) and user-facing text (dd.MM.yyyy and month names).
 * It also opens date and time picker dialogs. The month name arrays are read from the app's string
 * resources once, when the object is first used. The formatter instances are created once and
 * shared by every call. Most converters give an empty string or null for null or unparsable input
 * and print the stack trace instead of throwing.
 */
package ru.velrefen.modern.helpers

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import ru.velrefen.App
import ru.velrefen.R

object DatesHelper {

    /**
     * Twelve short month names indexed by Calendar.MONTH, so index 0 is January;
     * getFormattedMonthWithYear reads this array.
     */
    val months =
        arrayOf(
            App.getContext().getString(R.string.months_january),
            App.getContext().getString(R.string.months_february),
            App.getContext().getString(R.string.months_march),
            App.getContext().getString(R.string.months_april),
            App.getContext().getString(R.string.months_may),
            App.getContext().getString(R.string.months_june),
            App.getContext().getString(R.string.months_july),
            App.getContext().getString(R.string.months_august),
            App.getContext().getString(R.string.months_september),
            App.getContext().getString(R.string.months_october),
            App.getContext().getString(R.string.months_november),
            App.getContext().getString(R.string.months_december)
        )


    /**
     * Filled from the same resources as months. The receipt formatters index it by Calendar.MONTH,
     * except getDateStringFullMonthWithYear, which subtracts 1 from its month first.
     */
    private val monthsReceipt =
        arrayOf(
            App.getContext().getString(R.string.months_january),
            App.getContext().getString(R.string.months_february),
            App.getContext().getString(R.string.months_march),
            App.getContext().getString(R.string.months_april),
            App.getContext().getString(R.string.months_may),
            App.getContext().getString(R.string.months_june),
            App.getContext().getString(R.string.months_july),
            App.getContext().getString(R.string.months_august),
            App.getContext().getString(R.string.months_september),
            App.getContext().getString(R.string.months_october),
            App.getContext().getString(R.string.months_november),
            App.getContext().getString(R.string.months_december)
        )

    /**
     * Full month names, read only by getFormattedFullNextMonth.
     */
    private val fullMonths =
        arrayOf(
            App.getContext().getString(R.string.full_months_january),
            App.getContext().getString(R.string.full_months_february),
            App.getContext().getString(R.string.full_months_march),
            App.getContext().getString(R.string.full_months_april),
            App.getContext().getString(R.string.full_months_may),
            App.getContext().getString(R.string.full_months_june),
            App.getContext().getString(R.string.full_months_july),
            App.getContext().getString(R.string.full_months_august),
            App.getContext().getString(R.string.full_months_september),
            App.getContext().getString(R.string.full_months_october),
            App.getContext().getString(R.string.full_months_november),
            App.getContext().getString(R.string.full_months_december)
        )

    /**
     * Carries no zone field, so the formatters built from it per call parse and print in the
     * device's default time zone.
     */
    private val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * The 'Z' is a quoted literal, not a zone field, so the zone in the text is never read; init
     * pins this formatter to UTC so the literal holds.
     */
    private val serverDateTimeFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    @JvmField
    val serverDateTimeSSSLocalFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    @JvmField
    val serverDateTimeLocalFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    private val serverDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Client formats use a locale built from the default language alone, so the country part of
     * the device locale has no effect on how they print.
     */
    @JvmField
    val clientDateFormat =
        SimpleDateFormat("dd.MM.yyyy", Locale(Locale.getDefault().language))
    private val clientDateMonthYearFormat =
        SimpleDateFormat("dd MMMM yyyy", Locale(Locale.getDefault().language))
    private val clientDateTimeFormat =
        SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale(Locale.getDefault().language))
    private val dayMonthFormat = SimpleDateFormat("dd MMMM", Locale(Locale.getDefault().language))
    val timeFormat = SimpleDateFormat("HH:mm", Locale(Locale.getDefault().language))
    /**
     * Built without a locale or zone, so it follows the device defaults; it both parses and prints
     * yyyy-MM-dd request strings.
     */
    val dateRequest = SimpleDateFormat("yyyy-MM-dd")
    /**
     * LLLL is the stand-alone month name, giving month and year without a day.
     */
    private val dateStringRequest = SimpleDateFormat("LLLL yyyy")
    private val dateStringRequestWithDay = SimpleDateFormat("dd MMMM yyyy")

    /**
     * Only these three formatters get UTC; serverDate, the client formats and the per-call
     * DATE_PATTERN formatters stay in the default zone.
     */
    init {
        serverDateTimeLocalFormat.timeZone = TimeZone.getTimeZone("UTC")
        serverDateTimeSSSLocalFormat.timeZone = TimeZone.getTimeZone("UTC")
        serverDateTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Null gives an empty string, and so does any exception thrown by formatting, after its trace
     * is printed.
     */
    @JvmStatic
    fun getDateForRequestDetail(date: Date?): String {
        return if (date == null)
            ""
        else
            try {
                dateRequest.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    /**
     * Turns a yyyy-MM-dd string into month name plus year. Null, empty or unparsable input leaves
     * date null, so the result is an empty string.
     */
    @JvmStatic
    fun getDateDetail(dateString: String?): String {
        var date: Date? = null
        try {
            if (dateString != null) {
                date = dateRequest.parse(dateString)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return if (date == null)
            ""
        else
            try {
                dateStringRequest.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    /**
     * Same flow as getDateDetail, but keeps the day by printing dd MMMM yyyy.
     */
    @JvmStatic
    fun getDateRequest(dateString: String?): String {
        var date: Date? = null
        try {
            if (dateString != null) {
                date = dateRequest.parse(dateString)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return if (date == null)
            ""
        else
            try {
                dateStringRequestWithDay.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    /**
     * month is 0-based as in Calendar, so passing 0 prints a January date. Calendar.set keeps the
     * current time of day, which the day-only pattern never prints.
     */
    @JvmStatic
    fun getDateRequest(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        val date = calendar.time
        return dateStringRequestWithDay.format(date)
    }

    /**
     * Unlike the Calendar-based builders, month here is 1-based: passing 1 reads index 0, January,
     * while 0 or 13 throws ArrayIndexOutOfBoundsException.
     */
    @JvmStatic
    fun getDateStringFullMonthWithYear(year: Int, month: Int): String {
        return String.format(Locale.US, "%s %s", monthsReceipt[month - 1], year)
    }

    /**
     * Same 0-based month rule as getDateRequest(year, month, day), but printed as yyyy-MM-dd.
     */
    @JvmStatic
    fun getSimple(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        val date = calendar.time
        return dateRequest.format(date)
    }

    /**
     * Prints dd.MM.yyyy in the default zone through the shared clientDateFormat.
     */
    @JvmStatic
    fun getFormattedDate(date: Date?): String {
        return if (date == null) {
            ""
        } else try {
            clientDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    @JvmStatic
    fun getFormattedDateMonthYear(date: Date?): String {
        return if (date == null) {
            ""
        } else try {
            clientDateMonthYearFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    @JvmStatic
    fun getFormattedDateTime(date: Date?): String {
        return if (date == null) {
            ""
        } else try {
            clientDateTimeFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * The year is read in the default time zone of Calendar.getInstance(), so an instant near
     * midnight on New Year can give a different year than in UTC.
     */
    @JvmStatic
    fun getFormattedYear(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.get(Calendar.YEAR).toString()
        }
    }

    /**
     * Names the month that follows the date's month. Calendar.MONTH is 0-based, so adding 1
     * already points at the next month: a November date (10) yields index 11, December. A December
     * date (11) yields 12, which wraps to 0, January.
     */
    @JvmStatic
    fun getFormattedFullNextMonth(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = date
            var month = calendar.get(Calendar.MONTH) + 1
            if (month >= 12) {
                month = 0
            }
            fullMonths[month]
        }
    }

    @JvmStatic
    fun getFormattedFullReceiptsMonth(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = date
            monthsReceipt[calendar.get(Calendar.MONTH)]
        }
    }

    /**
     * Locale.US in String.format only fixes how the year digits print; the month name comes from
     * the resource array.
     */
    @JvmStatic
    fun getFormattedMonthWithYear(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = date
            String.format(
                Locale.US, "%s %s",
                months[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR)
            )
        }
    }

    @JvmStatic
    fun getFormattedMonthWithYearForReceipt(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = date
            String.format(
                Locale.US, "%s %s",
                monthsReceipt[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR)
            )
        }
    }

    @JvmStatic
    fun getFormattedTime(date: Date?): String {
        return if (date == null) {
            ""
        } else try {
            timeFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Prints day and month name in the client language, with no try/catch around the format call.
     */
    @JvmStatic
    fun getFormattedDateWithTextMonth(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            dayMonthFormat.format(date)
        }
    }

    /**
     * Drops everything from the first '.' on, so fractional seconds and anything after them are
     * lost, then appends a Z to match the quoted literal and reads the rest as UTC. A string
     * without a '.' is kept whole. Empty or null input, or a parse failure, gives null.
     */
    @JvmStatic
    fun getFormattedServerDateWithTimezone(date: String?): Date? {
        if (!TextUtils.isEmpty(date)) {
            try {
                val str = String.format(
                    "%sZ",
                    date?.substringBefore('.')
                )
                return serverDateTimeFormat.parse(str)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Parses yyyy-MM-dd in the default zone, since init does not set serverDate to UTC. Empty or
     * unparsable text gives null.
     */
    @JvmStatic
    fun convertToDate(date: String?): Date? {
        var result: Date? = null
        if (!TextUtils.isEmpty(date)) {
            try {
                result = date?.let { serverDate.parse(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Prints the instant in UTC with milliseconds and a literal Z.
     */
    @JvmStatic
    fun getFormattedServerDateTimeSSSLocal(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            serverDateTimeSSSLocalFormat.format(date)
        }
    }

    @JvmStatic
    fun getFormattedServerDate(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            serverDate.format(date)
        }
    }

    /**
     * Builds a new formatter on each call, using the default zone and locale. DateFormat.parse may
     * stop before the end of the text, so trailing parts after the seconds, such as a fraction or
     * a Z, do not stop the parse.
     */
    @JvmStatic
    fun initDates(receivedData: String?): Date? {
        var date: Date? = null
        try {
            date = receivedData?.let { SimpleDateFormat(DATE_PATTERN).parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * First tries the timestamp form with a literal Z. Only if that throws does it try a plain
     * yyyy-MM-dd. Both use the default zone, and null input or failure of both gives null.
     */
    @JvmStatic
    fun initDatesFirstDay(receivedData: String?): Date? {
        var date: Date? = null
        try {
            date = receivedData?.let { SimpleDateFormat(DATE_PATTERN + "'Z'").parse(it) }
        } catch (e: ParseException) {
            try {
                return receivedData?.let { SimpleDateFormat("yyyy-MM-dd").parse(it) }
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
        }
        return date
    }

    /**
     * The text is parsed as if it were local time and then moved forward by the zone offset, so
     * the result is the instant the same wall time names in UTC. The closing format and parse
     * round trip rebuilds the Date from its default-zone text at whole-second precision.
     */
    @JvmStatic
    fun initDatesWithTimeZone(receivedData: String?): Date? {
        var date: Date? = null
        try {
            date = receivedData?.let { SimpleDateFormat(DATE_PATTERN).parse(it) }
            val defaultTimeZone = TimeZone.getDefault()
            // The zone's offset at that time, daylight saving included. With a +3h zone, a parsed
            // 10:00 is shifted to 13:00. No date gives null.
            val timeInMilliseconds = date?.let { it.time + defaultTimeZone.getOffset(it.time) } ?: return null
            val dateFormat = SimpleDateFormat(DATE_PATTERN)
            date = dateFormat.parse(dateFormat.format(Date(timeInMilliseconds)))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Reads a yyyy-MM-dd date through the shared dateRequest; null or unparsable text gives null.
     */
    @JvmStatic
    fun initDateReceipt(receivedData: String?): Date? {
        var date: Date? = null
        try {
            date = receivedData?.let { dateRequest.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Opens the dialog on today's date from the device calendar. The listener receives a 0-based
     * month, which matches getDay and getDateTime.
     */
    @JvmStatic
    private fun createDatePickerDialog(
        context: Context,
        onDateSetListener: DatePickerDialog.OnDateSetListener?
    ): DatePickerDialog {
        val calendar = Calendar.getInstance()
        return DatePickerDialog(
            context,
            onDateSetListener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
    }

    @JvmStatic
    fun showDatePicker(context: Context, onDateSetListener: DatePickerDialog.OnDateSetListener) {
        val datePickerDialog = createDatePickerDialog(context, onDateSetListener)
        datePickerDialog.show()
    }

    /**
     * Disables dates earlier than the given calendar's instant, while the dialog's initial date is
     * still today.
     */
    @JvmStatic
    fun showDatePicker(
        context: Context,
        calendar: Calendar,
        onDateSetListener: DatePickerDialog.OnDateSetListener
    ) {
        val datePickerDialog = createDatePickerDialog(context, onDateSetListener)
        datePickerDialog.datePicker.minDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Same as the Calendar overload, with the lower bound given as epoch milliseconds.
     */
    @JvmStatic
    fun showDatePicker(context: Context, startTime: Long, onDateSetListener: DatePickerDialog.OnDateSetListener){
        val datePickerDialog = createDatePickerDialog(context, onDateSetListener)
        datePickerDialog.datePicker.minDate = startTime
        datePickerDialog.show()
    }


    /**
     * Starts at the current hour and minute; the true argument selects 24-hour mode.
     */
    @JvmStatic
    fun showTimePicker(context: Context?, onTimeSetListener: TimePickerDialog.OnTimeSetListener?) {
        val c = Calendar.getInstance()
        val mHour = c.get(Calendar.HOUR_OF_DAY)
        val mMinute = c.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(
            context, onTimeSetListener,
            mHour, mMinute, true
        )
        timePickerDialog.show()
    }

    /**
     * Sets the fields on a calendar for now in the default zone and clears the time to midnight.
     * The month is 0-based, and values out of range roll over under Calendar's default lenient
     * mode, so month 12 becomes month 0 of the following year.
     */
    @JvmStatic
    fun getDay(year: Int, month: Int, day: Int): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Like getDay but keeps hour and minute. Seconds and milliseconds are cleared, so two picks of
     * the same minute give equal Dates.
     */
    @JvmStatic
    fun getDateTime(
        year: Int, month: Int, day: Int,
        hourOfDay: Int, minute: Int
    ): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Compares month and year in the default zone; the day is ignored, and null gives false.
     */
    @JvmStatic
    fun isNowMonth(date: Date?): Boolean {
        return if (date == null) {
            false
        } else {
            val now = Calendar.getInstance()
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                    && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        }
    }

    /**
     * All three fields must match, because DAY_OF_MONTH alone would also match the same day of
     * other months.
     */
    @JvmStatic
    fun isNowDay(date: Date?): Boolean {
        return if (date == null) {
            false
        } else {
            val now = Calendar.getInstance()
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                    && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                    && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        }
    }

    @JvmStatic
    fun isYesterday(date: Date?): Boolean {
        return if (date == null) {
            false
        } else {
            // Rolling back one day keeps month and year boundaries correct
            val yesterday = Calendar.getInstance()
            yesterday.add(Calendar.DAY_OF_MONTH, -1)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)
                    && calendar.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
                    && calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
        }
    }
}
