package com.rallaza.hlqmobile

import android.support.v4.app.Fragment

/**
 * Fragment 基类
 * */
 open class BaseFragment : Fragment(){



}
