/*
 * Gives each Flutter page its own engine. createIntent builds a FlutterEngine, binds the native
 * channel handlers to it, caches it under a fresh id and returns an Intent for CustomBoostActivity
 * that names that id. Activity lifecycle callbacks, registered once per Application, map each
 * engine id to the page showing it, so host requests such as toasts or openPage can reach that
 * page. When a page finishes, or Flutter asks to dispose, removeEngine drops the engine from the
 * cache, destroys it and finishes any page still mapped to it.
 */
package com.zendarel.timenote.bridge

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.CustomBoostActivity
import dagger.hilt.android.EntryPointAccessors
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Flutter 页面的引擎管理：每打开一个 Flutter 页面就创建一个引擎，注册原生 API，
 * 并记录显示该引擎的 Activity。
 */
object FlutterEngineManager {

    /**
     * Set by EngineHost.openPage on a child page's Intent so the child knows which engine opened
     * it.
     */
    const val EXTRA_PARENT_ENGINE_ID = "extra_parent_engine_id"

    /** 引擎 id -> 显示它的页面。 */
    private val activities = ConcurrentHashMap<String, WeakReference<Activity>>()

    /** 已登记页面回调的 Application（每个进程一个；测试中每次新建）。 */
    @Volatile
    private var watched: WeakReference<Application>? = null

    /**
     * 创建打开 Flutter 路由 [route] 的 Intent，[params] 作为页面参数传给 Flutter。
     */
    fun createIntent(context: Context, route: String, params: Map<String, Any?> = emptyMap()): Intent {
        // The random suffix keeps ids unique even for one route opened twice; route "note" gives
        // "note_" followed by a UUID.
        val engineId = "${route}_${UUID.randomUUID()}"
        val engine = FlutterEngine(context.applicationContext)
        // Handlers are bound before the engine is cached and before the Intent exists, so no page
        // can reach the engine without them.
        registerApis(engine, engineId)
        FlutterEngineCache.getInstance().put(engineId, engine)
        // Registers the lifecycle callbacks on the first call only; later calls with the same
        // Application return early.
        watchActivities(context.applicationContext as Application)
        return Intent(context, CustomBoostActivity::class.java)
            .putExtra(FlutterBoostActivity.EXTRA_CACHED_ENGINE_ID, engineId)
            .putExtra(FlutterBoostActivity.EXTRA_URL, route)
            .putExtra(FlutterBoostActivity.EXTRA_URL_PARAM, HashMap(params))
    }

    /**
     * Same as createIntent with no page parameters.
     */
    fun buildIntent(context: Context, route: String): Intent = createIntent(context, route)

    /**
     * Passes the user id to Flutter under the "userId" key.
     */
    fun routeFor(context: Context, route: String, userId: String): Intent =
        createIntent(context, route, mapOf("userId" to userId))

    /** 显示引擎 [engineId] 的页面；页面未打开或已关闭时为 null。 */
    fun findActivity(engineId: String): Activity? =
        activities[engineId]?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    /**
     * Null once removeEngine has run, which makes every caller below a no-op for a disposed
     * engine.
     */
    fun getEngine(engineId: String): FlutterEngine? = FlutterEngineCache.getInstance().get(engineId)

    /** 销毁引擎并关闭显示它的页面。 */
    fun removeEngine(engineId: String) {
        // A second call for the same id stops here, because the first call already took the engine
        // out of the cache.
        val engine = getEngine(engineId) ?: return
        FlutterEngineCache.getInstance().remove(engineId)
        engine.destroy()
        // When called from onActivityDestroyed, the mapping was already removed, so this finds
        // nothing and does not finish the page again.
        activities.remove(engineId)?.get()?.let { activity ->
            activity.runOnUiThread { activity.finish() }
        }
    }

    /** 引擎 [engineId] 上的登录结果回调；引擎已销毁时为 null。 */
    fun getCallbackApi(engineId: String): PhoneAuthFlutterApi? =
        getEngine(engineId)?.let { PhoneAuthFlutterApi(it.dartExecutor.binaryMessenger) }

    /** 把对话流状态发给引擎 [engineId] 的 Flutter 端。 */
    fun pushChatStreamState(engineId: String, request: KnowledgeAiChatStreamStateRequest) {
        val engine = getEngine(engineId) ?: return
        // The empty callback means the Flutter side's reply is not acted on.
        KnowledgeAiAssistantFlutterApi(engine.dartExecutor.binaryMessenger).onChatStreamStateChanged(request) { }
    }

    /** 引擎创建时注册原生 API，Flutter 端的消息由这些实现应答。 */
    private fun registerApis(engine: FlutterEngine, engineId: String) {
        // Each setUp binds one group of channels on this messenger; NativeApi, RecordNativeApi and
        // the AI assistant share one EngineHost for page-level actions.
        val messenger = engine.dartExecutor.binaryMessenger
        val host = EngineHost(engineId)
        NativeApi.setUp(messenger, NativeApiImpl(host, engineId))
        PhoneAuthNativeApi.setUp(messenger, PhoneAuthNativeApiImpl(engineId))
        RecordNativeApi.setUp(messenger, RecordNativeApiImpl(host, engineId))
        VipNativeApi.setUp(messenger, VipNativeApiImpl(engineId))
        KnowledgeAiAssistantNativeApi.setUp(messenger, KnowledgeAiAssistantNativeApiImpl(host, engineId))
    }

    /** 交给各 API 实现的宿主操作，作用于引擎 [engineId] 的页面。 */
    private class EngineHost(private val engineId: String) : NativeBridgeApi {
        /**
         * SupervisorJob keeps one failed launch from cancelling the scope, so later host calls on
         * this engine still run.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        override fun showToast(message: String) {
            // With no live page, the toast falls back to the application context, and posting to
            // the main looper lets callers be on any thread.
            val context = findActivity(engineId) ?: TimeNoteApp.appContext
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        }

        /**
         * The DAO lookup and the repository write run on the IO dispatcher, not on the calling
         * thread.
         */
        override fun saveNote(noteId: String, title: String, content: String, createTime: String, updateTime: String, attrs: String) {
            val repository = bridgeEntryPoint().documentNoteRepository()
            scope.launch(Dispatchers.IO) {
                val note = repository.database().documentNoteDao().findById(noteId)
                // An unknown noteId creates a new DOCUMENT note with that id; a known one is
                // updated in place.
                if (note == null) {
                    val created = DocumentNote(noteId, title, content)
                    // Non-numeric time strings leave the DocumentNote's own time values untouched.
                    createTime.toLongOrNull()?.let { created.createTime = it }
                    updateTime.toLongOrNull()?.let { created.updateTime = it }
                    repository.createNote("DOCUMENT", created, false, true, false)
                } else {
                    note.title = title
                    note.content = content
                    updateTime.toLongOrNull()?.let { note.updateTime = it }
                    // The note's current isTop is passed back, so an edit does not change pinning.
                    repository.updateNote(note, note.isTop, false, true, false)
                }
            }
        }

        override fun openPage(route: String) {
            // Without a live page there is nothing to start an Activity from, and the request is
            // dropped.
            val activity = findActivity(engineId) ?: return
            activity.startActivity(createIntent(activity, route).putExtra(EXTRA_PARENT_ENGINE_ID, engineId))
        }

        override fun updateTitle(noteId: String, title: String) {
            val repository = bridgeEntryPoint().documentNoteRepository()
            scope.launch(Dispatchers.IO) {
                // Nothing happens when no note has this id.
                val note = repository.database().documentNoteDao().findById(noteId) ?: return@launch
                note.title = title
                repository.updateNote(note, note.isTop, false, true, false)
            }
        }

        override fun logout() {
            val synchronizer = bridgeEntryPoint().getNoteSynchronizer()
            // Launched on the host's Main.immediate scope.
            scope.launch { synchronizer.clear() }
        }

        override fun refresh() {
            bridgeEntryPoint().resourceRepository().checkResourcesOnAddClick()
        }

        override fun dispose() {
            // Lets Flutter close its own page: the engine is destroyed and the mapped Activity is
            // finished.
            removeEngine(engineId)
        }
    }

    private fun watchActivities(application: Application) {
        // The check outside the lock skips locking on later calls; the check inside stops two
        // threads from both registering callbacks.
        if (watched?.get() === application) return
        synchronized(this) {
            if (watched?.get() === application) return
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Only FlutterBoostActivity pages with a cached engine id are tracked.
                    val engineId = (activity as? FlutterBoostActivity)?.cachedEngineId ?: return
                    activities[engineId] = WeakReference(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    val engineId = (activity as? FlutterBoostActivity)?.cachedEngineId ?: return
                    // Removes the mapping only if it still points to this instance, so a newer
                    // page for the same id keeps its entry.
                    if (activities[engineId]?.get() === activity) activities.remove(engineId)
                    // 页面关闭（不是重建）时引擎随之销毁。
                    if (activity.isFinishing) removeEngine(engineId)
                }

                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            })
            // Set after registering, so only a completed registration makes the fast check
            // succeed.
            watched = WeakReference(application)
        }
    }
}

/** 桥接各实现取仓库用的 Hilt 入口。 */
internal fun bridgeEntryPoint(): BridgeEntryPoint =
    EntryPointAccessors.fromApplication(TimeNoteApp.appContext, BridgeEntryPoint::class.java)
