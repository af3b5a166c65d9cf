package com.zendarel.timenote.ui.mine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.common.LiveDataStore
import com.google.gson.JsonParser
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.base.CustomBoostActivity
import com.zendarel.timenote.bridge.NativeLoginEvents
import com.zendarel.timenote.bridge.PhoneAuthNativeApi
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.home.HomeNoteFragment
import com.zendarel.timenote.ui.note.NoteBgSelector
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.NoteMoreMenu
import com.zendarel.timenote.ui.note.PickedFileProvider
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Login from the drawer's "点击登录": the login page asks for the privacy consent first; the phone login opens
 * the Flutter phone_auth page, whose verified token (from the server stand-in) logs the user in, and the drawer's
 * header shows the user; signed in, the name opens the mine tab.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest : ApiStandInTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav get() = activity.mNavigationController

    @After
    fun tearDown() {
        // A sign-in hands this app's storage figures to NoteHelper, which outlives the test: later tests start signed out.
        component.resourceRepository().clearCache()
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        // The login's events are sticky in the process-wide bus: drop them so later screens don't see this login.
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys
            .removeAll(listOf("create_new_note", NativeLoginEvents.PHONE_LOGIN_SUCCESS_EVENT))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    @Test
    fun phoneLoginFromTheDrawerShowsTheUser() {
        ShadowLooper.idleMainLooper()
        // (the start's own requests, e.g. the notification permission, are not this test's)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        openDrawer(activity)
        assertEquals("点击登录", activity.findViewById<TextView>(R.id.profile_name)!!.text.toString())
        view(R.id.click_login).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)

        // Without the privacy consent nothing starts and the tip shows.
        view(R.id.login_phone).performClick()
        assertEquals(View.VISIBLE, view(R.id.tip).visibility)
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())

        activity.findViewById<CheckBox>(R.id.privacy_policy_check)!!.isChecked = true
        assertEquals(View.INVISIBLE, view(R.id.tip).visibility)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        view(R.id.login_phone).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CustomBoostActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(CustomBoostActivity::class.java, intent).setup().get()
        val engine = page.flutterEngine!!

        // The phone page verified the number with the server, which answered this token; the page hands it on.
        val (token, _) = server.state.login("phone:13912345678", "手机用户", "", 0, null, System.currentTimeMillis())
        var reply: Any? = null
        @Suppress("UNCHECKED_CAST")
        BasicMessageChannel(engine.dartExecutor.dartSide, "dev.flutter.pigeon.note_module.PhoneAuthNativeApi.completePhoneLogin",
            PhoneAuthNativeApi.codec as MessageCodec<Any?>).send(listOf(token, 0L, "android_native_login")) { reply = it }
        waitUntil { reply != null }

        // Back on the home page, signed in as that user: the drawer's header shows the name.
        waitUntil { nav.currentDestination?.id == R.id.mainFragment }
        assertEquals(token, MMMKV.getString("key_user_token"))
        waitUntil { activity.findViewById<TextView>(R.id.profile_name)?.text?.toString() == "手机用户" }
        assertTrue(page.isFinishing)
        // Signed in, the name opens the mine tab, which shows the same user.
        tapInDrawer(activity, R.id.click_login)
        assertEquals(R.id.homeMineFragment, nav.currentDestination?.id)
        assertEquals("手机用户", activity.findViewById<TextView>(R.id.profile_name)!!.text.toString())
    }

    /**
     * Signed out, a note with a video; then a phone login to an account over its 50 MB: the sync after the login
     * fails (the server gives no storage token), yet the drawer's header shows the user from the login at once.
     */
    @Test
    fun phoneLoginWhoseSyncFailsShowsTheUserInTheDrawer() {
        assertEquals(listOf(false), videoNoteThenLogin("13500000000", "满格用户", 51))

        openDrawer(activity)
        assertEquals("满格用户", activity.findViewById<TextView>(R.id.profile_name)!!.text.toString())
    }

    /**
     * Signed out, a note with a 3 MB video; then a phone login to an account holding 48 MB: the login's
     * sync uploads the video, and the storage figures are fetched again, so the home's banner tells that the account
     * is now over its 50 MB and the mine tab shows what it holds.
     */
    @Test
    fun afterTheLoginsSyncTheStorageFiguresShowWhatTheAccountHolds() {
        assertEquals(listOf(true), videoNoteThenLogin("13500000048", "空间用户", 48, 3 * 1024 * 1024))

        waitUntil { view(R.id.storage_expire_banner).isShown }
        assertTrue(activity.findViewById<TextView>(R.id.storage_expire_subtitle)!!.text.startsWith("超出 1 MB"))
        openMineTab(activity)
        waitUntil { activity.findViewById<TextView>(R.id.storage_value_text)?.text?.toString() == "51.00M/50.00M" }
    }

    private val component get() = (activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl

    /** A phone account on the server stand-in that holds [mb] MB; its login token. */
    private fun accountHolding(phone: String, name: String, mb: Int) = synchronized(server.state) {
        val (token, _) = server.state.login("phone:$phone", name, "", 0, null, System.currentTimeMillis())
        server.state.objects[server.state.userOf(token)!!.ossPath() + "/big.bin"] = ByteArray(mb * 1024 * 1024)
        token
    }

    /** Signed out, a note with a video of [videoBytes] bytes; then the phone login to an account holding [mb] MB; the sync's results. */
    private fun videoNoteThenLogin(phone: String, name: String, mb: Int, videoBytes: Int = 3000): List<Boolean> {
        val token = accountHolding(phone, name, mb)
        // (an earlier test's sign-in left its storage figures in NoteHelper: signed out, this start has none)
        NoteHelper.setResourceRepository(component.resourceRepository())
        ShadowLooper.idleMainLooper()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        addVideoNote(videoBytes)
        return phoneLogin(token)
    }

    /** The phone login from the start to a new account that holds nothing; its token. */
    private fun signedIn(phone: String, name: String) = accountHolding(phone, name, 0).also {
        ShadowLooper.idleMainLooper()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        phoneLogin(it)
    }

    /** The page shown in the main navigation host. */
    private fun page() = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** The home's "+" → 普通笔记: the editor opens. */
    private fun newNote() {
        activity.findViewById<View>(R.id.home_new)!!.performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().dismiss() // the long-press tip, shown the first time
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.create_normal_note)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The home's "+" → 普通笔记, a video of [size] bytes from the insert menu; back saves the note. */
    private fun addVideoNote(size: Int = 3000) {
        newNote()
        view(R.id.insertButton).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addVideo)!!.performClick()
        ShadowLooper.idleMainLooper()
        val video = java.io.File(activity.cacheDir, "视频.mp4").apply { writeBytes(ByteArray(size)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(video)))
        val dao = component.getDocumentNoteRepository().database.documentNoteDao()
        val editor = page()
        waitUntil { (editor as NoteEditFragment).getAttachmentSpanMap().size == 1 }
        nav.popBackStack()
        waitUntil { component.getDocumentNoteRepository().getAllNotes().any { dao.findById(it.noteId)?.attachents?.size == 1 } }
    }

    /**
     * The drawer's "点击登录", the phone login with the phone page's [token]; back home once the login's sync ends, whose
     * results it gives, and the home has fetched the storage figures again (its cleanup check comes last).
     */
    private fun phoneLogin(token: String): List<Boolean> {
        val synced = mutableListOf<Boolean>()
        fun cleanupChecks() = synchronized(server.state) { server.state.calls["getOssCleanupStatus"] ?: 0 }
        var checksAtSyncEnd = 0
        component.getNoteSynchronizer().addCallback(object : com.zendarel.timenote.remote.NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) { checksAtSyncEnd = cleanupChecks(); synced.add(success) }
        })
        startPhoneLogin(token)
        waitUntil { nav.currentDestination?.id == R.id.mainFragment && synced.isNotEmpty() }
        waitUntil { cleanupChecks() > checksAtSyncEnd }
        return synced
    }

    /** The drawer's "点击登录", the phone login with the phone page's [token]. */
    private fun startPhoneLogin(token: String) {
        tapInDrawer(activity, R.id.click_login)
        activity.findViewById<CheckBox>(R.id.privacy_policy_check)!!.isChecked = true
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        view(R.id.login_phone).performClick()
        val page = Robolectric.buildActivity(CustomBoostActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        @Suppress("UNCHECKED_CAST")
        BasicMessageChannel(page.flutterEngine!!.dartExecutor.dartSide, "dev.flutter.pigeon.note_module.PhoneAuthNativeApi.completePhoneLogin",
            PhoneAuthNativeApi.codec as MessageCodec<Any?>).send(listOf(token, 0L, "android_native_login")) { }
    }

    /**
     * Signed in, a 萌宠日记 with the pet's name, a photo picked and a picture in a field: on leaving, the
     * sync carries its card up (the name; the photo and the picture into the object store), and a device without the
     * note or the photo gets it from the sync and reopens it with the name and the photo fetched from the store.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPetDiarysCardGoesUpWithTheSyncAndReopensElsewhere() {
        val token = signedIn("13600000022", "宠物用户")
        pickTemplate(activity, "萌宠日记")
        val editor = { page() as NoteEditFragment }
        val card = { editor().editBinding.attachmentLayout }
        waitUntil { page() is NoteEditFragment && card().findViewById<ViewGroup>(R.id.pet_name)?.childCount == 1 }
        // The pet's name, and a photo through the picker from the card's photo place; 返回 saves
        (card().findViewById<ViewGroup>(R.id.pet_name)!!.getChildAt(0) as EditText).setText("团子")
        PickedFileProvider.install()
        card().findViewById<View>(R.id.pet_set_photo)!!.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(PickedFileProvider.offer(activity, "团子.png", png(Color.RED))))
        waitUntil { card().findViewById<ImageView>(R.id.pet_photo)?.drawable is BitmapDrawable }
        // and a picture in the 品种 field, through the editor's picture entry
        val variety = (card().findViewById<ViewGroup>(R.id.pet_variety)!!.getChildAt(0) as EditText).apply { requestFocus(); setSelection(length()) }
        editor().binding.bottomImage.performClick()
        val fieldPicture = png(Color.CYAN)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(PickedFileProvider.offer(activity, "品种.png", fieldPicture)))
        waitUntil { variety.text.getSpans(0, variety.length(), RichImageSpan::class.java).isNotEmpty() }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        editor().binding.editReturn.performClick()

        // The server keeps the note's card: the name and the avatar as the note saved it
        fun uploaded() = synchronized(server.state) { server.state.userOf(token)!!.noteDetails.values.toList() }
            .map { JsonParser.parseString(it).asJsonObject }.firstOrNull { it["thumenotetype"].asInt == TemplateType.PET.ordinal }
        waitUntil { nav.currentDestination?.id == R.id.mainFragment && uploaded() != null }
        val cards = uploaded()!!["richstyle"].asJsonObject["thumeattachment"].asJsonArray
        assertEquals("the pet card uploaded", 1, cards.size())
        val petcard = cards[0].asJsonObject["value"].asJsonObject["petcard"].asJsonObject
        assertEquals("团子", petcard["petname"].asJsonObject["content"].asString)
        val noteId = uploaded()!!["noteid"].asString
        val avatar = runBlocking { component.getDocumentNoteRepository().database.documentNoteDao().loadById(noteId) }!!.viewList[1].editDatas!![0].image
        assertTrue(java.io.File(avatar).isFile)
        assertStored(petcard["petavator"].asString, java.io.File(avatar).readBytes())
        val fieldImage = petcard.entrySet().mapNotNull { (it.value as? com.google.gson.JsonObject)?.getAsJsonObject("richstyle")
            ?.getAsJsonArray("imageattachment")?.firstOrNull() }.single()
        assertStored(fieldImage.asJsonObject["value"].asString, fieldPicture)

        // A device without the note or the photo: the sync brings it down, and its home row reopens the card with the
        // name and the photo from the store
        java.io.File(avatar).delete()
        pullAndOpen(noteId, "团子")
        waitUntil { page() is NoteEditFragment &&
            (card().findViewById<ViewGroup>(R.id.pet_name)?.getChildAt(0) as? EditText)?.text?.toString() == "团子" }
        waitUntil { shows(card().findViewById<ImageView>(R.id.pet_photo)?.drawable, Color.RED) }
    }

    /**
     * Signed in, a note 云背景 with an album picture and a camera photo in its body and an album
     * picture as its custom background (更多 → 背景): on leaving, the sync puts the three pictures into the object store
     * and the note's detail names them there; a device without the note or its pictures gets it from the sync and
     * opens it with its background and both pictures fetched from the store.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNotesPicturesAndBackgroundGoUpWithTheSyncAndShowElsewhere() {
        val token = signedIn("13600000058", "云背景用户")
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        PickedFileProvider.install()
        fun editor() = (page() as? NoteEditFragment)?.takeIf { it.view != null }
        fun images() = editor()?.editBinding?.richContent?.text?.let { text ->
            text.getSpans(0, text.length, RichImageSpan::class.java).filter { it.spanTypeName == "IMAGE" }.sortedBy(text::getSpanStart) }.orEmpty()
        fun pick(name: String, colour: Int) = shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent,
            android.app.Activity.RESULT_OK, android.content.Intent().setData(PickedFileProvider.offer(activity, name, png(colour))))
        newNote()
        editor()!!.editBinding.noteTitleEditView.setText("云背景")

        // 更多 → 背景 → the picture entry: a yellow picture from the album
        editor()!!.binding.moreButton.performClick()
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        (page() as NoteMoreMenu).requireView().findViewById<View>(R.id.note_bg)!!.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as NoteBgSelector).binding.bgImage.performClick()
        pick("黄.png", Color.YELLOW)
        waitUntil { editor()?.binding?.noteScrollView?.background is BitmapDrawable }
        // In the body a green picture from the album, then a blue photo from the camera; 返回 saves
        editor()!!.editBinding.richContent.apply { setText("相册与相机："); requestFocus(); setSelection(length()) }
        editor()!!.binding.bottomImage.performClick()
        pick("绿.png", Color.GREEN)
        waitUntil { images().size == 1 }
        editor()!!.binding.insertButton.performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.takePicture)!!.performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        java.io.File(activity.cacheDir, camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(png(Color.BLUE))
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null)
        waitUntil { images().size == 2 }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        editor()!!.binding.editReturn.performClick()

        // The server keeps the note's detail: its background and both body pictures are objects of its store
        fun uploaded() = synchronized(server.state) { server.state.userOf(token)!!.noteDetails.values.toList() }
            .map { JsonParser.parseString(it).asJsonObject }.firstOrNull { it["title"].asString == "云背景" }
        waitUntil { nav.currentDestination?.id == R.id.mainFragment &&
            uploaded()?.let { it["bg"].asString.isNotEmpty() && it["richstyle"].asJsonObject["imageattachment"].asJsonArray.size() == 2 } == true }
        val pictures = uploaded()!!.let { detail -> listOf(detail["bg"].asString) +
            detail["richstyle"].asJsonObject["imageattachment"].asJsonArray.map { it.asJsonObject["value"].asString } }
        pictures.forEach { assertStored(it) }
        assertEquals("three objects", 3, pictures.toSet().size)

        // A device without the note or its pictures: the sync brings it down, and its home row opens it with the
        // background and both pictures from the store
        val noteId = uploaded()!!["noteid"].asString
        val local = runBlocking { component.getDocumentNoteRepository().database.documentNoteDao().loadById(noteId) }!!
        val photo = java.io.File(android.net.Uri.parse(local.spanList.mapNotNull { it.source }.single { it.startsWith("file://") }).path!!)
        (listOf(photo, java.io.File(local.customBg)) + PickedFileProvider.dir(activity).listFiles()!!).forEach { assertTrue("$it deleted", it.delete()) }
        pullAndOpen(noteId, "云背景")
        waitUntil { shows(editor()?.binding?.noteScrollView?.background, Color.YELLOW) }
        waitUntil { images().map { it.drawable }.let { it.size == 2 && shows(it[0], Color.GREEN) && shows(it[1], Color.BLUE) } }
    }

    /**
     * As on a device without note [noteId]: it goes locally, the sync brings it down (off the main thread: a sync still
     * running may need the main looper), and its home row, which reads [row], is tapped.
     */
    private fun pullAndOpen(noteId: String, row: String) {
        val pulled = java.util.concurrent.atomic.AtomicBoolean()
        Thread { runBlocking { DocumentNoteRepository.deleteNote(component.getDocumentNoteRepository().database, noteId); component.getNoteSynchronizer().syncNotes() }; pulled.set(true) }.start()
        waitUntil { pulled.get() }
        val notes = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeNoteList
        waitUntil { notes.requestLayout(); texts(notes).any { it.trim() == row } }
        (0 until notes.childCount).map { notes.getChildAt(it) }.first { row in texts(it).map(String::trim) }.findViewById<View>(R.id.click_view)!!.performClick()
    }

    /** [address] is the stand-in's object-store address of an object it holds (with [bytes], when given). */
    private fun assertStored(address: String, bytes: ByteArray? = null) {
        assertTrue("$address is no object-store address", address.startsWith(server.baseUrl + NoteSynchronizer.OSS_BUCKET + "/"))
        val stored = synchronized(server.state) { server.state.objects[address.substringAfter("/${NoteSynchronizer.OSS_BUCKET}/")] }
        assertNotNull("$address is not in the store", stored)
        if (bytes != null) assertArrayEquals(bytes, stored)
    }

    /** [drawable] is a picture whose middle is [colour] (give or take a lossy compression). */
    private fun shows(drawable: android.graphics.drawable.Drawable?, colour: Int) =
        (drawable as? BitmapDrawable)?.bitmap?.getPixel(drawable.bitmap.width / 2, drawable.bitmap.height / 2)
            ?.let { shown -> listOf(Color::red, Color::green, Color::blue).all { abs(it(shown) - it(colour)) < 8 } } == true

    /** A solid [colour] picture, as PNG. */
    private fun png(colour: Int) = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /**
     * Two phone accounts, one over its 50 MB and one not, each logged in and out: the mine tab shows each
     * account's own storage and nothing after its logout, and signed out after the full one, a video goes into a note.
     */
    @Test
    fun afterALogoutTheAccountsStorageFiguresAreGone() {
        val tokens = listOf(52, 0).map { mb ->
            accountHolding("1380000005$mb", "用户$mb", mb)
        }
        ShadowLooper.idleMainLooper()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        for ((token, used) in tokens.zip(listOf("52.0", "0.0"))) {
            phoneLogin(token)
            openMineTab(activity)
            waitUntil { activity.findViewById<TextView>(R.id.storage_value_text)?.text?.startsWith(used) == true }
            // The profile's 退出登录 → 退出.
            view(R.id.user_profile).performClick()
            ShadowLooper.idleMainLooper()
            view(R.id.log_out).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.logout_confirm)!!.performClick()
            // (the mine tab's view is made and filled again after the profile page, on two cores later than the destination)
            waitUntil { nav.currentDestination?.id == R.id.homeMineFragment && activity.findViewById<TextView>(R.id.storage_value_text)?.text?.isNotEmpty() == true }
            assertEquals("--", activity.findViewById<TextView>(R.id.storage_value_text)!!.text.toString())
            nav.popBackStack(R.id.mainFragment, false)
            ShadowLooper.idleMainLooper()
            assertFalse(view(R.id.storage_expire_banner).isShown)
            if (used == "52.0") addVideoNote()
        }
    }

    /**
     * A logout while the storage figures fetched at the login's sync end are still on their way (a slow network):
     * signed out, the full account's figures that then arrive are not kept, so a video goes into a note.
     */
    @Test
    fun storageFiguresArrivingAfterTheLogoutAreNotKept() {
        val token = accountHolding("13800000099", "满格用户", 52)
        ShadowLooper.idleMainLooper()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // From the login's sync end the server answers nothing until the logout is done (or 20 s have passed).
        val held = java.util.concurrent.CountDownLatch(1)
        val release = java.util.concurrent.CountDownLatch(1)
        var served = 0
        component.getNoteSynchronizer().addCallback(object : com.zendarel.timenote.remote.NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) {
                synchronized(server.state) {
                    served = server.state.calls["getOssUsageByType"] ?: 0
                    held.countDown()
                    release.await(20, java.util.concurrent.TimeUnit.SECONDS)
                }
            }
        })
        startPhoneLogin(token)
        waitUntil { nav.currentDestination?.id == R.id.mainFragment && held.count == 0L }
        // The mine tab's profile → 退出登录 → 退出.
        openMineTab(activity)
        view(R.id.user_profile).performClick()
        ShadowLooper.idleMainLooper()
        view(R.id.log_out).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.logout_confirm)!!.performClick()
        waitUntil { nav.currentDestination?.id == R.id.homeMineFragment && MMMKV.getString("key_user_token").isEmpty() }
        release.countDown()
        waitUntil { synchronized(server.state) { server.state.calls["getOssUsageByType"] ?: 0 } > served }
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
        nav.popBackStack(R.id.mainFragment, false)
        ShadowLooper.idleMainLooper()
        addVideoNote()
    }
}
