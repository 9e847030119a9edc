/*
 * Holds one flag telling whether the tenant is activated.
 */
package ru.velrefen.domain.models

data class TenantStatus(val activated: Boolean)
