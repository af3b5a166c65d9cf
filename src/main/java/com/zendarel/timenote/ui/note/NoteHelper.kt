/*
 * Holds app-wide session state and helpers as a singleton: the user set through setCurrentUser
 * drives every VIP check, and many feature gates, limits and promo decisions combine it with
 * values read from MMMKV storage. setResourceRepository has to run before storage checks mean
 * anything, since isStorageExceeded and getAvailableOssSize fall back to "not exceeded" and zero
 * while the repository is null. Other helpers switch launcher icon aliases through PackageManager,
 * swap the SERIF typeface for a chosen font, count home-screen widgets for analytics, classify
 * files by suffix and format durations. The refresh, dialog and widget-launch flags are plain
 * in-memory fields, so they start false in every new process.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ui.widget.FeatureWidget
import com.zendarel.timenote.ui.widget.ShorthandWidget
import com.zendarel.timenote.ui.widget.ToDoWidgetLarge
import com.zendarel.timenote.ui.widget.ToDoWidgetMiddle
import com.zendarel.timenote.ui.widget.ToDoWidgetSmall
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import com.zendarel.timenote.ui.mine.VipWindowFragment
import androidx.navigation.NavController
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getDomainSuffix
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.md5
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog
import com.zhy.changeskin.ThemeSkin
import app.common.anyLiveData
import com.zendarel.timenote.worker.NoteWork
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import skin.SkinManager
import java.text.SimpleDateFormat
import java.util.Locale

object NoteHelper {
    /**
     * Widget provider classes whose placed instances updateWidgetCount adds up.
     */
    private val widgetClassNames = listOf(
            ToDoWidgetSmall::class.java.name,
            ToDoWidgetMiddle::class.java.name,
            ToDoWidgetLarge::class.java.name,
            FeatureWidget::class.java.name,
            ShorthandWidget::class.java.name
    )

    const val KEY_APP_START_TIME = "key_app_start_time"
    const val KEY_TEMP_ADD_OSS_SIZE = "key_temp_add_oss_size"
    const val KEY_LAST_UPDATE_OSS_TS = "key_last_update_oss_ts"
    const val KEY_TYPE_FACE = "key_type_face"
    /**
     * Running total in KB of uploads added locally; loaded once from MMMKV, grown by
     * addTempOssSize and zeroed by setCurrentUser when the user's ossUpTs is newer than the last
     * one stored.
     */
    private var tempAddOssSize = MMMKV.getValue(KEY_TEMP_ADD_OSS_SIZE, 0)

    /**
     * Takes the second comma-separated number of the stored condition, so the default "3,2" gives
     * 2; an empty string, a value without a comma or a non-numeric part all fall back to 2.
     * Computed once per process, so later changes to the stored string are not seen.
     */
    val activityStartCount by lazy {
        MMMKV.getString("key_term_begins_conditions", "3,2").let {
            try {
                if (it.isNotEmpty()) {
                    it.split(",")[1].toInt()
                } else {
                    2
                }
            } catch (e: Exception) {
                2
            }
        }
    }

    /**
     * Copies the account ID to the clipboard, shows a toast, then starts an external app's
     * launcher activity by explicit component in a new task; if that app is absent, startActivity
     * throws and the catch shows the not-installed toast instead. With a null context nothing is
     * copied, shown or started.
     */
    fun contactCustomerService(context: Context?) {
        try {
            val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clipData = ClipData.newPlainText("", "service_account_01")
            clipboardManager?.setPrimaryClip(clipData)
            context?.showToast("已复制客服微信号,前往微信粘贴添加好友", 1)
            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            context?.startActivity(intent)
        } catch (e: Exception) {
            context?.showToast("尚未安装微信")
        }
    }

    fun incrementCumulativeBuyDialog() {
        // Starts from 0 when the key is unset, so the first call stores 1.
        MMMKV.setValue(cumulativeBuyDialogKey, MMMKV.getValue(cumulativeBuyDialogKey, 0) + 1)
    }

    /**
     * Parses the stored term-begins timestamp in isTermBegun.
     */
    val activityEndTimeFormat by lazy { SimpleDateFormat("yyyyMMddHHmm") }

    /**
     * Maps the stored key to an asset font, or Typeface.DEFAULT for any other value including no
     * key, then overwrites the static Typeface.SERIF by reflection so text asking for serif gets
     * this font. Views that already resolved a Typeface keep it. Reflection or asset failures are
     * logged and leave SERIF unchanged.
     */
    fun applyCustomTypeface(mContext: Context) {
        val skinKey = MMMKV.getString(KEY_TYPE_FACE)
        try {
            val customTypeface = when (skinKey) {
                "CAT" -> {
                    Typeface.createFromAsset(mContext.assets, "fonts/cat_font.ttf")
                }
                "PINE" -> {
                    Typeface.createFromAsset(mContext.assets, "fonts/pine_font.ttf")
                }
                else -> {
                    Typeface.DEFAULT
                }
            }
            // Replace the SERIF typeface so text drawn with it uses the chosen font
            val field = Typeface::class.java.getDeclaredField("SERIF")
            // SERIF has no public setter; it is set with a null receiver because the field is
            // static.
            field.isAccessible = true
            field.set(null, customTypeface);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stays at whatever setLaunchedFromWidget last stored until it is set again.
     */
    private var launchedFromWidget = false

    fun isLaunchedFromWidget() = launchedFromWidget

    fun setLaunchedFromWidget(value: Boolean) {
        launchedFromWidget = value
    }


    fun updateWidgetCount() {
        // Starts at 1 and adds the count of placed instances for each widget provider, then
        // reports the total as an analytics event; two small widgets and one large one give 4.
        var count = 1
        widgetClassNames.forEach {
            count += AppWidgetManager.getInstance(TimeNoteApp.instance)
                    .getAppWidgetIds(
                            ComponentName(TimeNoteApp.instance.packageName, it)
                    )
                    .size
        }
        onEventWithValue("xiaozujiantianjiageshu", count.toString())
    }

    /**
     * Set to true by refreshVipState and by setCurrentUser for VIP users; nothing here sets it
     * back to false.
     */
    private var needVipRefresh = false

    fun needVipRefresh() = needVipRefresh

    /** 会员状态需要重新从服务端取 */
    fun refreshVipState() {
        needVipRefresh = true
    }

    private var vipDialogShowing = false

    /** 会员购买弹窗是否正在显示 */
    fun setVipDialogShowing(showing: Boolean) {
        vipDialogShowing = showing
    }

    /**
     * Null until setResourceRepository runs; the storage checks treat null as having no usage
     * data.
     */
    private var resourceRepository: ResourceRepository? = null


    fun setResourceRepository(resourceRepository: ResourceRepository) {
        NoteHelper.resourceRepository = resourceRepository
    }

    private var currentUser: UserEntity? = null

    private var canShowWidgetGuide = false
    private var canShowPromoDialog = false

    fun updateShowFlags(canShowWidgetGuide: Boolean, canShowPromoDialog: Boolean) {
        NoteHelper.canShowWidgetGuide = canShowWidgetGuide
        NoteHelper.canShowPromoDialog = canShowPromoDialog
    }


    fun getCurrentUser(): UserEntity? = currentUser

    fun isLoggedIn(): Boolean = currentUser != null

    /**
     * Permanent means VIP with memEndTs of 0, the value isVipUser treats as never expiring.
     */
    fun isMemberPermanent(): Boolean {
        return isVip() && currentUser?.memEndTs == 0L
    }

    fun isVip(): Boolean {
        return isVipUser(currentUser)
    }

    /** 会员分享笔记图片时去掉水印（底部的 logo 和二维码） */
    fun shouldHideShareLogo(): Boolean = isVip()

    /** 是否已有会员自动续费签约：有到期时间的会员（连续订阅按期续费） */
    fun hasVipAutoRenewSigning(): Boolean = isVip() && currentUser?.memEndTs != 0L

    /**
     * VIP only when vip equals 1 and either memEndTs is 0 or the current time is still before it;
     * a null user is never VIP. Example: vip 1 with memEndTs an hour ago gives false.
     */
    fun isVipUser(user: UserEntity?): Boolean {
        return user?.vip == 1 && (user.memEndTs == 0L || System.currentTimeMillis() < user.memEndTs)
    }

    /**
     * The lock password counts only for VIP users; a null or empty value, or the MD5 of an empty
     * string, means none is set.
     */
    fun hasLockPassword(): Boolean {
        if (!isVip()) return false
        val lockPw = getCurrentUser()?.lockPw
        return !lockPw.isNullOrEmpty() && getCurrentUser()?.lockPw != md5("", true)
    }

    /**
     * Same rule as hasLockPassword, applied to the note password.
     */
    fun hasNotePassword(): Boolean {
        if (!isVip()) return false
        val notePw = getCurrentUser()?.notePw
        return !notePw.isNullOrEmpty() && getCurrentUser()?.notePw != md5("", true)
    }

    /**
     * Converts bytes to KB by integer division, so uploads under 1024 bytes add nothing; persists
     * the total and posts the current user to the update_user_profile LiveData so observers
     * refresh.
     */
    fun addTempOssSize(size: Int) {
        tempAddOssSize += size / 1024
        MMMKV.setValue(KEY_TEMP_ADD_OSS_SIZE, tempAddOssSize)
        anyLiveData("update_user_profile").value = currentUser
    }

    /**
     * Enables only the alias at index and disables every other one, with DONT_KILL_APP so the
     * process keeps running; an index outside the list disables all aliases.
     */
    fun switchAppIcon(index: Int) {
        val packageManager = TimeNoteApp.instance.packageManager
        val packageName = TimeNoteApp.instance.packageName
        allAppIconComponent.forEachIndexed { i, alias ->
            val state = if (i == index) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            packageManager.setComponentEnabledSetting(ComponentName(TimeNoteApp.instance, "$packageName.$alias"),
                    state,
                    PackageManager.DONT_KILL_APP)
        }
    }

    /**
     * Launcher alias names relative to the package name; switchAppIcon and getIntentClassNameIndex
     * use their list positions, so reordering changes which icon an index means.
     */
    private val allAppIconComponent = arrayListOf(
            "DefaultActivity",
            "MainActivityVip",
            "MainActivityVip3",
            "MainActivityVip4",
            "MainActivityVip5",
            "MainActivityVip6"
    )

    const val cumulativeBuyDialogKey = "cumulativeBuyDialog"

    /**
     * Returns the fully qualified name of the alias chosen by getIntentClassNameIndex.
     */
    fun getCurrentAppIconComponent(): String {
        TimeNoteApp.instance.apply {
            val componentName = allAppIconComponent[getIntentClassNameIndex()]
            debugTagged("dynamicAddShortCuts", "getComponentEnabledSetting:$componentName")
            return packageName + "." + componentName
        }
    }

    /**
     * Picks the first alias whose state is anything but explicitly disabled, so an alias still in
     * its default state counts as enabled; returns 0 when all are disabled.
     */
    fun getIntentClassNameIndex(): Int {
        TimeNoteApp.instance.apply {
            for ((index, componentName) in allAppIconComponent.withIndex()) {
                val state = packageManager.getComponentEnabledSetting(ComponentName(this@apply, "$packageName.$componentName"))
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    return index
                }

            }
        }
        return 0
    }

    /**
     * Compares in KB: used plus the upload size divided by 1024 against available, with missing
     * fields read as 0. Example: 900 used plus a 2 MB upload (2048) against 2048 available gives
     * 2948 >= 2048, so true. Without a repository or usage data it reports not exceeded.
     */
    fun isStorageExceeded(uploadSize: Long): Boolean {
        val ossUsage = resourceRepository?.getOssUsage() ?: return false
        val usedOssSize = ossUsage.usedOssKb ?: 0L
        val ableOssSize = ossUsage.availableOssKb ?: 0L
        val uploadOssSize = uploadSize / 1024
        return usedOssSize + uploadOssSize >= ableOssSize
    }

    /**
     * Parses the Christmas end time; unlike activityEndTimeFormat it fixes the default locale.
     */
    val mParamsTimeFormat by lazy { SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()) }

    /**
     * VIP users always count as begun. Otherwise the stored yyyyMMddHHmm string is parsed and
     * compared with now; an empty string or one whose number is 0 counts as begun.
     */
    fun isTermBegun(): Boolean {
        if (isVip()) return true
        val termBeginsTime = MMMKV.getString("KEY_TERM_BEGINS_ACTIVITY", "202212302359")
        return if (termBeginsTime.isNotEmpty() && termBeginsTime.toLong() != 0L) {
            val time = TimeUtils.parseMillis(termBeginsTime, activityEndTimeFormat)
            System.currentTimeMillis() > time
        } else {
            true
        }
    }

    /** 新学期活动 (KEY_TERM_BEGINS_ACTIVITY) 已结束 */
    fun isActivityOver(): Boolean = System.currentTimeMillis() > VipTermBeginsActivityDialog.endTimeMillis()

    /** 空间活动购买弹框弹出的次数 (统计用) */
    fun getDialogShowCount(): Int = MMMKV.getValue("key_dialog_show_count", 0)

    /**
     * Reads then stores the count plus one, so the first call writes 1.
     */
    fun addDialogShowCount() = MMMKV.setValue("key_dialog_show_count", getDialogShowCount() + 1)

    /**
     * Uses the stored end time when set, otherwise a built-in default; both go through
     * mParamsTimeFormat.
     */
    fun getChristmasEndTime(): Long {
        val christmasTime = MMMKV.getString("key_christmas_end_time")
        return if (christmasTime.isEmpty()) TimeUtils.parseMillis("202301022359", mParamsTimeFormat)
        else TimeUtils.parseMillis(christmasTime, mParamsTimeFormat)
    }

    fun isChristmasOver(): Boolean = System.currentTimeMillis() > getChristmasEndTime()

    fun getAppStartTime(): Int = MMMKV.getValue(KEY_APP_START_TIME, 0)

    /**
     * Night mode wins and gives the plain border; otherwise only the cat and dinosaur skins have
     * their own border.
     */
    fun getThemeSkinBorder(): Int {
        if (NightMode.isSystemNightActive()) {
            return R.drawable.theme_skin_border_non
        }
        return when (SkinManager.getInstance().currentSkin) {
            ThemeSkin.CAT.skin -> R.drawable.theme_skin_border_cat
            ThemeSkin.DINOSAUR.skin -> R.drawable.theme_skin_border_dinosaur
            else -> R.drawable.theme_skin_border_non
        }
    }

    /**
     * A non-default skin counts only for VIP users.
     */
    fun isCustomSkinInUse(): Boolean {
        return isVip() && SkinManager.getInstance().currentSkin != ThemeSkin.DEFAULT.skin
    }

    /**
     * A new non-VIP user with key_school_activity_show set, and any user who is neither new nor
     * VIP, share one test; other new users take the launch-count path. Because isTermBegun returns
     * true for VIP users, every path returns false for them.
     */
    fun shouldShowActivityDialog(): Boolean {
        if (isNewUser() || isVip()) {
            if (isNewUser() && !isVip() && MMMKV.getValue("key_school_activity_show", false)) {
                val triggerCondition = MMMKV.getString(
                        "key_old_user_activity_triggering", "0"
                )
                return if (triggerCondition.isNotEmpty() && triggerCondition != "0") {
                    if (!isTermBegun()) {
                        true
                    } else false
                } else {
                    // Dates are compared as formatted strings, so a show recorded earlier today
                    // suppresses the dialog until the date changes.
                    val adDate = MMMKV.getValue("key_term_begins_activity_show_today", 0L)
                    val todayAdDate = TimeUtils.formatMillis(adDate, TimeUtils.DATE_FORMAT)
                    val todayDate =
                            TimeUtils.formatMillis(System.currentTimeMillis(), TimeUtils.DATE_FORMAT)
                    if (!isTermBegun() && todayAdDate != todayDate) {
                        true
                    } else false
                }
            } else {
                // Shows only when the summer trigger passes, the activity was created at least
                // twice, the start count equals activityStartCount exactly and the term has not
                // begun; startCount 3 against activityStartCount 2 gives false.
                val startCount = getAppStartTime()
                val launchTime = MMMKV.getValue("key_activity_create_count", 0)
                return if (isSummerActivityTriggered() && launchTime >= 2 && startCount == activityStartCount && !isTermBegun()) {
                    true
                } else {
                    false
                }
            }
        }
        // Same test as the school-activity branch above: a set, non-"0" trigger shows the dialog
        // while the term has not begun; otherwise it also needs no show recorded today.
        val triggerCondition = MMMKV.getString("key_old_user_activity_triggering", "0")
        return if (triggerCondition.isNotEmpty() && triggerCondition != "0") {
            if (!isTermBegun()) {
                true
            } else false
        } else {
            val adDate = MMMKV.getValue("key_term_begins_activity_show_today", 0L)
            val todayAdDate = TimeUtils.formatMillis(adDate, TimeUtils.DATE_FORMAT)
            val todayDate = TimeUtils.formatMillis(System.currentTimeMillis(), TimeUtils.DATE_FORMAT)
            return if (!isTermBegun() && todayAdDate != todayDate) {
                true
            } else false
        }
    }

    fun isSummerActivityTriggered(): Boolean {
        // True when the stored creation count exceeds the stored threshold; an empty threshold
        // means 2 and a missing count reads as 1, so with nothing stored it is 1 > 2, false.
        return MMMKV.getValue("key_activity_create_count", 1) > MMMKV.getString("key_summer_activity_conditions", "2").run {
            if (isEmpty()) {
                "2"
            } else {
                this
            }
        }.toInt()
    }

    fun isImageFile(filePath: String): Boolean {
        // Classifies by the suffix getDomainSuffix extracts, matched against imageSuffixes.
        val suffix = filePath.getDomainSuffix()
        return imageSuffixes.contains(suffix)
    }

    fun isDocumentFile(filePath: String): Boolean {
        // Same suffix lookup against documentSuffixes.
        val suffix = filePath.getDomainSuffix()
        return documentSuffixes.contains(suffix)
    }

    private val documentSuffixes = arrayListOf(
            "pdf",
            "txt",
            "doc",
            "docx",
    )

    private val imageSuffixes = arrayListOf(
            "png",
            "jpg",
            "jpeg",
    )

    /**
     * Integer division to whole MB before comparing, so VIP allows up to 100 MB and others 10 MB;
     * 10.9 MB truncates to 10 and passes, 11 MB is over.
     */
    fun isFileSizeOverLimit(size: Long): Boolean = if (isVip()) {
        size / 1024 / 1024 > 100
    } else {
        size / 1024 / 1024 > 10

    }

    /**
     * A null user clears the session but leaves needVipRefresh as it was. When the new user's
     * ossUpTs is newer than the stored one, it saves that timestamp and zeroes tempAddOssSize both
     * in storage and in memory.
     */
    fun setCurrentUser(user: UserEntity?) {
        NoteHelper.currentUser = user
        if (isVip()) {
            needVipRefresh = true;
        }
        if (user != null && user.ossUpTs > MMMKV.getValue(KEY_LAST_UPDATE_OSS_TS, 0L)) {
            MMMKV.setValue(KEY_LAST_UPDATE_OSS_TS, user.ossUpTs)
            MMMKV.setValue(KEY_TEMP_ADD_OSS_SIZE, 0)
            tempAddOssSize = 0
        }
    }

    fun isNonVipRecycleBinLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_recycle_bin")

    fun isNonVipFormLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_form")

    fun isNonVipAttachmentLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_attachment")

    fun isNonVipStorageLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_storage")

    fun isNonVipTemplateLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_template")

    //是否暂停使用背景功能
    fun isNonVipBackgroundLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_bg")
    fun isNonVipOcrLimited(index: Int): Boolean = isNonVipLimited(index, "key_non_vip_limit_ocr")

    /**
     * Returns true when the insert is blocked. An oversized file shows a toast for VIP users or
     * opens the VIP window for others, posted to the UI thread; otherwise a storage overflow opens
     * the VIP window on the calling thread. The size check runs first.
     */
    fun insertFileCheck(size: Long, navigation: NavController): Boolean {
        if (isFileSizeOverLimit(size)) {
            TimeNoteApp.instance.apply {
                runOnUiThread {
                    if (NoteHelper.isVip()) {
                        showToast(getString(R.string.file_size_limit_vip))
                    } else {
                        VipWindowFragment.navigateTo(navigation, VipEquity.ATTACH_SIZE)
                    }
                }
            }
            return true
        }
        if (isStorageExceeded(size)) {
            VipWindowFragment.navigateTo(navigation, VipEquity.STORAGE)
            return true
        }
        return false
    }

    /**
     * Reads a JSON object of new and old thresholds, 1 for both when the value is empty.
     * Unparsable JSON returns true for every caller, VIP included, since the catch exits before
     * the VIP check. Example: {"new":3,"old":1} lets a new non-VIP user use indexes 0 to 2 and
     * blocks 3.
     */
    private fun isNonVipLimited(index: Int, key: String): Boolean {
        val limit = MMMKV.getString(key).run {
            try {
                if (isNullOrEmpty()) {
                    JSONObject("{\"new\":1, \"old\":1}")
                } else {
                    JSONObject(this)
                }
            } catch (e: Exception) {
                return true
            }
        }
        val subjectLimit = if (isNewUser()) {
            limit.optInt("new", 1)
        } else {
            limit.optInt("old", 1)
        }
        return !isVip() && index >= subjectLimit
    }


    /**
     * Only a logged-in VIP gets the repository's available KB; everyone else gets 0.
     */
    fun getAvailableOssSize(): Long {
        return if (currentUser != null && isVip()) {
            resourceRepository?.getOssUsage()?.availableOssKb ?: 0L
        } else {
            0L
        }
    }

    /**
     * Defaults to true when the flag has never been stored.
     */
    fun isNewUser() = MMMKV.getValue("key_is_new_user", true)

    /** 审核状态下不弹好评 */
    fun isPraiseDisabled(): Boolean = NoteWork.isAuditState

    @SuppressLint("SimpleDateFormat")
    fun resolveTitle(title: String, content: String, suffix: String = ""): String {
        // Falls back to the localized default title when the given title is empty.
        return title.ifEmpty {
            TimeNoteApp.instance.getString(R.string.note_default_title)
        }
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and drops the hour field when it
     * is zero; 3725000 ms is 3725 s, giving 01:02:05, while 65000 ms gives 01:05. Hours are not
     * capped at 24.
     */
    fun formatDuration(duration: Long): String {
        val second = (duration / 1000).toInt()
        val s = second % 60
        val m = second / 60 % 60
        val h = second / 60 / 60
        return if (h > 0) {
            String.format("%02d:%02d:%02d", h, m, s)
        } else {
            String.format("%02d:%02d", m, s)
        }
    }

}
