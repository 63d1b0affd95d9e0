/*
 * Base activity that reports each screen to the MAN service's page-hit helper, calling pageAppear
 * on resume and pageDisAppear on pause, so subclasses calling super get paired visit events.
 */
package com.rallaza.hlqmobile

import android.support.v7.app.AppCompatActivity

import com.alibaba.sdk.android.man.MANService
import com.alibaba.sdk.android.man.MANServiceProvider

/**
 * activity 基类
 * */
 open class BaseActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        val manService: MANService = MANServiceProvider.getService()
        manService.getMANPageHitHelper().pageAppear(this)
    }

    override fun onPause() {
        super.onPause()
        val manService: MANService = MANServiceProvider.getService()
        manService.getMANPageHitHelper().pageDisAppear(this)
    }
}
