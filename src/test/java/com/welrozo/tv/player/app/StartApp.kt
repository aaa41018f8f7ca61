package com.welrozo.tv.player.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrivex.baselibrary.utils.SpUtils
import com.welrozo.tv.player.app.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command (`mvn -B test -Dtest=StartApp`): the API stand-in on 127.0.0.1, the app's
 * host_url pointed at it, and the launcher Activity under Robolectric, the Android host here, which
 * starts each screen the app asks for. A returning user's launch: the first launch's consent and
 * guide are left to the tests. Once the first screen's lists are filled, it prints the texts the
 * screen shows and writes its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun start() {
        println("API stand-in at " + TestServer.use().baseUrl())
        SpUtils.put("first_launch", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        val root = screen.window.decorView
        TestServer.waitFor { shown(root).filterIsInstance<RecyclerView>().all { it.childCount > 0 } }
        println("Screen: " + screen.javaClass.simpleName)
        shown(root).filterIsInstance<TextView>().filter { it.getGlobalVisibleRect(Rect()) }.map { it.text.toString().trim() }.filter { it.isNotEmpty() }.forEach(::println)
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start-screen.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + file.absolutePath)
    }
}
