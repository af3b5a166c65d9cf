/*
 * Shows the account-closing agreement screen: onCreateView inflates the view binding and keeps it
 * in a field, and initFragment then makes the toolbar's navigation icon pop this fragment off the
 * navigation back stack.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentUserCloseAccountAgreementBinding

/**
 * 用户注销账号协议
 */
class UserCloseAccountAgreementFragment : BaseFragment() {

    private lateinit var binding: FragmentUserCloseAccountAgreementBinding

    private fun onBackClick(view: View) = findNavController().popBackStack()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserCloseAccountAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        // The binding field is lateinit, so this must run only after onCreateView has inflated it.
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
    }

}
