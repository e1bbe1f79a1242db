/*
 * Renders a view tree into an ARGB bitmap at the view's current size and writes it as a PNG under
 * target/screens, creating the folder if needed; the activity and dialog overloads pass their
 * window's decor view.
 */
package com.selritro.weather

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import java.io.File

/** Draws what a screen shows into target/screens/<name>.png. */
object Screens {
    fun save(activity: Activity, name: String): File = save(activity.window.decorView, name)

    fun save(dialog: DialogFragment, name: String): File = save(dialog.dialog!!.window!!.decorView, name)

    fun save(view: View, name: String): File {
        // `createBitmap` throws on a zero width or height, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
