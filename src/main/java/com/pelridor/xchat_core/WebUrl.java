/*
 * Builds the addresses of the app's H5 web pages, plus a few fixed image addresses. init(env)
 * stores one of two base hosts in the static H5_URL, and each getter returns that base followed by
 * a fixed path, so the last init call decides which server a URL points to. init must run before
 * any getter. Until then H5_URL is null: getters that use + return text starting with "null", and
 * getters that use concat throw NullPointerException. Each call builds a new string from the
 * current base.
 */
package com.pelridor.xchat_core;

public class WebUrl {

    public static final String USER_AGENT = "yumengAppAndroid";

    private static final String H5_URL_PRODUCT = "http://h5.example";
    private static final String H5_URL_DEBUG = "http://test.h5.example";
    /**
     * Only init writes this field, and every getter reads it. It is not final, so a later init
     * call changes the host for URLs built afterwards, while strings already returned keep the old
     * host.
     */
    private static String H5_URL;

    /**
     * 推荐页面中，魅力绿色交易填充图
     */
    public static final String HOME_RECOMMEND_GREEN_CONVERTION = "http://static.example/bg_green_convention.png";
    /**
     * 推荐页面中，热门房间没有填满时的占位图
     */
    public static final String HOME_RECOMMEND_PLACEHOLDER = "http://static.example/bg_seat_placeholder.png";

    // Only environment 1 uses the debug server; every other value uses production.
    public static void init(int env) {
        switch (env) {
            case 1:
                H5_URL = H5_URL_DEBUG;
                break;
            default:
                H5_URL = H5_URL_PRODUCT;
                break;
        }
    }

    public static String getAliSandChargeUrl(){
        return H5_URL+"/front/payJump/index.html";
    }

    /**
     * Returns an H5 page on the chosen host, not the fixed image address in
     * HOME_RECOMMEND_GREEN_CONVERTION, which does not depend on init.
     */
    public static String getRecommendGreenConvertionUrl(){
        return H5_URL+"/front/greenConvention/index.html";
    }

    /**
     * Unlike HOME_RECOMMEND_PLACEHOLDER, this depends on the host chosen by init.
     */
    public static String getHomeRecommendPlaceholderUrl(){
        return H5_URL+"/front/hotroom/index.html";
    }

    /**
     * Uses concat instead of +. Once init has run the result is the same, but while H5_URL is
     * still null this throws NullPointerException instead of returning "null/front/...". Every
     * concat getter below splits from the + getters in the same way.
     */
    public static final String getWithdrawalGuide(){
        return H5_URL.concat("/front/withdrawal/guide.html");
    }

    public static final String getActivitySignIn(){
        return H5_URL.concat("/front/activitySignIn/index.html");
    }

    public static String getUserAgreement(){return H5_URL+"/front/agreement/agreement.html";}

    public static String getBestFriendMall(){return H5_URL+"/front/privateShop/index.html";}

    public static String getBestFriendRule(){return H5_URL+"/front/friendShip/index.html";}

    public static String jumpDynamicGift(){return H5_URL+"/front/dynamicGift/index.html";}

    public static String getVerifiedRealName() {return H5_URL+"/front/real_name/index.html";}

    public static String getShareDownload(){return H5_URL+"/front/download/download.html";}

    /**
     * Points to an image under /home/images, not to a page under /front.
     */
    public static String getShareDefaultLogo() {return H5_URL + "/home/images/logo.png";}

    public static String getLucky() {
        return H5_URL + "/front/luck_issue/index.html";
    }

    public static String getPk() {
        return H5_URL + "/front/mbpk/index.html";
    }

    public static String getHelp() {return H5_URL+"/front/roomquestion/roomquestion.html";}

    public static String getTeenagerModelUrl(){return H5_URL+"/front/teenager/index.html";}

    public static String getMyLevel() {
        return H5_URL + "/front/level/index.html";
    }

    public static String getMarketUrl() {
        return H5_URL + "/mall/index.html";
    }

    public static String getRank() {
        return H5_URL + "/front/ranks/index.html";
    }

    public static String getMyInvite() {
        return H5_URL + "/front/inviteAward/index.html";
    }

    /**
     * Builds the same URL as getWithdrawRules below, this one with + and that one with concat.
     */
    public static String getWitthDraw() {
        return H5_URL + "/modules/guide/withdraw.html";
    }

    public static String getLuckyRuleUrl() {
        return H5_URL.concat("/front/giftBox/index.html");
    }

    public static String getLbRuleUrl() {
        return H5_URL.concat("/front/luckyGift/index.html");
    }
    public static final String getWithdrawRules(){
        return H5_URL.concat("/modules/guide/withdraw.html");
    }

    public static final String getKefuH5(){
        return H5_URL.concat("/front/customer/index.html");
    }

    /**
     * Differs from getKefuH5 only in the page name, index2.html instead of index.html.
     */
    public static final String getWxCustomerService(){
        return H5_URL.concat("/front/customer/index2.html");
    }

    public static final String getApplyForAnchor(){
        return H5_URL.concat("/front/applyForAnchor/applyForAnchor.html");
    }

    public static final String getRedPacketRecord_MY() {
        return H5_URL.concat("/front/redPacketRecord/index.html");
    }
    /**
     * Same path as getRedPacketRecord_MY above. Only the behaviour before init differs, because
     * this one uses +.
     */
    public static String getRedPacketRecord() {
        return H5_URL + "/front/redPacketRecord/index.html";
    }

    /**
     * This getter and the next four share the /front/rule/ folder, and getRuleFace_MH uses it too.
     * getTransferAccounts, getConfessionBallon and getCardiacConfession use /front/rules/ instead.
     */
    public static final String getRuleuser_MH(){
        return H5_URL.concat("/front/rule/ruleuser.html");
    }

    public static final String getRuleanchor_MH(){
        return H5_URL.concat("/front/rule/ruleanchor.html");
    }
    public static final String getRuleassociation_MH(){
        return H5_URL.concat("/front/rule/ruleassociation.html");
    }

    public static final String getUserPolicy_MH(){
        return H5_URL.concat("/front/rule/ruleprivacy.html");
    }

    public static final String getRuleuse_MH(){
        return H5_URL.concat("/front/rule/ruleuse.html");
    }

    public static final String getImportantReminder_MH(){
        return H5_URL.concat("/front/logout/importantReminder.html");
    }

    public static final String getLogoutAcount_MH(){
        return H5_URL.concat("/front/logout/logoutAccount.html");
    }

    public static final String getRank_MH(){
        return H5_URL.concat("/front/rankingList/index.html");
    }

    public static final String getBillingDetails_MH(){
        return H5_URL.concat("/front/billingDetails/index.html");
    }

    public static final String getBlueDiamondDetails_MH(){
        return H5_URL.concat("/front/blueDiamondDetails/index.html");
    }

    public static final String getFeedback_MH(){
        return H5_URL.concat("/front/feedback/index.html");
    }

    public static final String getPrivacySetting_MH(){
        return H5_URL.concat("/front/privacySetting/index.html");
    }

    public static final String getBusinessCooperationg_MH(){
        return H5_URL.concat("/front/businessCooperation/index.html");
    }

    public static final String getInviteRewards_MH(){
        return H5_URL.concat("/front/InviteRewards/index.html");
    }

    public static final String getLevelOfWealth_MH(){
        return H5_URL.concat("/front/levelOfWealth/index.html");
    }

    public static final String getTheHostLevel_MH(){
        return H5_URL.concat("/front/theHostLevel/index.html");
    }
    public static final String getRuleFace_MH(){
        return H5_URL.concat("/front/rule/face.html");
    }

    public static final String getReport(){
        return H5_URL.concat("/front/report/index.html");
    }

    public static final String getAnchorCenter() {
        return H5_URL.concat("/front/theHostCenter/index.html");
    }


    public static String getRedWarsRuleUrl() {
        return H5_URL + "/front/redWarsRule/index.html";
    }

    public static String getPersonalSetting(){return H5_URL+"/front/personalSetting/index.html";}

    public static String getTransferAccounts(){
        return H5_URL + "/front/rules/transferAccounts.html";
    }

    public static String getRedpackedRule(){return H5_URL+"/front/redpackedRule/index.html";};

    public static String getConfessionBallon(){
        return H5_URL+"/front/rules/confessionBallon.html";
    }

    public static String getCardiacConfession(){
        return H5_URL+"/front/rules/cardiacConfession.html";
    }

    public static String getTrueLoveList(){
        return H5_URL+"/front/trueLoveList/index.html";
    }

    public static String getMyOrder(){
        return H5_URL+"/front/sendOrders/myorder.html";
    }
}
