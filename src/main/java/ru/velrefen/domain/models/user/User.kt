package ru.velrefen.domain.models.user

/**
 * The tenant as the profile endpoints send it. Not the same type as modern.domain.data.model.User.
 */
data class User(
    val userId: Long = 0,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val newNotConfirmedEmail: String? = null,
    val isVerified: Boolean? = null,
)
