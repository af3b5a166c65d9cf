/*
 * Hosts the contact-customer-service fragment in an activity, after asking StatusBarHelper for a
 * transparent, dark-themed status bar and inflating the container layout.
 */
package com.zendarel.timenote.transit

import android.os.Bundle
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseActivity
import com.zendarel.timenote.ui.mine.ContactCustomerServiceFragment
import unnamed.StatusBarHelper

/**
 * 联系客服（客户服务）页面容器。
 */
class ContactCustomerServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_contact_customer_service)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentView, ContactCustomerServiceFragment())
                .commit()
        }
    }
}
