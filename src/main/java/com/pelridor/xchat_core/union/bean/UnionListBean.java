/*
 * Read-only holder for one page of the union ranking, with one FamilyListBean per union giving its
 * id, name, logo and member count.
 */
package com.pelridor.xchat_core.union.bean;

import java.util.List;

/**
 * One page of the union ranking: {"familyList":[...]}, best first.
 */
public class UnionListBean {

    private List<FamilyListBean> familyList;

    public List<FamilyListBean> getFamilyList() {
        // Returns the held list itself, not a copy, so changes made by callers show in this bean.
        return familyList;
    }

    public static class FamilyListBean {

        private long familyId;
        private String familyName;
        private String familyLogo;
        /** Number of members. */
        private int member;

        public long getFamilyId() {
            return familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getFamilyLogo() {
            return familyLogo;
        }

        public int getMember() {
            return member;
        }
    }
}
