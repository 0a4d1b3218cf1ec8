/*
 * Edits one delivery address. It pre-fills the form from DataLink.userAddress and lets the user
 * pick province, city and area from a three-column picker built from DataLink.getProvinceInfos().
 * After validating the form it hands a new UserAddress to UserPresenter.saveAddress. The presenter
 * answers through success or failed, which wrap the result in a Message for the Handler. The
 * Handler hides the loading dialog, then either sets DataLink.isSaveAddress and pops the page or
 * shows the error.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.entity.ProvinceInfo;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.UserAddress;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class AddressFragment extends BaseFragment implements IUserView {

    @BindView(R.id.addressName)
    EditText addressName;
    @BindView(R.id.addressPhone)
    EditText addressPhone;
    @BindView(R.id.addInfo)
    TextView addInfo;
    @BindView(R.id.addressInfo)
    EditText addressInfo;


    /**
     * The address being edited, or null for a new one; its id is carried into the saved copy and
     * its region names seed the picker's start position.
     */
    private UserAddress address;
    MiniLoadingDialog saveAddressLoading;
    /**
     * Selected province, city and area names; all three must be non-empty before a save is sent.
     */
    private String pro, city, area;
    private UserPresenter userPresenter;
    /**
     * Parallel lists: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(j) holds the area names of city j in that province.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private boolean mHasLoaded;

    /**
     * A no-argument Handler uses the looper of the thread that built the fragment, so the
     * callbacks post here rather than touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for any message, including codes other than 9 and 100.
            saveAddressLoading.dismiss();
            switch (msg.what) {
                case 9:
                    //保存成功
                    DataLink.isSaveAddress = true;
                    AddressFragment.this.popToBack();
                    break;
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("收货地址");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        saveAddressLoading = WidgetUtils.getMiniLoadingDialog(getContext());
        userPresenter = new UserPresenter(this);
        // Builds the picker lists first; mHasLoaded stays false until loadData reaches its end.
        loadData(DataLink.getProvinceInfos());
        this.address = DataLink.userAddress;
        if (this.address != null) {
            // Seeding pro, city and area lets an unchanged saved address pass the region check
            // without reopening the picker.
            pro = this.address.getProvince();
            city = this.address.getCity();
            area = this.address.getArea();
            addressName.setText(this.address.getName());
            addressPhone.setText(this.address.getPhone());
            addInfo.setText(pro + "/" + city + "/" + area);
            addressInfo.setText(this.address.getAddress());
        }

    }

    @OnClick({R.id.saveAddress, R.id.chooseArea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chooseArea:
                showAreaView();
                break;
            case R.id.saveAddress:
                // Checks run in the order name, phone, region, detail; the first empty one shows
                // its toast and nothing is sent.
                String name = addressName.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    XToastUtils.error("请输入收货人姓名");
                    break;
                }
                String phone = addressPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    XToastUtils.error("请输入收货人联系电话");
                    break;
                }
                // The area is an empty string when the chosen city has no areas (see loadData), so
                // such a selection is rejected here.
                if (StringUtils.isEmpty(area) || StringUtils.isEmpty(pro) || StringUtils.isEmpty(city)) {
                    XToastUtils.error("请选择省市区");
                    break;
                }
                String info = addressInfo.getText().toString();
                if (StringUtils.isEmpty(info)) {
                    XToastUtils.error("请输入详细地址");
                    break;
                }
                saveAddressLoading.show();
                UserAddress address = new UserAddress();
                // Only the id is taken from the loaded address; every other field comes from the
                // form.
                if (this.address != null && this.address.getAddressId() != null) {
                    address.setAddressId(this.address.getAddressId());
                }
                address.setName(name);
                address.setPhone(phone);
                address.setArea(area);
                address.setProvince(pro);
                address.setCity(city);
                address.setAddress(info);
                userPresenter.saveAddress(address);
                break;
        }
    }

    @Override
    public void success(int what, Object t) {
        // The code is forwarded unchanged; the Handler acts on 9 and, for other codes, only
        // dismisses the dialog.
        Message message = new Message();
        message.what = what;
        message.obj = t;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String msg) {
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @IOThread
    private void loadData(List<ProvinceInfo> options1Items) {
        this.options1Items = options1Items;
        for (ProvinceInfo info : options1Items) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> areaLists = new ArrayList<>();
            for (ProvinceInfo.City city : info.getCityList()) {
                cityNames.add(city.getName());
                List<String> areaNames = new ArrayList<>();
                // A city without areas gets one empty entry so the third column always has an item
                // at index 0. Example: cities A (areas x, y) and B (none) give city names [A, B]
                // and areas [[x, y], [""]].
                if (city.getArea() == null || city.getArea().size() == 0) {
                    areaNames.add("");
                } else {
                    areaNames.addAll(city.getArea());
                }
                areaLists.add(areaNames);
            }
            this.options2Items.add(cityNames);
            this.options3Items.add(areaLists);
        }
        // Set last, so showAreaView refuses to open until every province has been added.
        mHasLoaded = true;

    }

    private void showAreaView() {
        if (!mHasLoaded) {
            XToastUtils.toast("数据加载中...");
            return;
        }
        int[] defaultCity = getDefaultCity();
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (v, options1, option2, options3) -> {
            // The picker indexes address the parallel lists directly, so they match only while the
            // lists keep the structure loadData built.
            pro = options1Items.get(options1).getPickerViewText();
            city = options2Items.get(options1).get(option2);
            area = options3Items.get(options1).get(option2).get(options3);
            addInfo.setText(pro + "/" + city + "/" + area);
            return false;
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(false)
                .setSelectOptions(defaultCity[0], defaultCity[1], defaultCity[2])
                .build();
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    /**
     * Returns the picker's start indexes for province, city and area by matching the edited
     * address's names; any level not found stays 0, and with no address the result is {0, 0, 0}.
     * Example: province at index 3, city at 1, area not found gives {3, 1, 0}.
     */
    private int[] getDefaultCity() {
        int[] res = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfo province = options1Items.get(i);
            if (address == null) {
                break;
            }
            if (address.getProvince().equals(province.getName())) {
                res[0] = i;
                List<ProvinceInfo.City> citys = province.getCityList();
                for (int j = 0; j < citys.size(); j++) {
                    ProvinceInfo.City city = citys.get(j);
                    if (address.getCity().equals(city.getName())) {
                        res[1] = j;
                        List<String> areas = city.getArea();
                        // A city whose area list is null leaves the area index at 0.
                        for (int k = 0; areas != null && k < areas.size(); k++) {
                            if (address.getArea().equals(areas.get(k))) {
                                res[2] = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return res;
    }


    @Override
    public void onDestroyView() {
        // Clears the lists and resets the flag so a rebuilt view fills them again through
        // initViews instead of appending to the old data.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        mHasLoaded = false;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address;
    }


}
