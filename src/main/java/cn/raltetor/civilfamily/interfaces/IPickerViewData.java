/*
 * Lets an item supply the text that a picker shows for it.
 */
package cn.raltetor.civilfamily.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
