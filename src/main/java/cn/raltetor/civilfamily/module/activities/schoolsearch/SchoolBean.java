/*
 * Holds one page of the institution search reply. The schools list sits inside data, so check both
 * data and schools for null before use.
 */
package cn.raltetor.civilfamily.module.activities.schoolsearch;

import java.util.List;

/**
 * One page of the institution search.
 */
public class SchoolBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SchoolsBean> schools;

        public List<SchoolsBean> getSchools() {
            return schools;
        }

        public static class SchoolsBean {

            private String gerocomiumName;
            private String uuid;

            public String getGerocomiumName() {
                return gerocomiumName;
            }

            public String getUuid() {
                return uuid;
            }
        }
    }
}
