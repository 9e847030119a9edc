/*
 * Screen for the personal-data registration step. open() passes the registration data and a
 * progress counter as extras; initView hands the data to the view model, fills the progress bar
 * and wires the listeners. The Next button sends the raw field texts to the view model, which
 * replies through LiveData with field errors or a nextScreen event. That event advances the
 * progress and opens SetPasswordActivity. A birthday chosen in the date picker is accepted only if
 * it is earlier than now. The progress extra is required: the `!!` accesses throw if it is
 * missing.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.personaldata

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityPersonalDataBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.modern.helpers.DatesHelper
import ru.velrefen.utils.up
import java.util.Calendar
import kotlin.jvm.JvmStatic

class PersonalDataActivity : BaseActivity() {
    private lateinit var binding: ActivityPersonalDataBinding
    override val viewModel: PersonalDataViewModel by viewModels()

    /**
     * Read once on first access. The safe cast gives null if the extra is absent or of another
     * type, and the later `!!` uses then throw.
     */
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override fun setContentView() {
        binding = ActivityPersonalDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        setViewModelData()
        // Current step and maximum come from the progress extra, so the bar shows how far this
        // screen is through the registration flow.
        binding.progressRegistration.setProgress(progressRegistration!!.current)
        binding.progressRegistration.max = progressRegistration!!.max
        initTextChangeListeners()
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { sendPersonalData() }
        binding.yourBirthday.setOnClickListener { showDatePicker() }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyFirstName.observe(this) { showFirstNameEmpty(it) }
        viewModel.emptyLastName.observe(this) { showLastNameEmpty(it) }
        viewModel.emailError.observe(this) { showEmailError(it) }
        // The emitted value is ignored, so any emission opens the next screen.
        viewModel.nextScreen.observe(this) { onSetPasswordScreen() }
    }

    private fun setViewModelData() {
        // getParcelableExtra returns null when the extra is absent, and that null is passed to
        // init unchanged.
        viewModel.init(intent.getParcelableExtra(REGISTRATION_DATA))
    }

    /**
     * Any edit clears that field's error at once, so an error from the view model stays visible
     * only until the user types.
     */
    private fun initTextChangeListeners() {
        binding.firstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearFirstNameError()
            }
        })
        binding.lastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearLastNameError()
            }
        })
        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearEmailError()
            }
        })
    }

    private fun clearFirstNameError() {
        binding.firstNameLayout.error = null
    }

    private fun clearLastNameError() {
        binding.lastNameLayout.error = null
    }

    private fun clearEmailError() {
        binding.emailLayout.error = null
    }

    /**
     * Only true sets an error; false leaves the current one, which the text watcher removes
     * instead.
     */
    private fun showFirstNameEmpty(empty: Boolean) {
        if (empty) binding.firstNameLayout.error = getString(R.string.required_field)
    }

    private fun showLastNameEmpty(empty: Boolean) {
        if (empty) binding.lastNameLayout.error = getString(R.string.required_field)
    }

    /**
     * A non-blank message is shown as given; an empty string shows the generic required-field
     * text; null or whitespace-only clears the error. For example, "   " is blank but not empty,
     * so it clears the error.
     */
    private fun showEmailError(message: String?) {
        when {
            !message.isNullOrBlank() -> binding.emailLayout.error = message
            message != null && message.isEmpty() ->
                binding.emailLayout.error =
                    getString(R.string.text_enter_required_field_error)
            else -> binding.emailLayout.error = null
        }
    }

    /**
     * Texts are sent untrimmed; the view model decides whether they are valid.
     */
    private fun sendPersonalData() {
        val firstName = binding.firstName.text.toString()
        val lastName = binding.lastName.text.toString()
        val email = binding.email.text.toString()
        viewModel.sendPersonalData(firstName, lastName, email)
    }

    private fun onSetPasswordScreen() {
        // The progress is advanced before it is passed on, so the next screen shows the following
        // step.
        progressRegistration?.up()
        val registrationData = viewModel.registrationData
        SetPasswordActivity.open(this, registrationData, progressRegistration!!)
    }

    private fun showDatePicker() {
        // The picker's month index goes straight into Calendar.set, which keeps the time of day
        // from getInstance. Picking today therefore gives a moment just before dateNow and is
        // normally accepted, while a future date shows birthdayError and leaves both the field and
        // the view model unchanged.
        DatesHelper.showDatePicker(this) { _, year, monthOfYear, dayOfMonth ->
            val calendarBirthday = Calendar.getInstance()
            calendarBirthday.set(year, monthOfYear, dayOfMonth)
            val dateBirthday = calendarBirthday.time
            val calendarNow = Calendar.getInstance()
            val dateNow = calendarNow.time
            if (dateBirthday < dateNow) {
                binding.birthdayError.visibility = View.INVISIBLE
                binding.yourBirthday.setText(DatesHelper.getFormattedDate(dateBirthday))
                viewModel.setBirthday(dateBirthday)
            } else {
                binding.birthdayError.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val REGISTRATION_DATA = "REGISTRATION_DATA"
        const val PROGRESS = "PROGRESS"

        /**
         * Lets Java callers use PersonalDataActivity.open without going through the companion
         * object.
         */
        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData,
            progress: RegistrationProgress) {
            val intent = Intent(context, PersonalDataActivity::class.java)
            // These keys must match the ones read in setViewModelData and progressRegistration, or
            // those reads find nothing.
            intent.putExtra(REGISTRATION_DATA, registrationData)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}
