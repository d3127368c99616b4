package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import java.util.List;

/**
 * The menu of one day: one DateBean per meal (package), each with its dishes and nutrition.
 */
public class MenuBean {

    private int code;
    private List<DateBean> data;

    public int getCode() {
        return code;
    }

    public List<DateBean> getData() {
        return data;
    }

    /**
     * One meal of the day.
     */
    public static class DateBean {

        /**
         * "1" to "7"; picks the meal icon ic_d_1 .. ic_d_7.
         */
        private String caterTypeSort;
        private String caterTypeName;
        private String caterTypeId;
        private String menuGroupId;
        private String supplierId;
        private String supplierName;
        private List<NutritionListBean> nutritionList;
        private List<DishesListBean> dishesList;

        public String getCaterTypeSort() {
            return caterTypeSort;
        }

        public String getCaterTypeName() {
            return caterTypeName;
        }

        public String getCaterTypeId() {
            return caterTypeId;
        }

        public String getMenuGroupId() {
            return menuGroupId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public List<NutritionListBean> getNutritionList() {
            return nutritionList;
        }

        public List<DishesListBean> getDishesList() {
            return dishesList;
        }
    }

    /**
     * One nutrition value of a meal, shown as actualWeight followed by unit.
     */
    public static class NutritionListBean {

        private String name;
        private String actualWeight;
        private String unit;

        public String getName() {
            return name;
        }

        public String getActualWeight() {
            return actualWeight;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * One dish of a meal.
     */
    public static class DishesListBean {

        private String dishesId;
        private String dishesName;
        private String dishesImage;
        private String packageId;
        /**
         * 0 while the dish can still be praised or complained about.
         */
        private int praisedStats;
        private List<WaresListBean> waresList;

        public String getDishesId() {
            return dishesId;
        }

        public String getDishesName() {
            return dishesName;
        }

        public String getDishesImage() {
            return dishesImage;
        }

        public String getPackageId() {
            return packageId;
        }

        public int getPraisedStats() {
            return praisedStats;
        }

        public List<WaresListBean> getWaresList() {
            return waresList;
        }

        /**
         * One ingredient of a dish with its supplier.
         */
        public static class WaresListBean {

            private String materialName;
            /**
             * Epoch milliseconds.
             */
            private long actionDate;
            /**
             * 0: no supplier known; otherwise supplyId and supplyName are set.
             */
            private int state;
            private String supplyId;
            private String supplyName;

            public String getMaterialName() {
                return materialName;
            }

            public long getActionDate() {
                return actionDate;
            }

            public int getState() {
                return state;
            }

            public String getSupplyId() {
                return supplyId;
            }

            public String getSupplyName() {
                return supplyName;
            }
        }
    }
}
