package com.zendarel.timenote

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.zendarel.database.entities.DocumentNote
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (not in the default test run): boots TimeNoteApp, puts a few notes into the app's
 * own database through its repository, starts MainActivity (MainFragment, the home list) and saves
 * what the first screen shows to target/start.png, drawn with Robolectric's native graphics.
 * Run with: mvn -B test -Dtest=StartScreenshot
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class StartScreenshot {

    @Test
    fun saveFirstScreen() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("s-1", "读书笔记", "红楼梦第一回"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("s-2", "本周计划", "周一开会，周三交报告"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("s-3", "常用地址", "北京市海淀区"), false, false, false)
            repository.setNoteToTop("s-3", true)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home list pages its notes in off the main thread: let it load and lay out.
        repeat(40) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val file = File(System.getProperty("user.dir"), "target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start screen saved to $file")
        assertTrue(file.length() > 0)
    }
}
