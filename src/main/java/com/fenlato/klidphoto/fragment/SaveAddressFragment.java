/*
 * Form for adding or editing an address, with a three-level province/city/area picker. initViews
 * flattens DataLink.getProvinceInfos into three parallel lists, indexed by province, then city,
 * then area. It then fills in the form when DataLink.editAddress is set. showAreaView builds the
 * picker from those lists, preselects the indices getDefaultCity finds for the edited address, and
 * writes the chosen path into the area text. onDestroyView empties the lists and clears
 * mHasLoaded, so loadData must run again before the picker can open.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.entity.ProvinceInfo;
import com.fenlato.klidphoto.presenter.entity.Address;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址更新
 *
 */
@Page(anim = CoreAnim.none)
public class SaveAddressFragment extends BaseFragment {

    /**
     * In these parallel lists, options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province. Their order
     * must match options1Items so the picker's indices line up.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * The chosen names are set only in the picker callback.
     */
    private String pro, city, area;


    @BindView(R.id.defaultAddress)
    SmoothCheckBox defaultAddress;

    @BindView(R.id.chooseArea)
    TextView tVArea;
    @BindView(R.id.address_name)
    EditText etName;

    @BindView(R.id.address_phone)
    EditText etPhone;
    @BindView(R.id.address_info)
    EditText etInfo;

    Address address;
    /**
     * This flag guards showAreaView. It becomes true once loadData has filled all three lists and
     * goes back to false in onDestroyView.
     */
    private boolean mHasLoaded;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // The title depends on whether DataLink.editAddress was set before the page opened.
        titleBar.getCenterText().setText(DataLink.editAddress != null ? "编辑地址" : "添加新地址");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    @Override
    protected void initViews() {
        // The lists are built before the form is filled in. Since initViews runs each time the
        // view is created, it appends to lists that onDestroyView emptied.
        loadData(DataLink.getProvinceInfos());

        address = DataLink.editAddress;
        if (address != null) {
            etName.setText(address.getName());
            etPhone.setText(address.getPhone());
            // The area text uses the same "province/city/area" format that the picker callback
            // writes.
            tVArea.setText(address.getProvince() + "/" + address.getCity() + "/" + address.getArea());
            etInfo.setText(address.getAddress());
            defaultAddress.setChecked(address.isSelect());
        }
    }

    @OnClick({R.id.chooseArea, R.id.saveAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chooseArea:
                showAreaView();
                break;
            case R.id.saveAddress:
                XToastUtils.success("保存成功");
                popToBack();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_address;
    }

    private void loadData(List<ProvinceInfo> option1) {

        // The list passed in is stored by reference, so the clear in onDestroyView acts on that
        // same list object.
        List<ProvinceInfo> options1Items = option1;
        this.options1Items = options1Items;
        //遍历省份
        for (ProvinceInfo province : options1Items) {
            List<String> options2Items_01 = new ArrayList<>();
            List<List<String>> options3Items_01 = new ArrayList<>();
            //遍历该省份的所有城市
            for (ProvinceInfo.City c : province.getCityList()) {
                //添加城市
                options2Items_01.add(c.getName());
                //添加该城市的所有地区数据
                List<String> listArea = new ArrayList<>();
                // For example, a city whose area list is null or empty gets the list [""], so the
                // third column always has an item at index 0, and picking it sets area to "".
                if (c.getArea() != null && c.getArea().size() != 0) {
                    listArea.addAll(c.getArea());
                } else {
                    //添加一个空的数据，防止数组越界
                    listArea.add("");
                }
                options3Items_01.add(listArea);
            }
            //添加省份所有城市
            this.options2Items.add(options2Items_01);
            //添加省份所有地区数据
            this.options3Items.add(options3Items_01);
        }
        // This is set only after every province has been processed, so an exception partway
        // through leaves it false and the picker stays closed.
        mHasLoaded = true;
    }

    private void showAreaView() {
        // When the lists are not ready, for example after onDestroyView, a loading toast is shown
        // instead of the picker.
        if (!mHasLoaded) {
            XToastUtils.toast("数据加载中...");
            return;
        }
        int[] cityDefaultItems = getDefaultCity();
        // The callback's indices address the parallel lists. For example, (0, 2, 1) picks the
        // first province, its third city, and that city's second area.
        OptionsPickerView cityOptions = new OptionsPickerBuilder(getContext(), (v, options1, option2, options3) -> {
            //省份
            pro = options1Items.get(options1).getPickerViewText();
            //城市
            city = options2Items.get(options1).get(option2);
            //地区
            area = options3Items.get(options1).get(option2).get(options3);

            tVArea.setText(pro + "/" + city + "/" + area);
            return false;
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(false)//是否为弹出式DIALOG
                //设置默认选中项
                .setSelectOptions(cityDefaultItems[0], cityDefaultItems[1], cityDefaultItems[2])
                .build();

        // setPicker receives the same lists the callback reads, so they must not change while the
        // picker is open.
        cityOptions.setPicker(options1Items, options2Items, options3Items);
        cityOptions.show();

    }

    /**
     * Returns the province, city and area indices for the edited address, leaving each at 0 when
     * there is no match. For example, a province found at 3 and a city at 5 with an unknown area
     * gives {3, 5, 0}. The search stops at the first province and the first city whose names
     * match.
     */
    private int[] getDefaultCity() {

        int[] array = new int[3];

        // 新增地址时没有已有地址，使用首项
        if (address == null) {
            return array;
        }

        //省份
        for (int p = 0; p < options1Items.size(); p++) {
            if (address.getProvince().equals(options1Items.get(p).getName())) {
                array[0] = p;
                //获取下级
                ProvinceInfo thisPro = options1Items.get(p);
                List<ProvinceInfo.City> childList = thisPro.getCityList();
                //城市
                for (int c = 0; c < childList.size(); c++) {
                    if (address.getCity().equals(childList.get(c).getName())) {
                        array[1] = c;
                        //获取下级
                        ProvinceInfo.City thisCity = childList.get(c);
                        List<String> subChildList = thisCity.getArea();
                        //地区
                        for (int a = 0; subChildList != null && a < subChildList.size(); a++) {
                            if (address.getArea().equals(subChildList.get(a))) {
                                array[2] = a;
                                return array;
                            }
                        }
                        return array;
                    }
                }

                return array;
            }
        }
        return array;
    }


    @Override
    public void onDestroyView() {
        // Clearing the lists and the flag makes a recreated view rebuild them in initViews instead
        // of appending to the old data.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        mHasLoaded = false;
        super.onDestroyView();
    }
}
