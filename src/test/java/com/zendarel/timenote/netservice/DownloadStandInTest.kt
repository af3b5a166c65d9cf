/*
 * Tests Download's two paths against a local server that is started once for the class. download()
 * streams an object into a given file and emits SyncState values. downloadToCache() fetches
 * through okdownload into StorageDirectories' temp dir and hands the file to a callback. The
 * server's base URL reaches the app through the timenote.api.baseUrl system property, which is set
 * before the class and cleared after it. A 50,000-byte object is placed in the server's object
 * map, and the URLs reach it by adding an oss/ prefix to its key.
 */
package com.zendarel.timenote.netservice

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zendarel.timenote.manager.StorageDirectories
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.api.ApiStandInServer
import java.io.File

/** Download's two ways (ApiService stream into a file, okdownload into the cache) against the stand-in's object store. */
@RunWith(RobolectricTestRunner::class)
class DownloadStandInTest {

    companion object {
        private lateinit var server: ApiStandInServer
        /**
         * Fixed content, so comparing the whole array proves the full body arrived in order.
         */
        private val bytes = ByteArray(50_000) { (it * 31 % 251).toByte() }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiStandInServer.start()
            System.setProperty("timenote.api.baseUrl", server.baseUrl)
            // Written while holding the lock on server.state, so any thread that locks the same
            // object sees the new entry.
            synchronized(server.state) { server.state.objects["user/1/voice.m4a"] = bytes }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("timenote.api.baseUrl")
            // Clearing the property first keeps later test classes from picking up a URL whose
            // server has stopped.
            server.stop()
        }
    }

    @Test
    fun downloadWritesTheBodyIntoTheGivenFileWithProgressOrFailsOnAMissingObject() = runBlocking {
        val target = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "voice.m4a")
        val source = FileUploadSource(ApplicationProvider.getApplicationContext(), target)

        val states = Download.download(server.baseUrl + "oss/user/1/voice.m4a", source).toList()
        // The last state must be Finished, carrying the target file's Uri.
        val last = states.last() as SyncState.Finished
        assertEquals(Uri.fromFile(target), last.uri)
        assertArrayEquals(bytes, target.readBytes())
        val progress = states.filterIsInstance<SyncState.Progress>().last()
        assertEquals(bytes.size.toLong(), progress.bytesLoaded)
        // The last Progress reports all 50,000 bytes and a percent of 1f, so percent is a fraction
        // rather than a value out of 100.
        assertEquals(1f, progress.percent)

        val missing = Download.download(server.baseUrl + "oss/user/1/none.m4a", source).toList()
        // A missing object gives exactly one state, a Failure, with no Progress before it.
        assertTrue(missing.single() is SyncState.Failure)
    }

    @Test
    fun aDownloadThatCannotReachTheServerEndsWithAFailure() = runBlocking {
        val target = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "lost.m4a")
        val source = FileUploadSource(ApplicationProvider.getApplicationContext(), target)

        // Nothing listens on port 1, so the connection is refused.
        val states = Download.download("http://127.0.0.1:1/oss/user/1/voice.m4a", source).toList()
        // Putting the states in the message shows what was emitted if this is not a single
        // Failure.
        assertTrue("states: $states", states.singleOrNull() is SyncState.Failure)
    }

    @Test
    fun downloadToCacheHandsOverTheFileInTheTempDir() {
        // Android creates the manifest's providers (okdownload's takes the app context there) at start;
        // Robolectric creates them on first use.
        ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
            .acquireContentProviderClient("com.zendarel.timenote.com.liulishuo.okdownload")!!.close()
        var result: File? = null
        var called = false
        // The callback sets both result and called; called ends the wait even if the file comes
        // back null.
        Download.downloadToCache(server.baseUrl + "oss/user/1/voice.m4a") { result = it; called = true }
        // okdownload calls back on the main thread.
        val end = System.currentTimeMillis() + 20_000
        // Idles the main looper every 20 ms until the callback runs or 20 s pass. If it never
        // runs, result!! below fails.
        while (!called && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val file = result!!
        // The cache file takes the URL's last path segment as its name, inside the temp dir.
        assertEquals(File(StorageDirectories.getTempDir(), "voice.m4a"), file)
        assertArrayEquals(bytes, file.readBytes())
    }
}
