/*
 * Holds a string and a nullable Boolean flag; the getter returns the wrapper, so callers must
 * handle null.
 */
package cn.raltetor.civilfamily.module.activities.paychoose;

public class OauthBeen {

    private String infoStr;

    private Boolean isNeedFlag;

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public Boolean getNeedFlag() {
        return isNeedFlag;
    }

    public void setNeedFlag(Boolean needFlag) {
        isNeedFlag = needFlag;
    }
}
