package cn.raltetor.civilfamily.module.fragments.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in parent's own profile.
 */
public class MySelfBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Passed to MineActivity as the "DataBean" extra, hence Parcelable.
     */
    public static class DataBean implements Parcelable {

        /**
         * Image URL; empty when the parent has none and a default is shown by sex.
         */
        private String headImage;
        /**
         * 0 unknown, 1 man, 2 woman.
         */
        private int sex;
        private String phoneNumber;
        private String nickName;
        /**
         * Empty when the parent is not linked to any child yet.
         */
        private String parentID;

        public String getHeadImage() {
            return headImage;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getParentID() {
            return parentID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.headImage);
            dest.writeInt(this.sex);
            dest.writeString(this.phoneNumber);
            dest.writeString(this.nickName);
            dest.writeString(this.parentID);
        }

        /**
         * Used by Gson, which then sets the fields from the JSON.
         */
        public DataBean() {
        }

        /**
         * Reads in the order writeToParcel writes.
         */
        protected DataBean(Parcel in) {
            this.headImage = in.readString();
            this.sex = in.readInt();
            this.phoneNumber = in.readString();
            this.nickName = in.readString();
            this.parentID = in.readString();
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
