/*
 * Tags history rows as INFO or ITEM, each with a fixed int value.
 */
package ru.velrefen.domain.models

enum class OperationHistoryItemType(val value: Int) {
    INFO(1),
    ITEM(2),
}
