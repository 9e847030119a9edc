/*
 * Keeps the id, name, icon base and color of a Service; fromService copies exactly these four.
 */
package ru.velrefen.domain.models

data class PopularService(
    val id: Long,
    val name: String?,
    val iconUrlBase: String?,
    val color: Int,
) {
    companion object {

        @JvmStatic
        fun fromService(service: Service): PopularService =
            PopularService(service.id, service.name, service.iconUrlBase, service.color)
    }
}
