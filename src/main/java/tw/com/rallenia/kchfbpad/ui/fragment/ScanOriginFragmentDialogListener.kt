/*
 * Turns a tapped list-item index from a dialog into a preset gateway address and starts the lookup
 * by calling getPos on the fragment it holds. Indices 0 through 24 each pick one fixed address.
 * Any other index matches no branch, so nothing happens.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

/**
 * The fragment it forwards to must already have run onCreateView, since getPos reads its
 * MainActivity reference.
 */
internal class ScanOriginFragmentDialogListener(private val fragment: ScanOriginFragment) :
    DialogInterface.OnClickListener {
    /**
     * i is the position of the tapped item. For a dialog button, DialogInterface passes a negative
     * constant such as BUTTON_POSITIVE (-1), which matches no branch. di is never used, so the
     * dialog is not dismissed here.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (i) {
            // Each preset starts with ",," for empty credentials, and getPos adds its own ",,"
            // too. It therefore splits ",,,,<address>" and keeps the last three fields: "", "" and
            // the address.
            0 -> {
                fragment.getPos(",,http://legacy-host.example:8080/HLWMOB/SP_KCMOBILE_APP")
                return
            }
            1 -> {
                fragment.getPos(",,http://legacy-host.example:8282/MIDIWS/app.aspx")
                return
            }
            2 -> {
                fragment.getPos(",,http://legacy-host.example:8282/WESTFB/app.aspx")
                return
            }
            3 -> {
                fragment.getPos(",,http://203.0.113.27:9090/SILKWS/SP_KCMOBILE_APP")
                return
            }
            4 -> {
                fragment.getPos(",,http://legacy-host.example:8282/PHFFB/app.aspx")
                return
            }
            5 -> {
                fragment.getPos(",,http://legacy-host.example:8282/HWTCFBWS/app.aspx")
                return
            }
            6 -> {
                fragment.getPos(",,http://legacy-host.example:8282/NPHFBWS/app.aspx")
                return
            }
            7 -> {
                fragment.getPos(",,http://legacy-host.example:8282/PCLOUDFBWS/app.aspx")
                return
            }
            8 -> {
                fragment.getPos(",,http://legacy-host.example:8282/LAKE1FBWS/app.aspx")
                return
            }
            9 -> {
                // The presets mix http and https addresses and different ports. getPos passes the
                // address unchanged to OkHttp, so the scheme written here is the one the request
                // uses.
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_OAKS1/GateWay")
                return
            }
            10 -> {
                fragment.getPos(",,http://legacy-host.example:8282/OAKSWS/app.aspx")
                return
            }
            11 -> {
                fragment.getPos(",,http://legacy-host.example:8282/LAKE3FBWS/app.aspx")
                return
            }
            12 -> {
                fragment.getPos(",,http://legacy-host.example:8282/LAKE6FBWS/app.aspx")
                return
            }
            13 -> {
                fragment.getPos(",,http://legacy-host.example:8282/TAIPUFBWS/app.aspx")
                return
            }
            14 -> {
                fragment.getPos(",,http://legacy-host.example:8282/INTFBWS/app.aspx")
                return
            }
            15 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_INJ/GateWay")
                return
            }
            16 -> {
                fragment.getPos(",,http://legacy-host.example:8282/KCMOBFB/app.aspx")
                return
            }
            17 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_HG/GateWay")
                return
            }
            18 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_EG/GateWay")
                return
            }
            19 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_HWKH/GateWay")
                return
            }
            20 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_OAKS2/GateWay")
                return
            }
            21 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_OAKS3/GateWay")
                return
            }
            22 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_OAKS5/GateWay")
                return
            }
            23 -> {
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_OAKS6/GateWay")
                return
            }
            24 -> {
                // Index 24 is the highest one handled. A higher index, such as one from a longer
                // item list, falls through the when and does nothing.
                fragment.getPos(",,https://gateway-host.example/KCMOBWS_HWTPE/GateWay")
                return
            }

        }
    }
}
