/*
 * Treats a null List and a List with no elements alike as empty.
 */
package cn.raltetor.civilfamily.utils;

import java.util.List;

public class ListUtil {

    /**
     * 判断LIST集合是否为NULL或0
     * @return true空
     */
    public static boolean isEmptyOrZero(List list){
        // The null test comes first, so size() is never called on null.
        if(list == null ||list.size()==0){
            return true;
        }
        return false;
    }
}
