/*
 * Runs the note edit screen in an activity of its own. onCreate inflates the main navigation
 * graph, makes the edit fragment its start destination and hands the launching intent's extras to
 * it as start arguments. start builds that intent, so the keys it writes are what the fragment
 * gets.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 从首页以外（桥接、桌面小组件、分享）打开笔记编辑页的宿主：自己的导航宿主，起始页是编辑页。
 */
@AndroidEntryPoint
class NoteEditHostActivity : Hilt_NoteEditHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_edit_host)
        val host = supportFragmentManager.findFragmentById(R.id.note_edit_nav_host) as NavHostFragment
        val controller = host.navController
        val graph = controller.navInflater.inflate(R.navigation.navigation_main)
        // Without this the graph would open at its own default destination, not at the edit page.
        graph.startDestination = R.id.noteEditFragment
        // The whole extras bundle becomes the edit fragment's arguments, including the raw keys
        // added in start.
        controller.setGraph(graph, intent.extras)
    }

    companion object {
        const val KEY_TODO_ID = "key_todo_id"
        const val KEY_PWD = "key_pwd"

        fun start(
            context: Context,
            noteId: String,
            isMarkdown: Boolean,
            todoId: String?,
            encryptType: Boolean,
            pwd: Boolean
        ) {
            val intent = Intent(context, NoteEditHostActivity::class.java)
            // noteId goes through the generated Args bundle so its key matches what the fragment
            // parses. The other extras are added beside it.
            intent.putExtras(NoteEditFragmentArgs.Builder(noteId).build().toBundle())
            intent.putExtra("key_is_markdown", isMarkdown)
            intent.putExtra("key_is_encrypt", encryptType)
            intent.putExtra(KEY_TODO_ID, todoId)
            intent.putExtra(KEY_PWD, pwd)
            // A context that is not an Activity has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
