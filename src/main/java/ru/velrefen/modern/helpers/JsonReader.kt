/*
 * Reads a whole asset file into one buffer sized by available() and decodes it as UTF-8; on an
 * IOException it logs the error and returns null.
 */
package ru.velrefen.modern.helpers

import android.util.Log
import java.io.IOException
import kotlin.text.Charsets
import ru.velrefen.App

class JsonReader {


    fun getJsonFromAssets(fileName: String): String? {
        try {
            val inputStream = App.getContext().assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            // The bytes are decoded as UTF-8 whatever the device's default charset.
            return String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            Log.d("APP", "From JsonReader: $ex")
            return null
        }


    }
}
