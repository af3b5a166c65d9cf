/*
 * Lists the app's home-screen widgets and, for each one, either asks the launcher to pin a new
 * instance or opens the widget settings screen for that provider class. Debounced button clicks
 * lead into requestPinWidget or openWidgetSettings, with the provider's fully qualified class name
 * as the key. On API 26 and later, pinning needs launcher support and an accepted PermissionHelper
 * result, and it is skipped if an instance already exists. The shared pinRequested flag is set
 * just before the request and cleared in onResume. A help dialog opens on the first resume only,
 * tracked by a stored boolean.
 */
package com.zendarel.timenote.ui.widget

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet as isPad
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.AddWidgetDialogDismissClick
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.DialogAddWidgetBinding
import com.zendarel.timenote.databinding.FragmentWidgetBinding
import permission.PermissionHelper
import skin.SkinManager
import com.zendarel.base.ext.setDebounceClick as click
import widgetpin.WidgetPinHelper

class WidgetFragment:BaseFragment() {
    companion object{
        /**
         * This lives in the companion, so it is shared beyond this fragment instance. It stays
         * true only from the pin request until the next onResume.
         */
        var pinRequested = false

        /** 正在添加桌面小组件（启动器的添加提示盖在应用上）时，主页不做锁屏校验 */
        fun isShowing(): Boolean = pinRequested
        /**
         * The stored value defaults to true, so the help dialog opens on the very first resume and
         * is then written false.
         */
        const val firstShowKey = "key_first_show_widget_fragment"
    }

    private lateinit var binding: FragmentWidgetBinding

    /**
     * Lazy creation defers requireContext until the fragment is attached. One dialog instance is
     * then reused for every pin request.
     */
    private val addWidgetDialog by lazy {
        AddWidgetDialog(requireContext())
    }

    private val widgetHelpDialog by lazy {
        WidgetHelpDialog(requireContext())
    }

    override fun initFragment() {
        SkinManager.getInstance().refresh()
        binding.apply {
            if (context?.isPad()==true){
                // The width uses integer division before multiplying. For example, 1000 px gives
                // 1000/7 = 142, then 142*4 = 568 px.
                scrollContainer.layoutParams.width = requireContext().screenWidth()/7*4
            }
            initEvents(this)
        }
    }

    //监听屏幕配置变换；
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (context?.isPad() == true){
            requireContext().screenWidth()
        }
    }


    /**
     * The add and settings views come in pairs for each provider class, and both views in a pair
     * use the same class name.
     */
    private fun initEvents(binding: FragmentWidgetBinding)= binding.run{
        toolbar.setNavigationOnClickListener {
            mNavigation.popBackStack()
        }
        //添加小携便签
        addNoteWidget.click {
            requestPinWidget(ShorthandWidget::class.java.name)
        }
        //小携便签设置
        noteWidget.click {
           openWidgetSettings(ShorthandWidget::class.java.name)
        }
        //添加特色功能小秘
        addFeatureWidget.click {
            requestPinWidget(FeatureWidget::class.java.name)
        }
        //特色功能设置
        widgetFeatureMiddle.click {
            openWidgetSettings(FeatureWidget::class.java.name)
        }

        //添加短计划表
        addTodoWidget.click {
            requestPinWidget(ToDoWidgetSmall::class.java.name)
        }
        //短计划设置
        todoWidget.click {
            openWidgetSettings(ToDoWidgetSmall::class.java.name)
        }
        //添加短计划表
        addTodoWidget.click {
            requestPinWidget(ToDoWidgetSmall::class.java.name)
        }
        //中计划设置
        todoWidgetMedium.click {
            openWidgetSettings(ToDoWidgetMiddle::class.java.name)
        }
        //添加中计划表
        addTodoMediumWidget.click {
            requestPinWidget(ToDoWidgetMiddle::class.java.name)
        }
        //大计划设置
        todoWidgetLarge.click {
            openWidgetSettings(ToDoWidgetLarge::class.java.name)
        }
        //添加大计划表
        addTodoLargeWidget.click {
            requestPinWidget(ToDoWidgetLarge::class.java.name)
        }
        //桌面小秘手动添加
        this@WidgetFragment.binding.addWidgetManual.click {
            // The guard stops show from being called again while the help dialog is already
            // visible.
            if (widgetHelpDialog.isShowing) return@click
            widgetHelpDialog.show()
        }

    }

    //展示桌面小秘的设置
    private fun openWidgetSettings(widget: String) {
        // The provider's fully qualified class name travels to the widgetSetting destination under
        // key_setting_widget.
        val bundle = Bundle()
        bundle.putString("key_setting_widget", widget)
        mNavigation.navigate(R.id.widgetSetting, bundle)
    }

    //开始申请添加桌面小秘
    private fun requestPinWidget(widgetName: String) {
        val context = requireContext()
        val mAppWidgetManager = AppWidgetManager.getInstance(context)
        // There is only one branch, so below API 26 control falls straight through to the options
        // loop at the end.
        when {
            //26 以上的版本可以尝试自动添加小秘
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                    val result = PermissionHelper.check(context)
                    // 只有检查结果为 0 或 2 时才继续添加
                    if (result != 0 && result != 2) {
                        AlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage("添加桌面快捷，需要同意相关权限后才能使用哦")
                            .setPositiveButton("去设置") { dialog: DialogInterface?, which: Int ->
                                //跳转到权限设置界面；
                                WidgetPinHelper.getInstance().openPermissionSettings(context)
                                dialog?.dismiss()
                            }.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create().show()
                        return
                    } else {
                        //显示弹窗界面
                        addWidgetDialog.show()
                    }
                    // getAppWidgetIds lists the instances of this provider already placed. If
                    // there are any, the method returns before both the pin request and the
                    // options loop.
                    val myProvider = ComponentName(context.packageName, widgetName)
                    // 先检查是否已存在此类桌面小部件
                    val appWidgetIds = mAppWidgetManager.getAppWidgetIds(myProvider)
                    if(appWidgetIds.isNotEmpty())return
                    // The flag is set before the request, so isShowing reports true while the
                    // launcher's prompt covers the app.
                    pinRequested = true
                    //未检测到已添加的此类桌面小部件，请求添加进桌面小部件
                    //注意classname  ，接收数据的类
                    mAppWidgetManager.requestPinAppWidget(ComponentName(context.packageName, widgetName), null, null)
                } else { //Launcher not support
                    // When the launcher cannot pin widgets, the user gets a toast and the method
                    // ends.
                    mActivity?.let {  it.showToast("当前设备暂不支持自动添加")}
                    return
                }
            }
        }

        // 判断是否有小秘的方法； 没有的返回 空的列表
        val appWidgetIds = mAppWidgetManager.getAppWidgetIds(ComponentName(context.packageName, widgetName)) // widgetName是此类桌面小部件的名字

        // Each instance id found receives a fresh, empty Bundle through updateAppWidgetOptions.
        appWidgetIds.forEach {
            val bundle = Bundle()

            AppWidgetManager.getInstance(activity)
                .updateAppWidgetOptions(it, bundle) // bundle是储存数据的
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the container attaches the returned root view itself.
        binding = FragmentWidgetBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this fragment means the launcher prompt no longer covers it, so the flag
        // is reset on every resume.
        pinRequested = false
        //第一次显示
        if (MMMKV.getValue(firstShowKey,true)){
            if (widgetHelpDialog.isShowing) return
            widgetHelpDialog.show()
            // The flag is written only after show succeeds, so every later resume skips the
            // dialog.
            MMMKV.setValue(firstShowKey,false)
        }

    }


    /**
     * The dialog uses the commonDialog style and is centred. Because it is not cancelable, back
     * presses and outside touches do not close it.
     */
    internal class AddWidgetDialog(context: Context) : Dialog(
        context, R.style.commonDialog
    ) {
        private lateinit var binding: DialogAddWidgetBinding
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogAddWidgetBinding.inflate(LayoutInflater.from(context))
            window?.setWindowAnimations(R.style.dialogFadeAnim)
            setContentView(binding.root)
            setCancelable(false)
            window?.setGravity(Gravity.CENTER)
            window?.attributes?.apply {
                if (context.isPad()) {
                    // On tablets the width is 60% of screenHeight in landscape and 60% of
                    // screenWidth otherwise. For example, 1200 px gives (1200*0.6).toInt() = 720.
                    width = if (context.isLandscape()) (context.screenHeight() * 0.6).toInt() else (context.screenWidth() * 0.6).toInt()
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                } else {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            // The dialog passes itself to AddWidgetDialogDismissClick, which is attached as the
            // debounced handler of iKnow.
            binding.iKnow.click(onClick = AddWidgetDialogDismissClick(this))

        }
    }

}
