package ru.velrefen

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.velrefen.data.models.UserModel

class SmokeTest : AppTest() {
    @Test
    fun userInfo() {
        signIn()
        var name: String? = null
        UserModel().getUserInfo({ name = it!!.user!!.firstName }, { throw AssertionError(it.message) })
        await { name != null }
        assertEquals("Иван", name)
    }
}
