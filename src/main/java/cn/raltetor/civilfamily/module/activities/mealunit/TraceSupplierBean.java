/*
 * Holds the supplier trace reply: a status code and a list of suppliers, each with a name, an
 * address and its own list of licenses. Nothing is computed or checked here, and each getter
 * returns its field unchanged, so a list the reply leaves out stays null.
 */
package cn.raltetor.civilfamily.module.activities.mealunit;

import java.util.List;

/**
 * The suppliers of a menu or an ingredient, each with its licenses.
 */
public class TraceSupplierBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String supplierName;
        private String address;
        /**
         * May be null or empty for a supplier, so check it before iterating.
         */
        private List<LicenseListBean> licenseList;

        public String getSupplierName() {
            return supplierName;
        }

        public String getAddress() {
            return address;
        }

        public List<LicenseListBean> getLicenseList() {
            return licenseList;
        }

        public static class LicenseListBean {

            private String licName;
            private String licNo;
            /**
             * Epoch milliseconds as a string.
             */
            private String licEndDate;
            private String operation;
            /**
             * Image URL of the license; empty when there is none.
             */
            private String licPic;
            /**
             * 1 to 3: permits, 4: business license.
             */
            private int licType;

            public String getLicName() {
                return licName;
            }

            public String getLicNo() {
                return licNo;
            }

            public String getLicEndDate() {
                // Kept as raw text, so it must be parsed to a number, for example with
                // Long.parseLong, before it can be formatted as a date.
                return licEndDate;
            }

            public String getOperation() {
                return operation;
            }

            public String getLicPic() {
                return licPic;
            }

            public int getLicType() {
                // No other values are mapped or rejected here; they pass through as received.
                return licType;
            }
        }
    }
}
