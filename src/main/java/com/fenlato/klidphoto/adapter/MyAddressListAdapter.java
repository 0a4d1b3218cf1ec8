/*
 * Binds each Address to a list row that shows its name, phone and address text, plus a checkbox
 * that mirrors its select flag. Tapping the checkbox makes the tapped address the only selected
 * entry in the adapter's data, then redraws every row. Tapping edit stores the address in the
 * static DataLink.editAddress and opens SaveAddressActivity with no extras, so that screen has to
 * read the address from there.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.SaveAddressActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.entity.Address;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

public class MyAddressListAdapter extends BaseRecyclerAdapter<Address> {
    public List<Address> infos;
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_address_list_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, Address data) {
        holder.text(R.id.address_name,data.getName());
        holder.text(R.id.address_phone,data.getPhone());
        holder.text(R.id.address_info,data.getAddress());
        ((SmoothCheckBox) holder.findViewById(R.id.selectAddress)).setChecked(data.isSelect());
        //选择地址
        holder.click(R.id.selectAddress, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // Clears every entry and marks only the one whose addressId matches the tapped
                // row. For example, with ids 3, 7 and 9 and a tap on 7, only 7 ends selected.
                for (Address address : getData()) {
                    address.setSelect(false);
                    if (address.getAddressId() == data.getAddressId()){
                        data.setSelect(true);
                    }else {
                        address.setSelect(false);
                    }
                }
                // A full refresh is needed because the row that was checked before also changes.
                notifyDataSetChanged();
            }
        });
        //地址信息编辑
        holder.click(R.id.editAddress, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // The address travels through a static field, not through intent extras.
                DataLink.editAddress = data;
                ActivityUtils.startActivity(SaveAddressActivity.class);
            }
        });

    }
}
