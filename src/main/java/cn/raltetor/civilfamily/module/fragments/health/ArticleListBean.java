/*
 * Holds today's article list reply and lets it travel through a Parcel. At each of the three
 * levels, writeToParcel writes the fields in a fixed order, and the Parcel constructor reached
 * through CREATOR reads them back in that same order. The top level writes code, then data as a
 * Parcelable. DataBean writes its list as a typed list, and ListBean writes five strings. Adding
 * or moving a field means changing both methods at that level together; otherwise the reads shift
 * and fields receive each other's values.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Today's recommended articles. TodayFragment passes the whole reply through a Bundle
 * ("article"), so it and its nested types are Parcelable.
 */
public class ArticleListBean implements Parcelable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable records the class name along with the object, and a null data is written
        // as null and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Used by Gson, which then sets the fields from the JSON.
     */
    public ArticleListBean() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ArticleListBean(Parcel in) {
        this.code = in.readInt();
        // The class loader lets readParcelable find the class whose name writeParcelable stored.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel; newArray makes arrays of the type.
     */
    public static final Parcelable.Creator<ArticleListBean> CREATOR = new Parcelable.Creator<ArticleListBean>() {
        @Override
        public ArticleListBean createFromParcel(Parcel source) {
            return new ArticleListBean(source);
        }

        @Override
        public ArticleListBean[] newArray(int size) {
            return new ArticleListBean[size];
        }
    };

    /**
     * Sits nested in ArticleListBean's parcel, so its own write and read order must stay paired as
     * well.
     */
    public static class DataBean implements Parcelable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as such and read back as null.
            dest.writeTypedList(this.list);
        }

        /**
         * Used by Gson, which then sets the fields from the JSON.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Reads back what writeTypedList wrote and builds each item with ListBean.CREATOR.
            // Items carry no class name, so the list must hold only ListBean.
            this.list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class ListBean implements Parcelable {

            private String articleID;
            private String articleImageTitleURL;
            private String articleTitle;
            private String articleContentKeyWords;
            private String articleChannelName;

            public String getArticleID() {
                return articleID;
            }

            public String getArticleImageTitleURL() {
                return articleImageTitleURL;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getArticleContentKeyWords() {
                return articleContentKeyWords;
            }

            public String getArticleChannelName() {
                return articleChannelName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The five strings are read back in exactly this order by the Parcel constructor
                // below, and null strings stay null.
                dest.writeString(this.articleID);
                dest.writeString(this.articleImageTitleURL);
                dest.writeString(this.articleTitle);
                dest.writeString(this.articleContentKeyWords);
                dest.writeString(this.articleChannelName);
            }

            /**
             * Used by Gson, which then sets the fields from the JSON.
             */
            public ListBean() {
            }

            protected ListBean(Parcel in) {
                this.articleID = in.readString();
                this.articleImageTitleURL = in.readString();
                this.articleTitle = in.readString();
                this.articleContentKeyWords = in.readString();
                this.articleChannelName = in.readString();
            }

            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
