/*
 * Keep these names stable: parcels and string resources refer to the constants by name.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

/**
 * How a confirmation code reaches the user. R.string.prop_code_confirmation_type holds one of
 * these names exactly ("SMS"), as the default route.
 */
enum class CodeConfirmationType {
    SMS,
    CALL
}
