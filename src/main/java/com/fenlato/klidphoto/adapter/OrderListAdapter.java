/*
 * Renders each Order as a row with its type, order number, preview photo, size taken from the
 * first item, colour chips, price, and badges and buttons driven by its status. The preview URL is
 * read from the JSON in afterImg, keyed by colour. A DownLoadTask checks that URL in the
 * background, then loads either it or a fallback image. Detail and pay buttons hand the order over
 * through static DataLink fields. Cancel and delete first ask for confirmation, then pass the
 * order number and row position to the OrderPresenter. Import checks the storage write permission
 * on the host activity before downloading the order's images.
 */
package com.fenlato.klidphoto.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.activity.PayActivity;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.enums.PhotoColorEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.utils.DonwloadSaveImg;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseRecyclerAdapter<Order> {

    /**
     * context builds the dialogs, activity is used for permission checks and requests, and the
     * presenter and loading dialog are shared by every row.
     */
    Context context;
    Activity activity;
    OrderPresenter presenter;
    LoadingDialog mloadingDialog;




    public OrderListAdapter(Context context,Activity activity,OrderPresenter presenter,LoadingDialog mloadingDialog) {
        this.context = context;
        this.activity = activity;
        this.presenter = presenter;
        this.mloadingDialog = mloadingDialog;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_order_list;
    }

    /**
     * Buttons are shown or hidden on every bind, so a reused row never keeps the visibility left
     * from an earlier order. Order type 1 is shown as the electronic version, and any other value
     * as the paper one.
     */
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, Order order) {
        //订单回填
        //照片类型
        holder.image(R.id.orderTypeImg,order.getOrderType()==1?R.drawable.dianzi:R.drawable.zhizhi);
        holder.text(R.id.orderTypeName,order.getOrderType()==1?"电子版":"纸质版");
        //订单编号
        holder.text(R.id.orderNo,order.getOrderNo());
        //照片类型图标
        holder.image(R.id.orderTypeImg,order.getOrderType()==1?R.drawable.dianzi:R.drawable.zhizhi);
        //照片
        ImageView orderImg = holder.findViewById(R.id.orderPhoto);
        // afterImg is a JSON object that maps colour keys to image URLs. The same map is reused by
        // the import button below.
        Map<String, Object> map = JsonUtil.fromJson(order.getAfterImg(), Map.class);
        // An order in "all" colours previews its blue image, and any other colour uses its own
        // key. For example, "red" looks up map["red"]. A missing key gives the text "null" as the
        // path.
        String imgPath = String.valueOf(map.get("all".equals(order.getImgColor()) ? "blue" : order.getImgColor()));
        // A new task is started on each bind. The task checks the URL before the image is loaded.
        new DownLoadTask(orderImg).execute(imgPath);
        //照片尺寸
        Map<String,Object> firstItem = order.getItems().get(0);
        // Size name and pixel dimensions come from the first item only, rendered as width x height
        // followed by the unit, for example 295x413px.
        if (firstItem!=null) {
            //照片尺寸名称
            holder.text(R.id.orderSizeName, String.valueOf(firstItem.get("sizeName")));
            //照片尺寸 width*height
            holder.text(R.id.orderPhotoSize, firstItem.get("pixelWidth")+"x"+firstItem.get("pixelHeight")+firstItem.get("pixelUnit"));
        }

        //照片颜色 - 蓝色
        holder.visible(R.id.colorBlue, (PhotoColorEnum.blue.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //照片颜色 - 白色
        holder.visible(R.id.colorWhitee, (PhotoColorEnum.white.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //照片颜色 - 红色
        holder.visible(R.id.colorRed, (PhotoColorEnum.red.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //照片颜色 - 素色
        holder.visible(R.id.colorTint, (PhotoColorEnum.tint.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //照片颜色 - 灰色
        holder.visible(R.id.colorGrey, (PhotoColorEnum.grey.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //照片颜色 - 渐变色
        holder.visible(R.id.colorGradient, (PhotoColorEnum.gradient.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //照片颜色 - 深蓝色
        holder.visible(R.id.colorDark_blue, (PhotoColorEnum.dark_blue.getKey().equals(order.getImgColor()) || "all".equals(order.getImgColor()))?View.VISIBLE:View.GONE);
        //订单价格
        holder.text(R.id.orderPrice,  "￥"+order.getPrice());

        // Status 1 shows the unpaid badge with the cancel and pay buttons. Statuses 2 and 3 show
        // the paid badge and the import button. Status 4 shows only the cancelled badge. Any other
        // value shows none of these.
        int status = order.getStatus();
        //订单状态
        holder.visible(R.id.orderState, status == 1? View.VISIBLE: View.GONE);//未付款
        holder.visible(R.id.orderBePay, (status> 1 && status <4)? View.VISIBLE: View.GONE);//已付款
        holder.visible(R.id.orderBeCancel, status == 4? View.VISIBLE: View.GONE);//已取消

        ///订单操作状态展示
        //取消订单button
        holder.visible(R.id.cancelOrder, status == 1?View.VISIBLE:View.GONE);
        //去支付button
        holder.visible(R.id.payOrder, status == 1?View.VISIBLE:View.GONE);
        //导入相册
        holder.visible(R.id.importImg, (status>1 && status < 4)?View.VISIBLE:View.GONE);
        //订单详情
        holder.click(R.id.orderDetail, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                DataLink.currentOrder = order;
                ActivityUtils.startActivity(OrderDetailActivity.class);
            }
        });
        // A second tap target opens the same detail screen.
        holder.click(R.id.orderDetail2, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                DataLink.currentOrder = order;
                ActivityUtils.startActivity(OrderDetailActivity.class);
            }
        });
        holder.click(R.id.cancelOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // The dialog cannot be dismissed by tapping outside it. Only the positive button
                // acts.
                new MaterialDialog.Builder(context)
                        .content("确定要取消订单吗?")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            // The adapter only shows the loading dialog here and never dismisses
                            // it.
                            mloadingDialog.show();
                            // position is the one captured when this row was bound.
                            presenter.cancelOrder(order.getOrderNo(),position);
                        })
                        .negativeText("取消")
                        .cancelable(false)
                        .show();

            }
        });
        holder.click(R.id.delOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // Delete has no status check here. Only the message differs from the cancel flow.
                new MaterialDialog.Builder(context)
                        .content("确定要删除订单吗(删除后将无法恢复订单的证件照相片)?")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            mloadingDialog.show();
                            presenter.delOrder(order.getOrderNo(),position);
                        })
                        .negativeText("取消")
                        .cancelable(false)
                        .show();
            }
        });
        // Payment reads the order from DataLink.currentOrder, and the cashier type marks it as an
        // electronic order payment.
        holder.click(R.id.payOrder, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                DataLink.currentOrder = order;
                DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                ActivityUtils.startActivity(PayActivity.class);
            }
        });
        holder.click(R.id.importImg, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // The permission is requested when it is not granted, or when the system says a
                // rationale should be shown. In either case nothing is exported on this tap, so
                // the user must tap again afterwards.
                if (ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The result goes to the passed activity under request code 0.
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                }else {
                    // A separate dialog is created for the export, apart from the shared
                    // mloadingDialog.
                    LoadingDialog dialog = WidgetUtils.getLoadingDialog(context,"导出中...")
                            .setIconScale(0.4F)
                            .setLoadingSpeed(8)
                            .setLoadingIcon(R.drawable.making);
                    dialog.show();
                    List<String> imgs = new ArrayList<>();
                    // A single-colour order exports the image already chosen for the preview. An
                    // "all" order exports every URL in the map, in the map's key order.
                    if (!"all".equals(order.getImgColor())) {
                        imgs.add(imgPath);
                    }else {
                        for (String colorImg : map.keySet()) {
                            imgs.add((String) map.get(colorImg));
                        }
                    }
                    // The export dialog is handed over, and the adapter does not close it itself.
                    DonwloadSaveImg.donwloadImg(context,imgs,dialog);

                }
            }
        });


    }
    /**
     * Checks the URL off the main thread, then loads the photo, or the fallback drawable if the
     * check fails.
     */
    class DownLoadTask extends AsyncTask<String, Void, Boolean> {
        private ImageView mImageView;
        String url;
        public DownLoadTask(ImageView imageView) {
            mImageView = imageView;
            // The row's latest task; an earlier one for a reused row then loads nothing.
            mImageView.setTag(R.id.orderPhoto, this);
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            url = strings[0];
            // The check's result, made with 6000 as its limit, decides between the remote image
            // and the fallback.
            return Constant.checkUrl(url,6000);
        }
        @Override
        protected void onPostExecute(Boolean checkResult) {
            super.onPostExecute(checkResult);
            // A result for a row that has since been rebound is dropped. Without this, a slow
            // check could overwrite a newer order's photo.
            if (mImageView.getTag(R.id.orderPhoto) != this) {
                return;
            }
            if (checkResult) {
                ImageLoader.get().loadImage(mImageView, url);
            }else {
                ImageLoader.get().loadImage(mImageView, R.drawable.guoqiimg);
            }
        }
    }
}
