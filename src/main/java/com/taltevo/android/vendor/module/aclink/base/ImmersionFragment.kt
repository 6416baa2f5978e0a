/*
 * Base fragment that forwards each lifecycle and visibility callback to an ImmersionBar
 * ImmersionProxy, always after the superclass has handled it. Subclasses override initImmersionBar
 * and the empty visibility and lazy-load hooks to style the status bar.
 */
package com.taltevo.android.vendor.module.aclink.base

import android.content.res.Configuration
import android.os.Bundle
import com.taltevo.android.base.BaseFragment
import com.gyf.immersionbar.components.ImmersionOwner
import com.gyf.immersionbar.components.ImmersionProxy

open class ImmersionFragment : BaseFragment(), ImmersionOwner {
    /**
     * One proxy per fragment, shared by every forwarding call. Because it is lazy, the first
     * callback to run creates it, so it exists whichever callback comes first.
     */
    private val mImmersionProxy by lazy { ImmersionProxy(this) }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mImmersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImmersionProxy.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mImmersionProxy.onResume()
    }

    override fun onPause() {
        super.onPause()
        mImmersionProxy.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionProxy.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mImmersionProxy.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mImmersionProxy.onConfigurationChanged(newConfig)
    }

    // 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法，默认返回true
    override fun immersionBarEnabled() = true

    // 需结合immersionBarEnabled()使用，在沉浸式使能的情况下才可以进行沉浸式的初始化
    override fun initImmersionBar() {

    }

    /**
     * Empty defaults for the ImmersionOwner callbacks, so a subclass overrides only the ones it
     * needs.
     */
    override fun onInvisible() {

    }

    override fun onVisible() {

    }

    override fun onLazyBeforeView() {

    }

    override fun onLazyAfterView() {

    }
}
