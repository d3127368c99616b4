/*
 * Holds a parent list response: an int code and a list of DataBean entries. Each entry carries two
 * ID strings, a phone number, a group manager flag and an int relation value. The class has only
 * getters and setters, and nothing is checked.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import java.util.List;

public class ParentsBean {

    /**
     * Stays 0 until set, and data stays null until set; neither is checked here.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an enclosing ParentsBean.
     */
    public static class DataBean {

        private String studentXParentID;
        private String parentPhoneNumber;
        private boolean groupManager;
        private String parentId;
        /**
         * Plain int, so it reads 0 when never set.
         */
        private int studentParentRelation;

        public int getStudentParentRelation() {
            return studentParentRelation;
        }

        public void setStudentParentRelation(int studentParentRelation) {
            this.studentParentRelation = studentParentRelation;
        }

        public String getStudentXParentID() {
            return studentXParentID;
        }

        public void setStudentXParentID(String studentXParentID) {
            this.studentXParentID = studentXParentID;
        }

        public String getParentPhoneNumber() {
            return parentPhoneNumber;
        }

        public void setParentPhoneNumber(String parentPhoneNumber) {
            this.parentPhoneNumber = parentPhoneNumber;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public boolean isGroupManager() {
            return groupManager;
        }

        public void setGroupManager(boolean groupManager) {
            this.groupManager = groupManager;
        }
    }
}
