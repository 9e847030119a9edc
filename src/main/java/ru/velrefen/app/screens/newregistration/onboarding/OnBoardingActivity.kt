/*
 * Shows the onboarding screen, whose next button leads into sign-in. openInputPhone picks the
 * login screen or phone entry by the moe and common auth flags. It then closes onboarding so back
 * does not return to it.
 */
package ru.velrefen.app.screens.newregistration.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.login.login.LoginActivity
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity
import ru.velrefen.databinding.ActivityDemonstrationBinding
import ru.velrefen.utils.isCommonAuth
import ru.velrefen.utils.isMoeAuth

class OnBoardingActivity : AppActivity() {

    private lateinit var binding: ActivityDemonstrationBinding

    override fun getLayoutView(): View {
        binding = ActivityDemonstrationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.nextButton.setOnClickListener { openInputPhone() }
    }

    /**
     * As StartActivity does for phone entry: the login screen unless moe or common auth is on.
     */
    private fun openInputPhone() {
        if (!isMoeAuth && !isCommonAuth) {
            LoginActivity.open(this)
        } else {
            // Phone entry opens without a back button, since onboarding is finishing.
            PhoneActivity.open(this, false)
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, OnBoardingActivity::class.java))
        }
    }
}
