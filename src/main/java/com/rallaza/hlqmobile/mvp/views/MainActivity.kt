/*
 * Builds the app's main screen, a tab bar and a view pager over three fragments, with listeners
 * keeping each in step with the other. onCreate sets the layout, creates the IWXAPI handle, shows
 * a login dialog if the stored token is empty, builds the tabs, then asks about auto-start.
 * TAB_TITLES, TAB_IMGS and TAB_FRAGMENTS are parallel arrays indexed by tab position, and COUNT
 * comes from the titles. Back presses must come twice within two seconds to exit.
 */
package com.rallaza.hlqmobile.mvp.views

import android.app.AlertDialog
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.rallaza.hlqmobile.AppContext
import com.rallaza.hlqmobile.AutoStartInfoKeeper
import com.rallaza.hlqmobile.BaseActivity
import com.rallaza.hlqmobile.BaseFragment
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.utils.LoginDialog
import com.rallaza.hlqmobile.utils.OpenAutoStartUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MainActivity : BaseActivity() {
    /**
     * Holds when the last toast-showing back press happened; starting at zero makes the first
     * press show the toast.
     */
    var exitTime: Long = 0 //点击两次返回，退出程序
    private var mAdapter: MyViewPagerAdapter? = null
    private var mViewPager: ViewPager? = null
    private val TAB_TITLES = intArrayOf(R.string.main, R.string.service, R.string.mine)
    private val TAB_IMGS =
        intArrayOf(R.drawable.main_icon, R.drawable.server_icon, R.drawable.mine_icon)
    /**
     * The fragment instances are created once with the activity and handed out by the adapter for
     * each position.
     */
    private val TAB_FRAGMENTS = arrayOf<BaseFragment>(MainFragment(), ServerFragment(), MineFragment())
    private val COUNT = TAB_TITLES.size
    lateinit var api: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<ImageView>(R.id.return_iv).visibility = View.GONE
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
        initUserData()
        checkIsAutoStart()
    }

    private fun initUserData() {
        // Both the AppContext instance and its userBean are asserted non-null. initViews runs
        // whether or not the login dialog is shown.
        val userBean = AppContext.instance!!.userBean
        if (TextUtils.isEmpty(userBean!!.token)) {
            LoginDialog.showLoginDialog("用户未登录，请登录", this)
        }
        initViews()
    }

    private fun checkIsAutoStart() {
        // Only the "设置" button writes true, so choosing "暂不设置" leaves the flag unset and the
        // dialog appears again on the next onCreate.
        if (!AutoStartInfoKeeper.readSettingInfo(this)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请务必允许应用后台运行")

            builder.setMessage(if (OpenAutoStartUtil.getMobileType() == "Meizu") "请设置\"后台管理\"为\"允许后台运行\"，以便能够及时收到预警通知" else "请设置允许应用自启动，以便能够及时收到预警通知")
            builder.setPositiveButton("暂不设置"
            ) { dialog, _ -> dialog.dismiss() }
            builder.setNegativeButton("设置"
            ) { dialog, _ ->
                AutoStartInfoKeeper.writeSettingInfo(this@MainActivity, true)
                OpenAutoStartUtil.jumpStartInterface(this@MainActivity)
                dialog.dismiss()
            }
            builder.create().show()
        }
    }

    private fun initViews() {
        setTabs(
            findViewById<TabLayout>(R.id.main_tab_bar),
            layoutInflater,
            TAB_TITLES,
            TAB_IMGS
        )
        mAdapter = MyViewPagerAdapter(supportFragmentManager)
        mViewPager = findViewById<ViewPager>(R.id.main_view_pager)
        mViewPager!!.adapter = mAdapter
        mViewPager!!.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                findViewById<TabLayout>(R.id.main_tab_bar)
            )
        )
        // With three pages, a limit of 3 keeps the other pages alive, so switching tabs does not
        // recreate them.
        mViewPager!!.offscreenPageLimit = 3
        findViewById<TabLayout>(R.id.main_tab_bar).setOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(mViewPager))
    }

    private fun setTabs(
        tabLayout: TabLayout?,
        inflater: LayoutInflater,
        tabTitles: IntArray,
        tabImgs: IntArray
    ) {
        // The loop length comes from the images, so tabTitles must be at least as long.
        val length = tabImgs.size
        for (i in 0 until length) {
            val tab = tabLayout!!.newTab()
            val view = inflater.inflate(R.layout.custom, null)
            tab.customView = view
            view.findViewById<TextView>(R.id.tv_tab).setText(tabTitles[i])
            view.findViewById<ImageView>(R.id.img_tab).setImageResource(tabImgs[i])
            tabLayout.addTab(tab)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 and 11500 ms differ by 1500, so the second one finishes
            // and exits. A gap of 2500 ms shows the toast again and resets exitTime.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this@MainActivity, "再按一次退出", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                finish()
                System.exit(0)
            }
            // Consuming the key stops the default handler from closing the activity on the first
            // press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Positions run from 0 to COUNT-1, in the same order as the tabs added in setTabs.
            return TAB_FRAGMENTS[position]
        }

        override fun getCount(): Int {
            return COUNT
        }

    }

}
