/*
 * Shows a full-screen rationale dialog for denied permissions, built on PermissionX's
 * RationaleDialog. onCreate inflates the layout and fills in the message, button labels and title,
 * using any non-blank constructor text and otherwise keeping the layout defaults or, for the
 * message, building one from permission names. The library then reaches the buttons and the
 * permission list through the three overrides, which need onCreate to have run first because the
 * binding is lateinit.
 */
package com.zendarel.timenote.ui.dialog

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogDeniedPermissionBinding
import com.permissionx.guolindev.dialog.RationaleDialog

class DeniedPermissionRequestDialog(private val permissionList: List<String>, context: Context
,val msg: String = "",val ok: String = "",val cancel: String = "",var title: String="") : RationaleDialog(context, R.style.commonDialog) {

    /**
     * Display labels per permission; any permission not in this map turns into an empty string in
     * the generated message.
     */
    private val permissionNames = mapOf(
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_MEDIA_IMAGES to "图片",
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED to "图片",
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.RECORD_AUDIO to "录音",
    )

    private lateinit var mViewBinding: DialogDeniedPermissionBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = DialogDeniedPermissionBinding.inflate(LayoutInflater.from(context))
        setContentView(mViewBinding.root)
        window?.attributes?.run {
            gravity = Gravity.CENTER
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        if (msg.isNotBlank()){
            mViewBinding.requestText.text=msg
        }else{
            // 没有自定义提示时，用权限名称替换文案中的 "permission"
            val permissions = permissionList.joinToString("、") { permissionNames[it] ?: "" }
            mViewBinding.requestText.text = context.getString(R.string.denied_permission_text).replace("permission",permissions)
        }

        if (ok.isNotBlank()){
            mViewBinding.agree.text=ok
        }

        if (cancel.isNotBlank()){
            mViewBinding.dontAgree.text=cancel
        }
        if (title.isNotBlank()){
            mViewBinding.requestTitle.text=title
        }
    }

    override fun getNegativeButton() = mViewBinding.dontAgree

    override fun getPositiveButton() = mViewBinding.agree

    override fun getPermissionsToRequest() = permissionList
}
