/*
 * Drives the app as a user would, in Robolectric, and prints what it shows instead of asserting
 * anything: it starts MainActivity, waits with settle, lists the rows, taps the first and opens
 * whichever profile screen the settings chose. Native graphics mode and a fixed 360x640 dp xhdpi
 * screen let it draw each screen into a PNG under target.
 */
package com.alvira.datingapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import api.ApiStandIn
import com.alvira.datingapp.views.MainActivity
import java.io.File
import java.io.IOException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Starts the app in Robolectric, its host here: `mvn -q test -Dtest=RunApp`. No test: left out of the plain test run. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun run() {
        // An IOException from starting the server is taken to mean that one is already running,
        // and the run goes on against it.
        try {
            ApiStandIn.server
        } catch (e: IOException) {
            println("Using the API stand-in that already runs ($e)")
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (status, list) = settle(main)
        println("MainActivity shows: ${status.text}")
        (0 until (list.adapter?.count ?: 0)).forEach { println("  ${list.adapter.getItem(it)}") }
        screenshot(main, "main")
        // A null adapter means the chain failed, so there is no row to tap and the run ends after
        // the first screenshot.
        if (list.adapter == null) return

        list.performItemClick(null, 0, 0)
        val intent = shadowOf(main).nextStartedActivity
        // The screen class is known only by the Intent's component name, so it is loaded by that
        // name.
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val profile = Robolectric.buildActivity(screen, intent).setup().get()
        val shown = profile.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        println("Tapped the first user: ${screen.simpleName} opened, showing: ${shown.text}")
        screenshot(profile, "profile")
    }

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The bitmap takes the size that the fixed qualifiers gave the window, decor included.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality 100 has no effect; the path is relative to the working
        // directory.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/$name.png")
    }
}
