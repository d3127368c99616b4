/*
 * Holds a list response made of an integer code and a list of DataBean records. Each record
 * carries student, school and class fields, payment and order fields, and care-institution fields.
 * Only DataBean can travel through an Android Parcel. writeToParcel writes a fixed sequence of
 * fields, and the Parcel constructor reads them back in the same sequence. CREATOR lets the
 * platform rebuild single records and arrays. The outer ChildListBean is plain getters and setters
 * with no parcel support, so only single DataBean items, not the wrapper, can go into an Intent or
 * Bundle as Parcelables.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Wrapper with no logic. getData returns the stored list itself, not a copy, so changes made
 * through it show in this object, and it stays null until setData is called.
 */
public class ChildListBean {

    /**
     * Status code as set by the caller; nothing in this class checks or interprets it.
     */
    private int code;
    /**
     * Null until setData is called; it may hold any number of records, including none.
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
     * One record of the list. It implements Parcelable by hand, so the write order in
     * writeToParcel and the read order in the Parcel constructor form a contract: both must list
     * the same fields, with the same types, in the same sequence, or every later field is read
     * from the wrong position.
     */
    public static class DataBean implements android.os.Parcelable{

        /**
         * Typed as Object and, like paymentStatus, not written to the parcel, so a DataBean
         * rebuilt from a parcel has it null.
         */
        private Object billCode;

        /**
         * Starts at -1. A DataBean rebuilt from a parcel takes the value that was written instead,
         * because the initializer runs first and the constructor body then overwrites it.
         */
        private int orderStatus = -1;
        /**
         * Boxed Boolean defaulting to false, though setCancellation can still store null. The
         * parcel code uses writeValue and readValue, which carry null as well as true or false.
         */
        private Boolean cancellation = false;
        /**
         * Amounts and times in this record are kept as strings and are never parsed or validated
         * by this class.
         */
        private String payableAmount;
        private String billPaymentOrderID;// 订单ID
        private String studentID;
        private int studentSex;
        private String studentName;
        private String schoolUUID;
        private String schoolName;
        private String classRoomID;
        private String classRoomName;
        private String gradeName;
        private int creetorEntityTypeID;
        private int deleted;
        private String studentXParentID;

        private int isDefault;
        private String parentXStudentID;
        private int theElderlyDependentsRelation;
        private int status;
        /**
         * Object like billCode, and also left out of the parcel.
         */
        private Object paymentStatus;
        private String payDescribe;
        private String payInfo;
        private String paymentPolicyID;
        private String deliveryAmount;
        private String payStartTime;
        private String payEndTime;

        private String relationMenuUUID;
        private String relationMenu;
        private String pensionInstitutions;
        private String pensionInstitutionsUUID;
        private String nursingTypeStr;  //护理类型对应文字
        private int nursingType;  //护理类型

        /**
         * Leaves every field at its default: null for references and 0 for ints, except
         * orderStatus at -1 and cancellation at false.
         */
        public DataBean() {
        }

        public Boolean getCancellation() {
            return cancellation;
        }

        public void setCancellation(Boolean cancellation) {
            this.cancellation = cancellation;
        }

        public String getStudentID() {
            return studentID;
        }

        public void setStudentID(String studentID) {
            this.studentID = studentID;
        }

        public int getStudentSex() {
            return studentSex;
        }

        public void setStudentSex(int studentSex) {
            this.studentSex = studentSex;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getRelationMenuUUID() {
            return relationMenuUUID;
        }

        public void setRelationMenuUUID(String relationMenuUUID) {
            this.relationMenuUUID = relationMenuUUID;
        }

        public String getPensionInstitutions() {
            return pensionInstitutions;
        }

        public void setPensionInstitutions(String pensionInstitutions) {
            this.pensionInstitutions = pensionInstitutions;
        }

        public String getPensionInstitutionsUUID() {
            return pensionInstitutionsUUID;
        }

        public void setPensionInstitutionsUUID(String pensionInstitutionsUUID) {
            this.pensionInstitutionsUUID = pensionInstitutionsUUID;
        }

        public String getRelationMenu() {
            return relationMenu;
        }

        public void setRelationMenu(String relationMenu) {
            this.relationMenu = relationMenu;
        }

        public int getNursingType() {
            return nursingType;
        }

        public void setNursingType(int nursingType) {
            this.nursingType = nursingType;
        }

        public String getNursingTypeStr() {
            return nursingTypeStr;
        }

        public void setNursingTypeStr(String nursingTypeStr) {
            this.nursingTypeStr = nursingTypeStr;
        }

        public String getSchoolUUID() {
            return schoolUUID;
        }

        public void setSchoolUUID(String schoolUUID) {
            this.schoolUUID = schoolUUID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getClassRoomID() {
            return classRoomID;
        }

        public void setClassRoomID(String classRoomID) {
            this.classRoomID = classRoomID;
        }

        public String getClassRoomName() {
            return classRoomName;
        }

        public void setClassRoomName(String classRoomName) {
            this.classRoomName = classRoomName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getCreetorEntityTypeID() {
            return creetorEntityTypeID;
        }

        public void setCreetorEntityTypeID(int creetorEntityTypeID) {
            this.creetorEntityTypeID = creetorEntityTypeID;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getStudentXParentID() {
            return studentXParentID;
        }

        public void setStudentXParentID(String studentXParentID) {
            this.studentXParentID = studentXParentID;
        }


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

        public int getTheElderlyDependentsRelation() {
            return theElderlyDependentsRelation;
        }

        public void setTheElderlyDependentsRelation(int theElderlyDependentsRelation) {
            this.theElderlyDependentsRelation = theElderlyDependentsRelation;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(String payableAmount) {
            this.payableAmount = payableAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(Object paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getPayDescribe() {
            return payDescribe;
        }

        public void setPayDescribe(String payDescribe) {
            this.payDescribe = payDescribe;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public Object getBillCode() {
            return billCode;
        }

        public void setBillCode(Object billCode) {
            this.billCode = billCode;
        }

        public String getPaymentPolicyID() {
            return paymentPolicyID;
        }

        public void setPaymentPolicyID(String paymentPolicyID) {
            this.paymentPolicyID = paymentPolicyID;
        }

        public String getBillPaymentOrderID() {
            return billPaymentOrderID;
        }

        public void setBillPaymentOrderID(String billPaymentOrderID) {
            this.billPaymentOrderID = billPaymentOrderID;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public void setDeliveryAmount(String deliveryAmount) {
            this.deliveryAmount = deliveryAmount;
        }

        public String getPayStartTime() {
            return payStartTime;
        }

        public void setPayStartTime(String payStartTime) {
            this.payStartTime = payStartTime;
        }

        public String getPayEndTime() {
            return payEndTime;
        }

        public void setPayEndTime(String payEndTime) {
            this.payEndTime = payEndTime;
        }

        /**
         * Returns 0, meaning the parcel contents include no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 31 of the 33 fields, leaving out billCode and paymentStatus; flags is not used.
         */
        @Override
        public void writeToParcel(Parcel dest,  int flags) {
            // From here on order matters. The Parcel constructor reads field by field in exactly
            // this sequence, so adding a field means putting it at the same position in both
            // methods.
            dest.writeString(this.studentID);
            dest.writeInt(this.studentSex);
            dest.writeString(this.studentName);
            dest.writeString(this.schoolUUID);
            dest.writeString(this.schoolName);
            dest.writeString(this.classRoomID);
            dest.writeString(this.classRoomName);
            dest.writeString(this.gradeName);
            dest.writeInt(this.creetorEntityTypeID);
            dest.writeInt(this.deleted);
            dest.writeString(this.studentXParentID);
            dest.writeInt(this.isDefault);
            dest.writeString(this.parentXStudentID);
            dest.writeInt(this.theElderlyDependentsRelation);
            dest.writeInt(this.status);
            dest.writeString(this.payableAmount);
            dest.writeInt(this.orderStatus);
            dest.writeString(this.payDescribe);
            dest.writeString(this.payInfo);
            dest.writeString(this.paymentPolicyID);
            dest.writeString(this.billPaymentOrderID);
            dest.writeString(this.deliveryAmount);
            dest.writeString(this.payStartTime);
            dest.writeString(this.payEndTime);
            // writeValue stores a type marker with the value, so a null cancellation comes back as
            // null rather than failing.
            dest.writeValue(this.cancellation);
            dest.writeString(this.relationMenuUUID);
            dest.writeString(this.relationMenu);
            dest.writeString(this.pensionInstitutions);
            dest.writeString(this.pensionInstitutionsUUID);
            dest.writeString(this.nursingTypeStr);
            dest.writeInt(this.nursingType);
        }

        /**
         * Rebuilds a record by reading values in the order writeToParcel wrote them. For example,
         * the third read is studentName because the third write is studentName. billCode and
         * paymentStatus are never read, so they stay null.
         */
        protected DataBean(Parcel in) {
            this.studentID = in.readString();
            this.studentSex = in.readInt();
            this.studentName = in.readString();
            this.schoolUUID = in.readString();
            this.schoolName = in.readString();
            this.classRoomID = in.readString();
            this.classRoomName = in.readString();
            this.gradeName = in.readString();
            this.creetorEntityTypeID = in.readInt();
            this.deleted = in.readInt();
            this.studentXParentID = in.readString();
            this.isDefault = in.readInt();
            this.parentXStudentID = in.readString();
            this.theElderlyDependentsRelation = in.readInt();
            this.status = in.readInt();
            this.payableAmount = in.readString();
            this.orderStatus = in.readInt();
            this.payDescribe = in.readString();
            this.payInfo = in.readString();
            this.paymentPolicyID = in.readString();
            this.billPaymentOrderID = in.readString();
            this.deliveryAmount = in.readString();
            this.payStartTime = in.readString();
            this.payEndTime = in.readString();
            // readValue returns the Boolean or null that writeValue stored. The cast fails only if
            // something other than a Boolean sits at this position in the parcel.
            this.cancellation = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.relationMenuUUID = in.readString();
            this.relationMenu = in.readString();
            this.pensionInstitutions = in.readString();
            this.pensionInstitutionsUUID = in.readString();
            this.nursingTypeStr = in.readString();
            this.nursingType = in.readInt();
        }

        /**
         * The platform looks up this static field by the name CREATOR to turn a parcel back into a
         * DataBean, so it must stay public, static and under this name.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which consumes this record's values
                // starting at the parcel's current position.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the given size with every slot null; the caller fills the
                // slots.
                return new DataBean[size];
            }
        };
    }
}
