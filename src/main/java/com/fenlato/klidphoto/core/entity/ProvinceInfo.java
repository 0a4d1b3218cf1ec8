/*
 * Picker model of province, city and area names, filled by Gson from the asset file through the
 * field names name, cityList and area. The picker shows each province by its name.
 */
package com.fenlato.klidphoto.core.entity;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;

import java.util.List;

/**
 * 省份, with its cities and their areas (省市区选择). Read from assets/province.json.
 */
public class ProvinceInfo implements IPickerViewItem {
    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * The text the area picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city holds its areas as plain strings, so the third picker level carries names only.
     */
    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
