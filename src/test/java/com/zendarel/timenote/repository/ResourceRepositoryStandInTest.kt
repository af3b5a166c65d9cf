package com.zendarel.timenote.repository

import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.repository.ResourceRepository.AddClickResourceCheck
import com.zendarel.timenote.testing.ApiStandInTest
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInState

/** The app's own ResourceRepository (injected into TimeNoteApp at start) against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ResourceRepositoryStandInTest : ApiStandInTest() {

    /** MMMKV keeps one store for the whole test JVM: the token and cached usage must not reach other tests. */
    @After
    fun forgetTheLogin() = MMMKV.clear()

    @Test
    fun theAddCheckAnswersWithTheServersUsageWhichIsAskedAgainOnlyAfterFiveMinutes() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        val component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        val repository = app.resourceRepository
        assertSame(repository, component.resourceRepository())
        val body = """{"openId":"open-res","nickName":"小红","snsPlatform":"WEIXIN"}"""
        val token = component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        MMMKV.setValue("key_user_token", token)

        val usage = repository.fetchOssUsageForced()!!
        assertEquals(StandInState.FREE_TOKENS, usage.totalToken)
        assertEquals(StandInState.FREE_OSS_KB, usage.availableOssKb)
        assertEquals(AddClickResourceCheck.Available, repository.getAddClickResourceCheck())

        // The server now counts every AI token of this user as used.
        synchronized(server.state) { server.state.userOf(token)!!.usedToken = StandInState.FREE_TOKENS }
        // Within five minutes the cached usage stands: nothing is asked, nothing is refreshed.
        val refreshed = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            withTimeoutOrNull(1500) { repository.refreshFlow.first() }
        }
        repository.fetchOssUsageIfNeeded()
        assertNull(refreshed.await())
        assertEquals(AddClickResourceCheck.Available, repository.getAddClickResourceCheck())

        repository.fetchOssUsageForced()
        assertEquals(AddClickResourceCheck.InsufficientToken, repository.getAddClickResourceCheck())
    }
}
