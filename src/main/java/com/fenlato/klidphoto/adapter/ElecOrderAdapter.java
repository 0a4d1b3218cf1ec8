/*
 * Binds electronic photo orders to rows: item count, creation time, first-item size and print
 * parameters, a status label, a price and a preview image. The preview url comes from afterImg,
 * which is JSON mapping colour keys to image urls. A DownLoadTask checks that url in the
 * background and loads either the url or the guoqi image. Row buttons act on the bound order: they
 * open the detail or cashier page through DataLink statics, remake through the presenter, cancel
 * after a confirm dialog, pay with points, or export images once write permission is held.
 */
package com.fenlato.klidphoto.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.utils.DonwloadSaveImg;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ElecOrderAdapter extends BaseRecyclerAdapter<Order> {

    /**
     * Given by the owning screen. The activity is used for permission checks and requests, and the
     * context for dialogs and saving. The shared loading dialog is shown before presenter calls
     * and exports.
     */
    Context context;
    Activity activity;
    OrderPresenter presenter;
    MiniLoadingDialog mloadingDialog;

    public ElecOrderAdapter(Context context, Activity activity, OrderPresenter presenter, MiniLoadingDialog mloadingDialog) {
        this.context = context;
        this.activity = activity;
        this.presenter = presenter;
        this.mloadingDialog = mloadingDialog;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_elec_order_list;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Order order) {
        // The count is the number of item maps; for example, three items shows 共3件.
        holder.text(R.id.photoNum, "共" + order.getItems().size() + "件");
        holder.text(R.id.createTime, order.getCreateTime());

        ImageView img = holder.findViewById(R.id.orderPhoto);
        // For imgColor "all" the blue entry is the preview; otherwise it is the entry for
        // imgColor. For example, {"red":"u1"} with imgColor "red" gives "u1". String.valueOf turns
        // a missing entry into the text "null".
        Map<String, String> mapPhoto = JsonUtil.fromJson(order.getAfterImg(), Map.class);
        String imgPath = String.valueOf(mapPhoto.get("all".equals(order.getImgColor()) ? "blue" : order.getImgColor()));
        new DownLoadTask(img).execute(imgPath);
        List<Map<String, Object>> items = order.getItems();
        // Size and print details come only from the first item; an empty or null list leaves these
        // texts unset.
        if (items != null && order.getItems().size() > 0) {
            Map<String, Object> imgParam = order.getItems().get(0);
            if (imgParam != null) {
                holder.text(R.id.orderSizeName, imgParam.get("sizeName") + "");
                holder.text(R.id.piexlParam, imgParam.get("pixelWidth") + " * " + imgParam.get("pixelHeight") + imgParam.get("pixelUnit"));
                holder.text(R.id.printParam, imgParam.get("printWidth") + " * " + imgParam.get("printHeight") + imgParam.get("printUnit"));
                holder.text(R.id.resolvingPower, imgParam.get("resolvingPower") + "");
            }
        }
        // Status codes 1, 2, 3, 4 and 9 get labels; any other code leaves the label empty.
        String state = "";
        int orderState = order.getStatus();
        if (orderState == 1) {
            state = "待付款";
        } else if (orderState == 2) {
            state = "待发货";
        } else if (orderState == 3) {
            state = "已发货";
        } else if (orderState == 4) {
            state = "已完成";
        } else if (orderState == 9) {
            state = "已关闭";
        }
        // Statuses 2 to 8 show the paid price and all others the list price, so status 1 shows
        // getPrice(). With no payPrice, the list price is shown for every status.
        if (order.getPayPrice() != null) {
            holder.text(R.id.orderPrice, (orderState > 1 && orderState < 9 ? order.getPayPrice() : order.getPrice()).toString());
        } else {
            holder.text(R.id.orderPrice, order.getPrice().toString());
        }

        // Closed orders (status 9) show the guoqi image at once. The DownLoadTask started above
        // still reports later, and it loads the url over this image if its check passes.
        if (orderState != 9) {
            ImageLoader.get().loadImage(img, imgPath);
        } else {
            ImageLoader.get().loadImage(img, R.mipmap.guoqi);
        }

        holder.text(R.id.orderState, state);
        //系统积分兑换
        if (order.getPayType() != null) {
            holder.visible(R.id.integralOrder, order.getPayType().intValue() == 8 ? View.VISIBLE : View.GONE);
        }
        // Button visibility is set on every bind so a recycled row gets the buttons for its new
        // order: reMake for closed orders, cancel and pay for unpaid ones, and import for finished
        // orders of orderType 1.
        holder.visible(R.id.reMake, orderState == 9 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.cancelOrder, orderState == 1 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.payOrder, orderState == 1 ? View.VISIBLE : View.GONE);
        holder.visible(R.id.importImg, orderState == 4 && order.getOrderType().intValue() == 1 ? View.VISIBLE : View.GONE);
        holder.click(R.id.orderDetail, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The detail page gets the order through the DataLink static, so it is stored
                // before the activity starts.
                DataLink.currentOrder = order;
                ActivityUtils.startActivity(OrderDetailActivity.class);
            }
        });
        holder.click(R.id.reMake, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Asks the presenter for the photo size of the first item's sizeId.
                presenter.getPhotoSizeById(order.getItems().get(0).get("sizeId"));
            }
        });
        holder.click(R.id.cancelOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .content("确定要取消订单吗?")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            // The loading dialog is shown first; the presenter gets the order
                            // number and this row's position.
                            mloadingDialog.show();
                            presenter.cancelOrder(order.getOrderNo(), position);
                        }).negativeText("取消").cancelable(false).show();
            }
        });
        holder.click(R.id.payOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                //积分兑换
                if (order.getPayType() != null && order.getPayType().intValue() == 8) {
                    mloadingDialog.setTitle("积分支付中");
                    mloadingDialog.show();
                    presenter.integratePay(order.getOid());
                } else {
                    DataLink.currentOrder = order;
                    DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                    ActivityUtils.startActivity(CashierActivity.class);
                }
            }
        });
        holder.click(R.id.importImg, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Export runs only when write permission is granted and no rationale is due.
                // Otherwise permission is requested with request code 0, and the user must tap
                // again.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mloadingDialog.setTitle("导出中...");
                    mloadingDialog.show();
                    List<String> imgs = new ArrayList<>();
                    // A single colour exports only the preview url; "all" exports every url in the
                    // afterImg map, in the map's key order.
                    if (!"all".equals(order.getImgColor())) {
                        imgs.add(imgPath);
                    } else {
                        for (String mapkey : mapPhoto.keySet()) {
                            imgs.add(mapPhoto.get(mapkey));
                        }
                    }
                    //保存图片
                    DonwloadSaveImg.donwloadImg(context, imgs, mloadingDialog);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });
    }

    /**
     * Passes the preview url and 6000 to Constant.checkUrl in the background, then loads the url
     * on success or the guoqi image otherwise.
     */
    class DownLoadTask extends AsyncTask<String, Void, Boolean> {
        private ImageView mImageView;
        String url;

        public DownLoadTask(ImageView mImageView) {
            this.mImageView = mImageView;
            // The row's latest task; an earlier one for a reused row then loads nothing.
            mImageView.setTag(R.id.orderPhoto, this);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only the first parameter is used; it is stored so onPostExecute can load it.
            this.url = params[0];
            return Constant.checkUrl(url, 6000);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Drops the result if a newer task has since tagged this view.
            if (mImageView.getTag(R.id.orderPhoto) != this) {
                return;
            }
            if (result) {
                ImageLoader.get().loadImage(mImageView, url);
            } else {
                ImageLoader.get().loadImage(mImageView, R.mipmap.guoqi);
            }
        }
    }

}
