/*
 * Plain mutable holder for one elderly person's record: an id and name, int codes for sex,
 * dependents relation and nursing type, and a pension institution and a relation menu, each kept
 * as display text plus a UUID string. Each getter returns its field as stored and each setter
 * stores its argument with no checks or conversion.
 */
package cn.raltetor.civilfamily.module.activities.editchild;

public class PEditChildInfo {
    private String theElderlyID;
    private String theElderlyName;
    /**
     * The int codes start at 0 until set, so an unset code cannot be told apart from a real 0, and
     * no range is enforced on any of them.
     */
    private int theElderlySex;
    private int theElderlyDependentsRelation;
    /**
     * Text and UUID are separate fields that the setters never keep in step, so a caller changing
     * one must set the other as well.
     */
    private String pensionInstitutions;
    private String pensionInstitutionsUUID;
    private String relationMenu;
    private String relationMenuUUID;
    private int nursingType;

    public String getTheElderlyID() {
        return theElderlyID;
    }

    public void setTheElderlyID(String theElderlyID) {
        this.theElderlyID = theElderlyID;
    }

    public String getTheElderlyName() {
        return theElderlyName;
    }

    public void setTheElderlyName(String theElderlyName) {
        this.theElderlyName = theElderlyName;
    }

    public int getTheElderlySex() {
        return theElderlySex;
    }

    public void setTheElderlySex(int theElderlySex) {
        this.theElderlySex = theElderlySex;
    }

    public int getTheElderlyDependentsRelation() {
        return theElderlyDependentsRelation;
    }

    public void setTheElderlyDependentsRelation(int theElderlyDependentsRelation) {
        this.theElderlyDependentsRelation = theElderlyDependentsRelation;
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

    public String getRelationMenuUUID() {
        return relationMenuUUID;
    }

    public void setRelationMenuUUID(String relationMenuUUID) {
        this.relationMenuUUID = relationMenuUUID;
    }

    public int getNursingType() {
        return nursingType;
    }

    public void setNursingType(int nursingType) {
        this.nursingType = nursingType;
    }
}
