package com.pelridor.xchat_core.union.bean;

import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * A member of a union: a user with a role; roleStatus 1 is its president.
 */
public class MemberListBean extends UserInfo {

    private int roleStatus;

    public int getRoleStatus() {
        return roleStatus;
    }
}
