/*
 * Request body with the two profile fields a parent can change. Unset fields stay 0 and null, and
 * 0 is neither sex value.
 */
package cn.raltetor.civilfamily.module.activities.mine;

/**
 * Body of the parent's profile change.
 */
public class PModifyInfo {

    /**
     * 1 man, 2 woman.
     */
    private int sex;
    private String nickName;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
