/*
 * Declares the view, presenter and model interfaces for loading config: the model replies through
 * a callback typed for a BaseBean of ConfigBean, and the view takes a bare ConfigBean.
 */
package com.rallaza.hlqmobile.mvp.contracts

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.ConfigBean
import com.rallaza.hlqmobile.net.OnHttpCallBack

/**
 * 配置契约类
 * */
class ConfigContrscts {

    interface IConfigView{
        fun showConfigInfo(configBean: ConfigBean)
    }

    interface  IConfigPresent{
        fun getConfigInfo()
    }

    interface IConfigModel {
        fun getConfigInfo(callBack: OnHttpCallBack<BaseBean<ConfigBean>>)
    }
}
