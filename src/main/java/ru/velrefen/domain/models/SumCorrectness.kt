/*
 * Holds one flag telling whether a sum is correct.
 */
package ru.velrefen.domain.models

data class SumCorrectness(val isSumCorrect: Boolean)
