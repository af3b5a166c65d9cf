/*
 * Hilt entry-point activity that shows a layout hosting a navigation graph.
 */
package com.zendarel.timenote.ui.widget

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.zendarel.timenote.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShorthandActivity : Hilt_ShorthandActivity() {

    /**
     * Resolved lazily, so it works only after onCreate's setContentView has inflated the nav host.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.my_main_nav_host_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shorthand)
    }

}
