package com.zendarel.timenote.repository

import android.annotation.SuppressLint
import com.zendarel.base.common.FileUtils
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.safeSubstring
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class DocumentNoteRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {

    companion object {
        private const val PAGE_SIZE = 200
        /**
         * 1024 * 100 = 102,400.
         */
        const val maxFileSize = 1024 * 100L

        const val homeListFolderKey = "key_home_list_folder"

        private val hmSf = SimpleDateFormat("HH:mm")
        private val fullDateTimeSf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        private val shortDateTimeSf = SimpleDateFormat("MM-dd HH:mm")

        /** 删除月份日期卡片 */
        suspend fun deleteDate(db: AppDataBase, isSortByRealCreateTime: Boolean, note: NoteEntity) {
            val date =
                if (isSortByRealCreateTime) note.realCreateTime else note.createTime
            val start = TimeUtils.getStartOfMonth(date)
            val end = TimeUtils.getEndOfMonth(date)
            var notesByRealCreateTimeRange = if(!isSortByRealCreateTime)db.noteDao().findNotesByCreateTimeRange(start,end)
            else db.noteDao().getNotesByRealCreateTimeRange(start,end)
            notesByRealCreateTimeRange = notesByRealCreateTimeRange.filter{!it.isTop}
            // The month's date card is deleted only when it is the last non-pinned entry left in
            // that month's range. Pinned notes are filtered out first, so they never keep the card
            // alive.
            if (notesByRealCreateTimeRange.size == 1 && notesByRealCreateTimeRange[0].noteType == "DATE") {
                db.noteDao().deleteNotes(notesByRealCreateTimeRange)
            }
        }

        /** 删除具体的卡片 */
        suspend fun deleteNote(db: AppDataBase, noteId: String, updateStatus: Boolean = false) {
            var isSortByRealCreateTime = false
            db.documentNoteDao().findById(noteId)?.let {
                    db.documentNoteDao().delete(it)
                }

            // The note's storage subdirectory goes with it. It is skipped when absent.
            val file = File(StorageDirectories.ensureSubDir(noteId))
            if(file.exists()){
                FileUtils.deleteFile(file)
            }
            db.noteDao().getNoteByNoteId(noteId)?.let {
                val createtime = it.createTime
                // With updateStatus the row is kept and only marked "del", while the document row
                // and its files are removed either way.
                if(updateStatus){ //篡改状态为删除
                    it.status="del"
                    db.noteDao().updateNote(it)
                }else{
                    db.noteDao().deleteNote(it)
                }
                isSortByRealCreateTime = MMMKV.getV("key_home_list_sort", false)
            }
        }

        fun extractYear(createTime: Long): Int =
            GregorianCalendar().let {
                it.time = Date(createTime)
                return@let it.get(GregorianCalendar.YEAR)
            }

        fun extractDayOfMonth(createTime: Long): Int =
            GregorianCalendar().run {
                time = Date(createTime)
                get(Calendar.DAY_OF_MONTH)
            }

        fun extractMonth(createTime: Long): Int =
            GregorianCalendar().run {
                time = Date(createTime)
                get(Calendar.MONTH) + 1
            }

        @SuppressLint("SimpleDateFormat")
        fun formatYear(createTime: Long): String {
            val df: DateFormat = SimpleDateFormat("yyyy年")
            // Zero or negative times fall back to the current time. formatHourMinute has no such
            // fallback.
            return df.format(Date(if (createTime > 0) createTime else System.currentTimeMillis()))
        }

        suspend fun inserDate(db: AppDataBase, isSortByRealCreateTime: Boolean, note: NoteEntity) {
            val curTime =
                if (isSortByRealCreateTime) note.realCreateTime else note.createTime
            val monthLastDate = TimeUtils.getEndOfMonth(curTime)
            // One date card per month, keyed by the month's end timestamp. If anything already
            // sits at exactly that time, no second card is inserted.
            if (db.noteDao().getNoteByCreateTime(monthLastDate) != null) return
            val newNote = NoteEntity(
                "DATE",
                formatYear(curTime),
                ""
            )

            // Both time fields get the month end, so the card falls inside the month's range under
            // either sort mode.
            newNote.createTime = monthLastDate
            newNote.realCreateTime = monthLastDate
            newNote.noteId = ""
            db.noteDao().insertOrReplaceNote(newNote)
        }

        @SuppressLint("SimpleDateFormat")
        fun formatFullDateTime(time: Long): String = fullDateTimeSf.format(Date(if (time > 0) time else System.currentTimeMillis()))

        @SuppressLint("SimpleDateFormat")
        fun formatShortDateTime(time: Long): String = shortDateTimeSf.format(Date(if (time > 0) time else System.currentTimeMillis()))

        @SuppressLint("SimpleDateFormat")
        fun formatHourMinute(time: Long): String = hmSf.format(Date(time))

        fun cleanText(str: String?): String {
            if (str.isNullOrEmpty()) {
                return ""
            }

            // A string of only zero-width characters counts as empty.
            if (str.replace("\u200b", CommonChar.EMPTY)
                    .replace(CommonChar.ZeroLength2, CommonChar.EMPTY).isEmpty()
            ) {
                return ""
            }

            // Leading newlines are stripped one per recursive call, e.g. "\n\nabc" gives "abc".
            // Zero-width characters are removed as well.
            if (str.startsWith("\n")) {
                return cleanText(str.substring(1, str.length))
            }
            return str.replace("\u200b", CommonChar.EMPTY)
                .replace(CommonChar.ZeroLength2, CommonChar.EMPTY)
        }

        fun truncateSummary(summary: String, noteType: String): String {
            // 不用判断noteType,直接截取前200个字符
            return summary.safeSubstring(0, 200)
        }
    }
}
