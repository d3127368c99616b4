package cn.raltetor.civilfamily.module.activities.opinion;

import java.util.List;

/**
 * The opinion tags offered with a complaint. data is null when the server sends none.
 */
public class TagBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Sent back in the comment request's tagIds.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
