/*
 * Empty-list row model; a null icon hides its image.
 */
package ru.velrefen.app.screens._base.ui.recycler

import androidx.annotation.DrawableRes

data class EmptyItem(val message: String?, @DrawableRes val icon: Int?)
