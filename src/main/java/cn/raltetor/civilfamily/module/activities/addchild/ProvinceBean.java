package cn.raltetor.civilfamily.module.activities.addchild;

import cn.raltetor.civilfamily.interfaces.IPickerViewData;

/**
 * One row of an options picker. The picker shows name; id is what the caller reads back on
 * selection. The description and others texts the callers pass are not read anywhere, so they
 * are not kept.
 */
public class ProvinceBean implements IPickerViewData {

    private long id;
    private String name;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
