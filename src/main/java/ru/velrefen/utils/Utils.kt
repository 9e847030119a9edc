/*
 * Reads the two auth toggles from SharedPreferencesHelper and moves a RegistrationProgress forward
 * in place.
 */
package ru.velrefen.utils

import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * The AUTH_MOE and AUTH_COMMON toggles: with either on, sign-in starts at the phone screen rather
 * than the login screen. Read on each use, as the toggles change when they are loaded.
 */
val isMoeAuth: Boolean
    get() = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE)

val isCommonAuth: Boolean
    get() = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_COMMON)

/**
 * Moves the registration on to its next step.
 */
fun RegistrationProgress.up() {
    // Nothing stops current from passing max: at step 3 of 3, one more call gives 4 of 3.
    current++
}
