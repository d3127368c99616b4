/*
 * Holds an integer code and a nested data object with one cancellation flag; the presenter passes
 * an instance straight to the view's getSchoolSuccess.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

public class SchoolBeen {

    private int code;
    private Been data;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public Been getData() {
        return data;
    }
    public void setData(Been data) {
        this.data = data;
    }
    static class Been{
        /**
         * Starts as false, but setCancellation accepts null, after which getCancellation returns
         * null.
         */
        private Boolean cancellation=false;

        public Boolean getCancellation() {
            return cancellation;
        }

        public void setCancellation(Boolean cancellation) {
            this.cancellation = cancellation;
        }
    }
}
