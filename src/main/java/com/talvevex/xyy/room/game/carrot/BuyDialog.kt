/*
 * A dialog that reuses an input layout, with its own hint and button text, to take a purchase
 * count and send it to IPayCore.buyFairyStick. It closes on success. On failure it stays open and
 * toasts the server's message or a fixed fallback, and network errors toast a fixed notice.
 */
package com.talvevex.xyy.room.game.carrot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_gift_input.*

/**
 * Buys magic wands with gold; the new wallet reaches the lottery dialogs through IPayCoreClient.
 */
class BuyDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_gift_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        et_number.setHint(R.string.lottery_buy_hint)
        btn_confirm.setText(R.string.lottery_buy)
        btn_confirm.setOnClickListener {
            // Empty or non-numeric text, or a number too big for Int, becomes 0, and 0 is still
            // sent. For example, "12a" sends 0.
            val num = et_number.text.toString().toIntOrNull() ?: 0
            CoreManager.getCore(IPayCore::class.java).buyFairyStick(num, object : ApiCallback.ResultListener<ServiceResult<WalletInfo>> {
                override fun onResponse(result: ServiceResult<WalletInfo>?) {
                    // dismissAllowingStateLoss lets the dialog close even when the answer arrives
                    // after its state was saved.
                    if (result?.isSuccess == true) dismissAllowingStateLoss() else ToastUtil.showToast(result?.message ?: "数据异常")
                }

                override fun onError(e: Exception?) {
                    ToastUtil.showToast("网络异常")
                }
            })
        }
    }
}
