/*
 * Every URL getter, including the nested ProtectCarrot group, joins the current base URL and a
 * fixed path on each call, so init affects every URL built after it.
 */
package com.pelridor.xchat_core;

/**
 * Builds the API URLs from the base URL, a setting that start-up (or a test) points at the server.
 */
public class UriProvider {

    /**
     * Loopback until init sets it, so runs reach the server stand-in on this machine.
     */
    private static String JAVA_WEB_URL = "http://127.0.0.1:8080";

    public static void init(String baseUrl) {
        JAVA_WEB_URL = baseUrl;
    }

    /**
     * Returns the base as last set, or the loopback default before init.
     */
    public static String getBaseUrl() {
        return JAVA_WEB_URL;
    }

    /**
     * A URL string built before init keeps the old base, because each getter creates a new string
     * only when it is called.
     */
    public static String checkFamilyHallMaster() {
        return JAVA_WEB_URL + "/family/checkHallMaster";
    }

    public static String getWalletInfo() {
        return JAVA_WEB_URL + "/purse/query";
    }

    public static String getAdvancedEntrance() {
        return JAVA_WEB_URL + "/client/advancedEntrance";
    }

    public static String getCharmList() {
        return JAVA_WEB_URL + "/user/charmList";
    }

    public static String getTopics() {
        return JAVA_WEB_URL + "/dynamic/topic/list";
    }

    public static String getTopicDetail() {
        return JAVA_WEB_URL + "/dynamic/topic/detail";
    }

    public static String getDynamicList() {
        return JAVA_WEB_URL + "/dynamic/list";
    }

    public static String praiseDynamic() {
        return JAVA_WEB_URL + "/dynamic/like";
    }

    public static String topDynamic() {
        return JAVA_WEB_URL + "/dynamic/top";
    }

    public static String deleteDynamic() {
        return JAVA_WEB_URL + "/dynamic/delete";
    }

    public static String publishDynamic() {
        return JAVA_WEB_URL + "/dynamic/publish";
    }

    public static String getComments() {
        return JAVA_WEB_URL + "/dynamic/comment/list";
    }

    public static String addComment() {
        return JAVA_WEB_URL + "/dynamic/comment/add";
    }

    public static String deleteComment() {
        return JAVA_WEB_URL + "/dynamic/comment/delete";
    }

    public static String getDynamicMsgs() {
        return JAVA_WEB_URL + "/dynamic/msg/list";
    }

    public static String readDynamicMsgs() {
        return JAVA_WEB_URL + "/dynamic/msg/read";
    }

    public static String getDynamicUnreadCount() {
        return JAVA_WEB_URL + "/dynamic/msg/unreadCount";
    }

    public static String report() {
        return JAVA_WEB_URL + "/user/report";
    }

    public static String respondFriendApply() {
        return JAVA_WEB_URL + "/room/friend/respond";
    }

    public static String getPkHistory() {
        return JAVA_WEB_URL + "/room/pk/history";
    }

    public static String getUnionList() {
        return JAVA_WEB_URL + "/family/unionList";
    }

    /**
     * Lottery paths that read the same static base, so init changes them too.
     */
    public static class ProtectCarrot {

        public static String protectRadishV2() {
            return JAVA_WEB_URL + "/lottery/protectRadishV2";
        }

        public static String protectRadishV2Adavance() {
            return JAVA_WEB_URL + "/lottery/protectRadishV2Advance";
        }

        public static String protectRadishV3Adavance() {
            return JAVA_WEB_URL + "/lottery/protectRadishV3Advance";
        }

        public static String ranking() {
            return JAVA_WEB_URL + "/lottery/ranking";
        }

        public static String record() {
            return JAVA_WEB_URL + "/lottery/record";
        }

        public static String prizePool() {
            return JAVA_WEB_URL + "/lottery/prizePool";
        }

        public static String buyFairyStick() {
            return JAVA_WEB_URL + "/lottery/buyFairyStick";
        }
    }
}
