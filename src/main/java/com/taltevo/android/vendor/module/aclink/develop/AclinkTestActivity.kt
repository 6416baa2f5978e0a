package com.taltevo.android.vendor.module.aclink.develop

import android.annotation.SuppressLint
import android.app.ListActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.taltevo.android.app.actions.EHAction
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.router.Router
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeresultActivity
import com.taltevo.android.vendor.module.aclink.main.wallet.WalletFragment
import com.gyf.immersionbar.ImmersionBar

class AclinkTestActivity : ListActivity() {
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_access_control_test)
        // Keeps the layout clear of the status bar, sets the bar's colour, and lets ImmersionBar
        // choose dark or light status icons automatically.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // The order of these labels is the only link to the when branches below. Inserting a
        // label, for example before "我的钥匙", shifts every later row onto the wrong screen unless
        // the position numbers are shifted too.
        val list = ArrayList<String>()
        list.add("旧门禁入口")
        list.add("新门禁入口")
        list.add("我的钥匙")
        list.add("企业门禁监控")
        list.add("公共门禁监控")
        list.add("e码通")
        list.add("企业门禁管理")
        list.add("公共门禁管理")
        list.add("消息跳转")
        list.add("钥匙分享")
        list.add("上传人脸")
        list.add("人脸状态")
        list.add("人员通行管理（APP管理端）")
        list.add("我的钥匙(上海报业)")
        list.add("华为钱包")

        // Uses the platform's single-text row layout and puts each label into text1.
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, list)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        // Positions 0 to 14 each have a branch. Any other position does nothing.
        when (position) {
            0 -> {//旧门禁入口
                Router.open(this, "zl://access-control/main/old?isSupportSmart=1&isSupportQR=1&isSupportKeyShowing=1&isHighlight=1&isSupportFace=1&isSupportLongRange=1&displayName=门禁")
            }
            1 -> {//新门禁入口
                // Passes the same query parameters as the old entry, plus isSupportCode and
                // isSupportCard.
                Router.open(this, "zl://access-control/main?isSupportSmart=1&isSupportQR=1&isSupportKeyShowing=1&isHighlight=1&isSupportFace=1&isSupportLongRange=1&isSupportCode=1&isSupportCard=1&displayName=门禁")
            }
            2 -> {//我的钥匙
                Router.open(this, "zl://access-control/keys")
            }
            3 -> {//企业门禁监控
                Router.open(this, "zl://access-control3/index?sceneType=1&ownerType=1&displayName=企业门禁监控")
            }
            4 -> {//公共门禁监控
                // This differs from the branch above only in ownerType=0 instead of 1 and in its
                // displayName. Branches 6 and 7 differ the same way.
                Router.open(this, "zl://access-control3/index?sceneType=1&ownerType=0&displayName=公共门禁监控")
            }
            5 -> {//e码通
                Router.open(this, "zl://smart-card/index")
            }
            6 -> {//企业门禁管理
                Router.open(this, "zl://access-manage/index?ownerType=1&displayName=企业门禁管理")
            }
            7 -> {//公共门禁管理
                Router.open(this, "zl://access-manage/index?ownerType=0&displayName=公共门禁管理")
            }
            8 -> {//消息跳转
                // This is an implicit intent that resolves only by its action. If no activity
                // handles the action, startActivity throws ActivityNotFoundException.
                val intent = Intent()
                intent.action = EHAction.EH_LOCAL_ACLINK_MAIN
                intent.putExtra("intentSource", 1)
                intent.putExtra("curShowType", 1)
                startActivity(intent)
            }
            9 -> {
                // Fixed sample arguments are passed straight to AuthorizeresultActivity.
                AuthorizeresultActivity.actionActivity(this, 49, "ac100", 0,1)
            }
            10 -> {
                Router.open(this, "zl://face-recognition/home")
            }
            11 -> {
                Router.open(this, "zl://face-recognition/index")
            }
            12 -> {
                Router.open(this, "zl://yaj-access-control/index")
            }
            13 -> {
                // Opens the same keys route as position 2, but with its own displayName.
                Router.open(this, "zl://access-control/keys?displayName=我的开门权限")
            }
            14 -> {
                FragmentLaunch.launch(this, WalletFragment::class.java.name)
            }
        }
    }
}
