/*
 * Holds the decoded reply that lists a user's children: a status code plus a list of DataBean
 * entries. ParentCircleActivity compares code with HttpResponseCode.STATUS_OK and keeps data as
 * its child list. It shows only the entries whose studentName is non-null and reads studentID and
 * isGroupManager from the chosen entry.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import java.util.List;

public class ChildrensBean {


    private int code;
    /**
     * May be null or empty; the activity treats both cases as having no children and shows its
     * no-data view.
     */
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
     * One child entry. The activity uses studentName as the picker label and skips entries where
     * it is null. It sends studentID with invitation, parent-list and delete requests, and uses
     * groupManager to decide whether the invite and delete controls appear.
     */
    public static class DataBean {

        private String studentID;
        private String parentPhoneNumber;
        private int strudentParentRelation;
        private String studentName;
        private String studentXParentID;
        private int defaulted;
        private boolean groupManager;

        public String getStudentXParentID() {
            return studentXParentID;
        }

        public void setStudentXParentID(String studentXParentID) {
            this.studentXParentID = studentXParentID;
        }

        public String getStudentID() {
            return studentID;
        }

        public void setStudentID(String studentID) {
            this.studentID = studentID;
        }

        public String getParentPhoneNumber() {
            return parentPhoneNumber;
        }

        public void setParentPhoneNumber(String parentPhoneNumber) {
            this.parentPhoneNumber = parentPhoneNumber;
        }

        public int getStrudentParentRelation() {
            return strudentParentRelation;
        }

        public void setStrudentParentRelation(int strudentParentRelation) {
            this.strudentParentRelation = strudentParentRelation;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getDefaulted() {
            return defaulted;
        }

        public void setDefaulted(int defaulted) {
            this.defaulted = defaulted;
        }

        public boolean isGroupManager() {
            return groupManager;
        }

        public void setGroupManager(boolean groupManager) {
            this.groupManager = groupManager;
        }
    }
}
