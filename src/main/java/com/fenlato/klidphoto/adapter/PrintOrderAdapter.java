/*
 * Renders one card per order: the summed item count, price, creation time, a status label, a
 * nested list of the order's printed sizes and the action buttons that fit the status. Status 1
 * shows 待付款 with cancel and pay, 3 shows 已发货 with logistics and confirm receipt, 9 shows 已关闭 with
 * remake, and 2 and 4 show labels only. Button handlers either hand the order to another screen
 * through the static DataLink.currentOrder or call OrderPresenter methods, showing the shared
 * loading dialog first for the cancel, logistics and confirm-receipt requests.
 */
package com.fenlato.klidphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;
import java.util.Map;

public class PrintOrderAdapter extends BaseRecyclerAdapter<Order> {
    /**
     * All four are kept for the click handlers built in bindData; the context builds the cancel
     * confirmation dialog.
     */
    public PrintOrderAdapter(Context context ,Activity activity ,OrderPresenter presenter,MiniLoadingDialog mloadingDialog){
          this.context = context;
          this.activity = activity;
          this.presenter = presenter;
          this.mloadingDialog = mloadingDialog;
    }
    Context context;
    Activity activity;
    OrderPresenter presenter;
    MiniLoadingDialog mloadingDialog;
    /**
     * 实现此方法，绑定自己的ViewHolder
     *
     * @param holder   RecyclerViewHolder
     * @param position position
     * @param model    item data model
     */
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Order model) {
        List<Map<String,Object>> items = model.getItems();
        int totalNum = 0;
        // Item quantities are read as Double from the item maps and truncated to int before
        // summing, e.g. num values 2.0 and 3.0 give "共5件".
        for(Map<String,Object> item : items){
            totalNum += ((Double)item.get("num")).intValue();
        }
        holder.text(R.id.photoNum,"共"+totalNum+"件");
        holder.text(R.id.orderPrice,model.getPrice().toString());
        holder.text(R.id.createTime,model.getCreateTime());
        Integer status = model.getStatus();
        // Any status outside 1, 2, 3, 4 and 9 shows an empty label.
        holder.text(R.id.orderState, status == 1 ? "待付款" : status == 2 ? "待发货" :
                status == 3 ? "已发货" : status == 4 ? "已完成" : status == 9 ? "已关闭" : "");
        //加载尺寸list
        RecyclerView sizeList = holder.findViewById(R.id.sizeList);
        WidgetUtils.initRecyclerView(sizeList,0);
        // A new nested adapter is created on every bind, carrying the order's status, after-images
        // JSON and colour so each size row can pick its photo.
        PrintOrderSizeAdapter adapter = new PrintOrderSizeAdapter(status,model.getAfterImg(),model.getImgColor(),items);
        sizeList.setAdapter(adapter);
        // Tapping any size row opens the order detail; the order is put in DataLink.currentOrder
        // before the activity starts, as nothing else is passed to it.
        adapter.setOnItemClickListener((v, data, sizePosition) -> {
            DataLink.currentOrder = model;
            ActivityUtils.startActivity(OrderDetailActivity.class);
        });
        holder.visible(R.id.reMake,status == 9 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.cancelOrder,status == 1 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.payOrder,status == 1 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.checkLogistics,status == 3 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.confirmReceipt,status == 3 ? View.VISIBLE : View.GONE);
        holder.click(R.id.reMake, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Remake looks up the photo size of the first item only, by its sizeId.
                Map<String,Object> map = model.getItems().get(0);
                presenter.getPhotoSizeById(map.get("sizeId"));
            }
        });
        holder.click(R.id.cancelOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context).content("确定要取消订单吗?")
                        .positiveText("确定").onPositive((dialog, which) -> {
                            mloadingDialog.show();
                            presenter.cancelOrder(model.getOrderNo(),position);
                        })
                        .negativeText("取消")
                        .cancelable(false)
                        .show();
            }
        });
        holder.click(R.id.payOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Both static fields are set before CashierActivity starts, marking the payment
                // type as CashierTypeEnum.ELE_ORDER for this order.
                DataLink.currentOrder = model;
                DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                ActivityUtils.startActivity(CashierActivity.class);
            }
        });
        holder.click(R.id.checkLogistics, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Shows the shared loading dialog, then queries the order by its number.
                mloadingDialog.show();
                presenter.queryOrder(model.getOrderNo());
            }
        });
        holder.click(R.id.confirmReceipt, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                mloadingDialog.show();
                presenter.confirmReceipt(model.getOrderNo());
            }
        });
    }

    /**
     * 实现此方法，返回自定义item的布局文件
     *
     * @param position 位置
     * @return layout id
     */
    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_print_order_list;
    }
}
