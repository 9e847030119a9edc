/*
 * Holds a nullable company legal name as one value.
 */
package ru.velrefen.domain.models

data class LegalName(val companyLegalName: String?)
