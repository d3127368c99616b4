/*
 * Carries the fields of one dish comment through plain getters and setters, with no validation,
 * defaults or cross-field checks: a caller fills an instance with setters and later code reads it
 * back with getters. String fields and tagIds stay null until set, and appraise stays 0. Nothing
 * here ties the identifiers together, so a caller must keep packageId, dishUUID, menuGroupId,
 * supplierId and the rest consistent with one another.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import java.util.List;

/**
 * 评论请求的bean
 */
public class PCommmentInfo {
    private String caterTypeName;//商家名
    private String dishesName;//菜品名
    private String packageId;
    private String dishUUID;
    private String menuGroupId;
    private String dishType;
    private String studentId;
    private String channelType;
    // supplierId：商家id
    private String supplierId;
    /**
     * Stored as given, with no range check; an instance never given a score reads 0.
     */
    private int appraise;//评论得分
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String serveFoodTimeStr;
    private String comment;//评论内容
    private List<Integer> tagIds;

    public String getCaterTypeName() {
        return caterTypeName;
    }

    public void setCaterTypeName(String caterTypeName) {
        this.caterTypeName = caterTypeName;
    }

    public String getDishesName() {
        return dishesName;
    }

    public void setDishesName(String dishesName) {
        this.dishesName = dishesName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getDishUUID() {
        return dishUUID;
    }

    public void setDishUUID(String dishUUID) {
        this.dishUUID = dishUUID;
    }

    public String getMenuGroupId() {
        return menuGroupId;
    }

    public void setMenuGroupId(String menuGroupId) {
        this.menuGroupId = menuGroupId;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public String getServeFoodTimeStr() {
        return serveFoodTimeStr;
    }

    public void setServeFoodTimeStr(String serveFoodTimeStr) {
        this.serveFoodTimeStr = serveFoodTimeStr;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show in this
     * object, and the same holds for a list passed to setTagIds.
     */
    public List<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }
}
