/*
 * Validates the personal-data step of registration and fills the RegistrationData that travels
 * between screens. init replaces the default data with the one passed in, if any. setBirthday and
 * sendPersonalData write into that data, and nextScreen fires only after every check passes.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.personaldata

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.modern.helpers.DatesHelper
import java.util.Date

class PersonalDataViewModel : BaseViewModel() {

    val emptyFirstName = MutableLiveData<Boolean>()
    val emptyLastName = MutableLiveData<Boolean>()
    val emailError = MutableLiveData<String?>()
    val nextScreen = SingleLiveEvent<Boolean>()
    var registrationData = RegistrationData()
        private set

    fun init(registrationData: RegistrationData?) {
        registrationData?.let { this.registrationData = it }
    }

    fun setBirthday(date: Date) {
        // Stored in the server's date format, not as a Date.
        registrationData.dateOfBirth = DatesHelper.getFormattedServerDate(date)
    }

    /**
     * emailError: "" for an empty e-mail, a message for a malformed one, null for a valid one.
     */
    fun sendPersonalData(firstName: String, lastName: String, email: String) {
        emptyFirstName.postValue(firstName.isBlank())
        emptyLastName.postValue(lastName.isBlank())
        val error = when {
            email.isBlank() -> ""
            !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() ->
                App.getContext().getString(R.string.email_format_error)
            else -> null
        }
        emailError.postValue(error)
        // Any non-null error, including the empty one for a blank e-mail, stops here, so nothing
        // is written until all three fields pass.
        if (firstName.isBlank() || lastName.isBlank() || error != null) return
        // Values are trimmed only when stored; the checks above used isBlank, so "  " counts as
        // empty.
        registrationData.firstName = firstName.trim()
        registrationData.lastName = lastName.trim()
        registrationData.email = email.trim()
        nextScreen.postValue(true)
    }
}
