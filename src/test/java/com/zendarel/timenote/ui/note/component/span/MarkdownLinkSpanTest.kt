/*
 * Triggers MarkdownLinkSpan while MainActivity is started and checks which activity it started and
 * which toast it showed. A valid address starts H5Activity, which is then built from that intent
 * to check the loaded URL and the title. An invalid address starts nothing and shows a toast.
 */
package com.zendarel.timenote.ui.note.component.span

import android.webkit.WebView
import android.widget.TextView
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.web.H5Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A Markdown link opens its page in the app's H5Activity; an address that is no web link is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MarkdownLinkSpanTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun closePage() {
        controller.destroy()
    }

    @Test
    fun aLinkOpensItsPageInTheAppBrowser() {
        MarkdownLinkSpan("example.com/notes", "示例").onTrigger()
        // nextStartedActivity takes the next start intent recorded for the activity; it is null
        // when nothing was started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component!!.className)

        val page = Robolectric.buildActivity(H5Activity::class.java, started).setup()
        assertEquals("http://example.com/notes", shadowOf(page.get().findViewById<WebView>(R.id.h5WebView)!!).lastLoadedUrl)
        assertEquals("示例", page.get().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // Destroys the H5 page built from the intent, which closePage does not cover.
        page.destroy()
    }

    @Test
    fun anAddressThatIsNoWebLinkIsRefused() {
        MarkdownLinkSpan("not a link", "").onTrigger()
        assertNull(shadowOf(activity).nextStartedActivity)
        // The toast text expected for an address that is refused.
        assertEquals("超链接地址有误无法打开", ShadowToast.getTextOfLatestToast())
    }
}
