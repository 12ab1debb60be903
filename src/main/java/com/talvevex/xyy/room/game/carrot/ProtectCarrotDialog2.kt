/*
 * Runs a top-anchored, undimmed draw panel: the user picks a normal or advanced mode and a draw
 * count, the choice is posted to the server through the lottery core, and the returned prizes
 * appear in a three-column grid. The click handler sets the mode and count and calls
 * requestLottery, and lotteryCallback routes the reply to onLotterySuccess or onLotteryError. The
 * requesting flag blocks further draws until a prize list is shown, an empty result arrives or an
 * error clears it. Core events deliver wallet balances and full-energy broadcasts, and a
 * full-energy broadcast starts a once-per-second countdown ticked by ProtectCarrotHandler.
 * Registration as a core client happens in onViewCreated and is undone in onDismiss, which also
 * drops pending ticks and cancels animations.
 */
package com.talvevex.xyy.room.game.carrot

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import com.talvevex.xyy.room.game.carrot.adapter.ProtectCarrotAwardAdapter
import com.talvevex.xyy.ui.web.WebDialogFragment
import com.talvevex.xyy.ui.widget.dialog.GiftInputDialog
import com.talvevex.xyy.utils.RechargeNavigator
import com.opensource.svgaplayer.SVGACallback
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.WebUrl
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.gift.EggGiftInfo
import com.pelridor.xchat_core.im.custom.bean.ExploringTheMoonAttachment
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.pay.IPayCoreClient
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxClient
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxCore
import com.pelridor.xchat_core.user.VersionsCore
import com.pelridor.xchat_framework.coremanager.CoreEvent
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.LogUtil
import com.pelridor.xchat_framework.util.util.SpUtils
import com.pelridor.xchat_framework.util.util.ToastUtil
import kotlinx.android.synthetic.main.dialog_protect_carrot.*
import java.lang.ref.WeakReference

/**
 * Implements View.OnClickListener itself, so every clickable view in the layout is routed through
 * the single onClick switch on view id.
 */
class ProtectCarrotDialog2 : BaseDialogFragment(), View.OnClickListener {
    companion object ProtectCarrotDialogCompanion {
        /**
         * Takes no arguments, so each instance starts in normal mode (1) with a single-draw tier.
         */
        fun newInstance(): ProtectCarrotDialog2 {
            return ProtectCarrotDialog2()
        }
    }

    /**
     * Set from the wallet's fairyStickNum, then lowered locally by the prize total of each
     * successful draw until the next wallet reply overwrites it.
     */
    private var magicWandNum: Int = 0//现有数量
    /**
     * Seconds left on the full-energy countdown; while it is above zero the bar shows time instead
     * of the pool percentage.
     */
    private var countdown: Int = 0//倒计时

    /**
     * Taken from the first prize's rate and capped at 100; it is displayed only when no countdown
     * is running.
     */
    private var progressPercent: Int = 0//当前等级奖池百分比
    private var lotteryBoxCore: ILotteryBoxCore? = null

    //是否有广播在获取中，防止多次连续获取
    private var requesting: Boolean = false

    private var customTimes: Int = 0

    private var awardAdapter: ProtectCarrotAwardAdapter? = null

    /**
     * Held in fields so onDismiss can cancel a fade that is still running.
     */
    private var fadeOutAnimator: ObjectAnimator? = null
    var fadeInAnimator: ObjectAnimator? = null
    private var goldNum: Double = 0.0

    private var mode: Int = 1//1=普通；2=高级
    /**
     * Set to 1 when a draw starts during a countdown and to -1 otherwise; resetRequestState puts
     * it back to -1.
     */
    private var requestState: Int = -1//1=倒计时中发起请求，-1=未在倒计时中或已重置

    /** 页面动画时长 */
    private var animDuration: Long = 100

    //抽奖档位：1=1次，2=10次，4=50次，6=自定义次数
    private var selectedIndex = 1
    /**
     * The count actually sent to the server: 1, 10 or 50 for the fixed tiers, or the number typed
     * into the input dialog for tier 6.
     */
    private var selectedTimes = 1
    /**
     * Denominator of the countdown bar; replaced by each full-energy broadcast. With 180 and 90
     * seconds left, the bar reads 90 * 100 / 180 = 50.
     */
    private var totalTime: Int = 3 * 60
    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog, so countdown
     * ticks run on that thread.
     */
    private var handler: Handler = ProtectCarrotHandler(this)

    //自定义次数
    private val customNumberListener = object : GiftInputDialog.GiftInputDialogListener {

        // Stores the count, shows it on the button and draws that many.
        override fun onNumberSelected(giftNumber: Int) {
            customTimes = giftNumber
            selectedTimes = customTimes
            rb_num_custom.text  = giftNumber.toString()
            requestLottery()

        }

    }

    /**
     * Every reply ends in either onLotterySuccess or onLotteryError, which is how the requesting
     * flag gets released after a failure.
     */
    private var lotteryCallback: ApiCallback.ResultListener<ServiceResult<List<EggGiftInfo>>> =
            object : ApiCallback.ResultListener<ServiceResult<List<EggGiftInfo>>> {

                override fun onResponse(result: ServiceResult<List<EggGiftInfo>>?) {
                    handleResult(result)
                }

                override fun onError(error: Exception?) {
                    onLotteryError("网络异常")
                }

                // A null reply shows a data-error toast, a success passes the possibly null list
                // on, and any other reply shows the server's own message.
                private fun handleResult(result: ServiceResult<List<EggGiftInfo>>?) {
                    when {
                        result == null -> onLotteryError("数据异常")
                        result.isSuccess -> onLotterySuccess(result.data)
                        else -> onLotteryError(result.message)
                    }
                }
            }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because a dialog style only takes effect before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The core is fetched here, before any click can reach requestLottery, which dereferences
        // it with !!.
        lotteryBoxCore = CoreManager.getCore(ILotteryBoxCore::class.java)
        // Throws if the fragment has no dialog window, for example when it is added as a plain
        // fragment.
        val window = dialog?.window!!
        // The content view serves only as the parent for layout parameters; the view is not
        // attached here because the fragment attaches what this method returns.
        val view = inflater.inflate(R.layout.dialog_protect_carrot, window.findViewById(android.R.id.content), false)
        isCancelable = true

        // Transparent background, full width, no dimming and top gravity let the panel sit over
        // the screen without darkening it.
        window.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setDimAmount(0f)
            setGravity(Gravity.TOP)

        }

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers the @CoreEvent methods below; removeClient in onDismiss must stay paired with
        // this call.
        CoreManager.addClient(this)
        iv_close.setOnClickListener(this)
        iv_ranking.setOnClickListener(this)
        iv_record.setOnClickListener(this)
        iv_more.setOnClickListener(this)
        iv_buy.setOnClickListener(this)
        tv_recharge.setOnClickListener(this)
        tv_rule.setOnClickListener(this)
        tv_prize_pool.setOnClickListener(this)
        //1次抽奖按钮
        rb_num_1.setOnClickListener(this)
        //10次抽奖按钮
        rb_num_10.setOnClickListener(this)
        //50次抽奖按钮
        rb_num_50.setOnClickListener(this)
        //自定义次数抽奖按钮
        rb_num_custom.setOnClickListener(this)

        //选择普通模式
        llt_normal.setOnClickListener(this)
        //选择高级模式
        llt_advanced.setOnClickListener(this)

        //初始化时选中普通模式
        switchTabAnimation(tv_normal, llt_advanced)
        setupCarrotViews()
        // Shows the cached wallet at once and asks for fresh data, which arrives later through
        // onGetWalletInfo.
        loadWalletInfo()

        if (CoreManager.getCore(VersionsCore::class.java).switchAdvancedEntrance()) {
            llt_way_select.visibility = View.VISIBLE

        } else {
            // INVISIBLE rather than GONE keeps the mode selector's space in the layout.
            llt_way_select.visibility = View.INVISIBLE

        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        CoreManager.removeClient(this)
        // Removing all messages stops the countdown chain, so no tick reaches a closed dialog.
        handler.removeCallbacksAndMessages(null)
        svga_carrot?.stopAnimation()
        fadeOutAnimator?.cancel()
        fadeInAnimator?.cancel()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupCarrotViews() {

        // The animation plays once and its last frame is cleared, so onFinished has to reveal the
        // static rocket image.
        svga_carrot.clearsAfterStop = true
        svga_carrot.loops = 1

        svga_carrot.setCallback(object : SVGACallback {
            override fun onPause() {
                // SVGA暂停回调
                LogUtil.log("ProtectCarrotDialog", "SVGACallback onPause()")

            }

            override fun onFinished() {
                LogUtil.log("ProtectCarrotDialog", "SVGACallback onFinished()")

                //svga结束后显示静态图
                iv_rocket?.visibility = View.VISIBLE
            }

            override fun onRepeat() {
                // SVGA循环回调
                LogUtil.log("ProtectCarrotDialog", "SVGACallback onRepeat()")
            }

            override fun onStep(frame: Int, percentage: Double) {
                // SVGA每一帧进行回调
                LogUtil.log("TAG", "SVGACallback onStep()")
            }

        })

        awardAdapter = ProtectCarrotAwardAdapter()
        rv_gift.setHasFixedSize(true)
        // Prizes are laid out three per row.
        rv_gift.layoutManager = GridLayoutManager(context, 3)
        rv_gift.adapter = awardAdapter

    }

    private fun loadWalletInfo() {
        CoreManager.getCore(IPayCore::class.java).getWalletInfo(CoreManager.getCore(IAuthCore::class.java).currentUid)
        CoreManager.getCore(IPayCore::class.java).loadDianDianCoinInfos()
        updateWalletInfo(CoreManager.getCore(IPayCore::class.java).getCurrentWalletInfo())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_recharge -> {
                RechargeNavigator.openRecharge(activity)
            }

            // Any exception from dismiss is printed and swallowed, so a close tap never crashes
            // the host.
            R.id.iv_close -> try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        //排行榜
            R.id.iv_ranking -> {
                // The ranking, record and prize-pool dialogs receive the current mode so they show
                // data for the same tier.
                RankingDialog().apply {
                    setMode(mode)
                }.show(childFragmentManager, null)

            }
        //记录
            R.id.iv_record -> {
                RecordDialog().apply {
                    setMode(mode)
                }.show(childFragmentManager, null)
            }
        //更多
            R.id.iv_more -> {
                MoreDialog().show(childFragmentManager, null)
            }
        //购买仙女棒
            R.id.iv_buy -> {
                BuyDialog().show(childFragmentManager, null)
            }
        //1次抽奖按钮
            R.id.rb_num_1 -> {
                // selectedIndex records the tier (1, 2, 4, 6), while selectedTimes holds the count
                // that is sent.
                selectedIndex = 1
                selectedTimes = 1
                requestLottery()

            }
        //10次抽奖按钮
            R.id.rb_num_10 -> {
                selectedIndex = 2
                selectedTimes = 10
                requestLottery()
            }
        //50次抽奖按钮
            R.id.rb_num_50 -> {
                selectedIndex = 4
                selectedTimes = 50
                requestLottery()
            }
        //自定义次数抽奖按钮
            R.id.rb_num_custom -> {
                // No draw starts here; customNumberListener starts it once a number is entered.
                selectedIndex = 6
                showGiftInputDialog()

            }
        //规则
            R.id.tv_rule -> {
                // The rule page is shown on the parent fragment manager, while the other
                // sub-dialogs use childFragmentManager.
                WebDialogFragment.newInstanceWithOptions(WebUrl.getConfessionBallon(), 80, true, R.color.black, true )
                        .show(fragmentManager, "dialog")
            }
        //奖池
            R.id.tv_prize_pool -> {
                PrizePoolDialog().apply {
                    setMode(mode)
                }.show(childFragmentManager, null)
            }
        //选择普通小火箭
            R.id.llt_normal -> {
                // Switching mode hides the previous prize grid and restores the mode's static
                // rocket, but it does not stop a draw already in flight.
                view_normal_line.visibility = View.VISIBLE
                rv_gift.visibility = View.INVISIBLE
                view_advanced_line.visibility = View.INVISIBLE
                iv_rocket.setImageResource(R.drawable.sy_ic_market_dg_lottery_main_body)
                iv_rocket.visibility = View.VISIBLE
                mode = 1
                switchTabAnimation(tv_normal, llt_advanced)

            }
        //选择高级小火箭
            R.id.llt_advanced -> {
                view_normal_line.visibility = View.INVISIBLE
                rv_gift.visibility = View.INVISIBLE
                view_advanced_line.visibility = View.VISIBLE
                iv_rocket.setImageResource(R.drawable.exploring_the_moon_ic_rocket3)
                iv_rocket.visibility = View.VISIBLE
                mode = 2
                switchTabAnimation(llt_advanced, tv_normal)

            }
        }
    }


    /**
     * 转换动画
     * @param visibleView 要显示放大的view
     * @param hideView 要隐藏缩小的View
     */
    private fun switchTabAnimation(visibleView: View, hideView: View) {
        // The selected tab animates to full size and opacity and the other shrinks to 0.85, both
        // with the default ViewPropertyAnimator duration.
        visibleView.animate()
                .alpha(1f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start()

        hideView.animate()
                .alpha(0.85f)
                .scaleX(0.85f)
                .scaleY(0.85f)
                .start()
    }


    private fun requestLottery() {
        // Drops taps while a draw is outstanding; the flag is cleared only in resetRequestState.
        if (requesting) return

        // Tier 6 needs a count from the input dialog first; a zero count shows a prompt instead of
        // sending.
        if (selectedIndex == 6 && selectedTimes == 0) {
            ToastUtil.showToast("请输入自定义次数")
            return
        }
        requesting = true
        if (countdown > 0) {
            requestState = 1
        } else {
            requestState = -1
        }
        // Each mode has its own endpoint; any other mode gives an empty URL, and no request is
        // sent.
        val url = when (mode) {
            1 -> UriProvider.ProtectCarrot.protectRadishV2()
            2 -> UriProvider.ProtectCarrot.protectRadishV2Adavance()
            else -> ""
        }
        if (url.isEmpty()) return
        // The server receives the number of draws; selectedIndex only tells the custom tier (6) apart.
        lotteryBoxCore!!.lotteryRequest(url, selectedTimes, lotteryCallback)
    }

    /**
     * Fades the rocket out for animDuration and back in for five times that, so with the default
     * 100 ms the prizes appear about 600 ms after the reply.
     */
    private fun playRewardAnimation(list: List<EggGiftInfo>) {
        //svga播放完成后默认显示静态小火箭，开始获取时要隐藏
        iv_rocket.visibility = View.INVISIBLE

        // 创建淡出动画
        fadeOutAnimator = ObjectAnimator.ofFloat(iv_rocket, "alpha", 1f, 0f).apply {
            duration = animDuration
        }

        // 淡出动画结束后开始淡入动画
        fadeOutAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // 创建淡入动画
                fadeInAnimator = ObjectAnimator.ofFloat(iv_rocket, "alpha", 0f, 1f).apply {
                    // 设置淡入动画执行结束后的回调
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            showAwardList(list)
                        }

                        override fun onAnimationStart(animation: Animator?) {}
                        override fun onAnimationCancel(animation: Animator?) {}
                        override fun onAnimationRepeat(animation: Animator?) {}
                    })
                    // Fade-in lasts 500 ms with the default animDuration of 100.
                    duration = animDuration * 5
                }
                fadeInAnimator?.start()
            }

            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })

        // 开始淡出动画
        fadeOutAnimator?.start()
    }


    private fun showGiftInputDialog() {
        val inputDialog = GiftInputDialog()
        inputDialog.setGiftInputDialogListener(customNumberListener)
        // The cast requires the host to be a BaseMvpActivity; any other host throws
        // ClassCastException.
        inputDialog.show((context as BaseMvpActivity<*, *>).supportFragmentManager, "GiftInputDialog")
    }

    /**
     * 更新倒计时
     */
    private fun updateCountdown() {

        // Ticks can still arrive after the view is gone, and then the synthetic lookup returns
        // null.
        if (tv_progress == null) {
            return
        }
        //显示倒计时
        tv_progress.text = "${countdown}s"
        tv_progress.visibility = View.VISIBLE
        // Integer division, so with a totalTime of 180, 179 seconds left gives 99.
        progressBar.progress = countdown * 100 / totalTime


        // The current value is shown before decrementing, so a 180-second countdown displays 180
        // down to 0 and resets on the 0 tick.
        if (countdown > 0) {
            countdown--
            handler.sendEmptyMessageDelayed(1, 1000)
        } else {
            resetProgressBar()
            // Replaces the full-energy drawable set in onReceiveMsgFullEnergy once the countdown
            // ends.
            progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.bg_exploring_the_moon_progress)

        }
    }

    /**
     * 重置进度条
     */
    private fun resetProgressBar() {
        // The bar shows the pool percentage, but its text label is hidden outside a countdown.
        progressBar.progress = progressPercent
        tv_progress.text = "${progressPercent}%"
        tv_progress.visibility = View.INVISIBLE
    }

    fun onLotteryError(error: String?) {
        // The flag is cleared before the toast so the user can retry at once.
        resetRequestState()
        ToastUtil.showToast(error)
    }

    private fun resetRequestState() {
        requestState = -1
        requesting = false
    }

    fun onLotterySuccess(list: List<EggGiftInfo>?) {
        // Returns when the fragment is detached or its view is gone.
        if (context == null || tv_magic_wand_num == null) return
        if (!list.isNullOrEmpty()) {
            // Adds up giftNum across all prizes; two entries of 3 and 2 take 5 off the local
            // count.
            var giftNum = 0
            for (i in list.indices) {
                giftNum += list[i].giftNum
            }
            magicWandNum -= giftNum
            tv_magic_wand_num.text = "$magicWandNum"
            // Requests a fresh wallet, whose reply overwrites the locally lowered count.
            CoreManager.getCore(IPayCore::class.java).getWalletInfo(CoreManager.getCore(IAuthCore::class.java).currentUid)

            // Reads the user's animation preference and defaults to on when it is unset.
            val animationEffectsState: Boolean = SpUtils.get(activity, "isOpenAnimationEffect", true) as Boolean
            // With animation effects on, fades the rocket out over animDuration and in again
            // before it shows the prizes and releases the request flag; with them off, at once.
            if (animationEffectsState) playRewardAnimation(list) else showAwardList(list)
        } else {
            // An empty or null list only releases the flag and shows nothing.
            resetRequestState()
        }
    }

    private fun showAwardList(list: List<EggGiftInfo>?) {

        // The adapter's data is replaced, not appended, so only the latest draw's prizes are
        // listed.
        awardAdapter!!.setNewData(list)
        awardAdapter!!.notifyDataSetChanged()
        if (rv_gift != null) {
            rv_gift.visibility = View.VISIBLE
        }
        // The flag is released here, after any fade, so a new draw cannot start while the rocket
        // is still animating.
        resetRequestState()
        var animatorScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        var animatorScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        var animatorAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

        // The grid grows from zero scale and opacity to full over animDuration.
        var animation: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(rv_gift, animatorScaleX, animatorScaleY, animatorAlpha)
        animation.duration = animDuration
        animation.start()

        //更新奖池进度百分比（最大100）
        if (!TextUtils.isEmpty(list!![0].rate)) {
            // The rate string is parsed as an integer and capped, so "130" becomes 100 and "45"
            // stays 45.
            val rate = list[0].rate
            progressPercent = Integer.parseInt(rate).coerceAtMost(100)
            // During a countdown the new percentage is only stored and is shown when
            // resetProgressBar runs at the end of the countdown.
            if (countdown <= 0) {
                resetProgressBar()
            }
        }
    }

    @CoreEvent(coreClientClass = ILotteryBoxClient::class)
    fun onReceiveMsgFullEnergy(attachment: ExploringTheMoonAttachment) {
        LogUtil.log("ProtectCarrotDialog", "onReceiveMsgFullEnergy---")
        val delayTime = if (requesting) 1000L else 0L
        handler.postDelayed(EmptyRunnable, delayTime)
        // The countdown restarts at the broadcast's full totalTime.
        totalTime = attachment.totalTime
        countdown = totalTime

        progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.bg_exploring_the_moon_progress_full)

        // Shows the first value immediately and schedules the next tick one second later.
        updateCountdown()
    }

    /*余额接口*/
    @CoreEvent(coreClientClass = IPayCoreClient::class)
    fun onGetWalletInfo(walletInfo: WalletInfo?) {
        updateWalletInfo(walletInfo)
    }

    @CoreEvent(coreClientClass = IPayCoreClient::class)
    fun onWalletInfoUpdate(walletInfo: WalletInfo?) {
        updateWalletInfo(walletInfo)
    }

    private fun updateWalletInfo(walletInfo: WalletInfo?) {
        // A null wallet is ignored and the previous figures stay on screen.
        if (walletInfo != null) {
            magicWandNum = walletInfo.fairyStickNum
            tv_magic_wand_num.text = "$magicWandNum"
            goldNum = walletInfo.goldNum
            // Gold is formatted through a string resource, with goldNum as its format argument.
            tv_carrot_num.text = context!!.getString(R.string.gold_num_text, goldNum)
        }
    }


    private object EmptyRunnable : Runnable {
        override fun run() {
        }
    }


    /**
     * Holds the dialog weakly so queued ticks don't keep it alive; if it has been collected, the
     * tick is dropped. Only message code 1 is handled.
     */
    private class ProtectCarrotHandler(protectCarrotDialog: ProtectCarrotDialog2) : Handler() {

        private val dialogRef: WeakReference<ProtectCarrotDialog2> = WeakReference(protectCarrotDialog)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> dialogRef.get()?.updateCountdown()
            }
        }
    }
}
