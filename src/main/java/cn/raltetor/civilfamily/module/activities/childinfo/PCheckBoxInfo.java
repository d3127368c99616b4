/*
 * Pairs two records, one under checkBoxed and one under noCheckBoxed, each holding the same three
 * values: an isDefault integer, a studentID and a parentXStudentID. No logic links the two, and
 * both stay null until their setters are called. The nested classes are separate types even though
 * their fields match, so one cannot be passed where the other is expected.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

public class PCheckBoxInfo {
    private CheckBoxedBean checkBoxed;
    private NoCheckBoxedBean noCheckBoxed;

    public CheckBoxedBean getCheckBoxed() {
        return checkBoxed;
    }

    public void setCheckBoxed(CheckBoxedBean checkBoxed) {
        this.checkBoxed = checkBoxed;
    }

    public NoCheckBoxedBean getNoCheckBoxed() {
        return noCheckBoxed;
    }

    public void setNoCheckBoxed(NoCheckBoxedBean noCheckBoxed) {
        this.noCheckBoxed = noCheckBoxed;
    }

    /**
     * Plain holder whose fields start as 0 and null; nothing here checks them.
     */
    public static class NoCheckBoxedBean {

        private int isDefault;
        private String studentID;
        private String parentXStudentID;

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getStudentID() {
            return studentID;
        }

        public void setStudentID(String studentID) {
            this.studentID = studentID;
        }

        public String getParentXStudentID() {
            return parentXStudentID;
        }

        public void setParentXStudentID(String parentXStudentID) {
            this.parentXStudentID = parentXStudentID;
        }
    }

    /**
     * Has the same fields as NoCheckBoxedBean but is a distinct type; the different field order
     * inside has no effect on behavior.
     */
    public static class CheckBoxedBean {

        private int isDefault;
        private String parentXStudentID;
        private String studentID;

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getParentXStudentID() {
            return parentXStudentID;
        }

        public void setParentXStudentID(String parentXStudentID) {
            this.parentXStudentID = parentXStudentID;
        }

        public String getStudentID() {
            return studentID;
        }

        public void setStudentID(String studentID) {
            this.studentID = studentID;
        }
    }


}
