/*
 * Read-only holder of a union's id, name and logo: FamilyListBean's fields without the member
 * count.
 */
package com.pelridor.xchat_core.union.bean;

/**
 * A union listed under another one.
 */
public class UnionSubListBean {

    private long familyId;
    private String familyName;
    private String familyLogo;

    public long getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyLogo() {
        return familyLogo;
    }
}
