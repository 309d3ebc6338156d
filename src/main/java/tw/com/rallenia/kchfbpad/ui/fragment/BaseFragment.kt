package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v4.app.Fragment

import okhttp3.OkHttpClient

import tw.com.rallenia.kchfbpad.service.app.SharedService

open class BaseFragment: Fragment() {
    /**
     * SharedService.getClient() is read on first access, not at construction, then kept for this
     * fragment.
     */
    val client: OkHttpClient by lazy { SharedService.getClient() }
}
