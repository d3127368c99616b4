/*
 * Groups eight form values for adding a student, all set once through the constructor; the class
 * declares no setters or getters.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

public class AddPensionBean {
    private String studentName;             //添加学生姓名
    private int studentSex;                 //添加学生性别
    private String pensionInstitutionsUUID; //保育院名称UUID
    private String pensionInstitutions;     //保育院名称
    private String relationMenu;            //当前编辑老人关系名称
    private String relationMenuUUID;        //当前编辑老人关系UUID
    private int nursingType;                //护理类型
    private int theElderlyDependentsRelation;//老人与子女关系


    /**
     * Arguments are stored as given with no checks, so null strings and any int code are accepted.
     * Each name is kept beside its UUID, and nothing ties the two together.
     */
    public AddPensionBean(String studentName, int studentSex, String pensionInstitutionsUUID, String pensionInstitutions, String relationMenu, String relationMenuUUID, int nursingType, int theElderlyDependentsRelation) {
        this.studentName = studentName;
        this.studentSex = studentSex;
        this.pensionInstitutionsUUID = pensionInstitutionsUUID;
        this.pensionInstitutions = pensionInstitutions;
        this.relationMenu = relationMenu;
        this.relationMenuUUID = relationMenuUUID;
        this.nursingType = nursingType;
        this.theElderlyDependentsRelation = theElderlyDependentsRelation;
    }
}
