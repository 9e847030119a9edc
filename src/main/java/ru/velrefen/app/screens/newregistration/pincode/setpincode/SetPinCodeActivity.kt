/*
 * Drives PIN creation with a two-step state held in firstPin: null means the first entry is
 * awaited, and non-null means the repeat is. The watcher hands a full PIN to onPinEntered. That
 * method advances, saves or resets the state and clears the field for the next entry.
 */
package ru.velrefen.app.screens.newregistration.pincode.setpincode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.data.LocalRepository
import ru.velrefen.databinding.ActivityPinCodeBinding

/**
 * The PIN is entered twice; when both match it is stored and the main screen opens.
 */
class SetPinCodeActivity : AppActivity() {
    private val binding by lazy { ActivityPinCodeBinding.inflate(layoutInflater) }
    /**
     * Holds the first entry until the repeat arrives, and returns to null after a mismatch.
     */
    private var firstPin: String? = null

    override fun getLayoutView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.pinCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field in onPinEntered fires this with length 0, which is ignored.
                if (s?.length == PIN_LENGTH) onPinEntered(s.toString())
            }
        })
    }

    private fun onPinEntered(pin: String) {
        val first = firstPin
        when {
            first == null -> {
                firstPin = pin
                binding.errorPin.visibility = View.INVISIBLE
                binding.title.setText(R.string.pin_code_repeat)
            }
            first == pin -> {
                LocalRepository.getInstance().setPinCode(pin)
                MainActivity.openWithoutAnimation(this, null)
                finish()
                // Returns before the clear below, since the activity is already finishing.
                return
            }
            else -> {
                // For example, 1234 followed by 1243 discards 1234 and asks for a new first PIN.
                firstPin = null
                binding.errorPin.visibility = View.VISIBLE
                binding.title.setText(R.string.pin_code_create)
            }
        }
        binding.pinCode.text.clear()
    }

    companion object {
        const val PIN_LENGTH = 4

        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, SetPinCodeActivity::class.java))
        }
    }
}
