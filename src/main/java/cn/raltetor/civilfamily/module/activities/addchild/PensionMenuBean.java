/*
 * Relation-menu reply of an institution: a code and a list of entries, which is null when data is
 * absent from the reply.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import java.util.List;

/**
 * The relation menus of one institution.
 */
public class PensionMenuBean {

    private int code;
    private List<DateBean> data;

    public int getCode() {
        return code;
    }

    public List<DateBean> getData() {
        return data;
    }

    /**
     * Each entry pairs the menu text with its UUID string.
     */
    public static class DateBean {

        private String relationMenu;
        private String relationMenuUUID;

        public String getRelationMenu() {
            return relationMenu;
        }

        public String getRelationMenuUUID() {
            return relationMenuUUID;
        }
    }
}
