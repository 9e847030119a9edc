/*
 * The two contact channels, phone and e-mail, as an enum.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

/**
 * How the managing company is reached when registration is not open to the user.
 */
enum class ContactType {
    PHONE,
    EMAIL
}
