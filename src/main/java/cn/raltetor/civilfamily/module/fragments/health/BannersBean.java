package cn.raltetor.civilfamily.module.fragments.health;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The health banners. TodayFragment passes the whole reply through a Bundle ("banner"), so it
 * and DataBean are Parcelable.
 */
public class BannersBean implements Parcelable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // A null list is written as such and read back as null.
        dest.writeTypedList(this.data);
    }

    /**
     * Used by Gson, which then sets the fields from the JSON.
     */
    public BannersBean() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected BannersBean(Parcel in) {
        this.code = in.readInt();
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<BannersBean> CREATOR = new Parcelable.Creator<BannersBean>() {
        @Override
        public BannersBean createFromParcel(Parcel source) {
            return new BannersBean(source);
        }

        @Override
        public BannersBean[] newArray(int size) {
            return new BannersBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        /**
         * 1: article (refId is the article id), 2: topic page (refUrl and title).
         */
        private int type;
        private String refId;
        private String refUrl;
        private String title;
        private String imgUrl3X;

        public int getType() {
            return type;
        }

        public String getRefId() {
            return refId;
        }

        public String getRefUrl() {
            return refUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl3X() {
            return imgUrl3X;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.refId);
            dest.writeString(this.refUrl);
            dest.writeString(this.title);
            dest.writeString(this.imgUrl3X);
        }

        /**
         * Used by Gson, which then sets the fields from the JSON.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.type = in.readInt();
            this.refId = in.readString();
            this.refUrl = in.readString();
            this.title = in.readString();
            this.imgUrl3X = in.readString();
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
    }
}
