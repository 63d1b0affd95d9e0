package com.rallaza.hlqmobile

import android.support.v4.app.Fragment
import android.view.View

/**
 * Fragment 基类
 * */
 open class BaseFragment : Fragment(){

    /**
     * The view made by onCreateView; support-fragment 28 has no requireView of its own.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

}
