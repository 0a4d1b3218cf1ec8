/*
 * Binds photo orders to rows with size name, pixel size, a preview image and one dot per
 * background colour in the order. afterImg holds JSON that maps colour keys to urls, and orders
 * with imgColor "all" preview the blue entry. A DownLoadTask checks the preview url before loading
 * it or the guoqi image. Each row offers delete behind a confirm dialog, and export of the colour
 * images once write permission is held.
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
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.enums.PhotoColorEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.utils.DonwloadSaveImg;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderListAdapter extends BaseRecyclerAdapter<Order> {

    Context context;
    Activity activity;
    OrderPresenter presenter;
    LoadingDialog mloadingDialog;

    /**
     * The LoadingDialog given here is shown while deleting; export creates its own mini dialog
     * instead.
     */
    public MyOrderListAdapter(Context context, Activity activity, OrderPresenter presenter, LoadingDialog mloadingDialog) {
        this.context = context;
        this.activity = activity;
        this.presenter = presenter;
        this.mloadingDialog = mloadingDialog;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_my_order_list;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Order data) {
        ImageView img = holder.findViewById(R.id.orderPhoto);
        // For example, imgColor "white" with afterImg {"white":"u2","blue":"u3"} previews u2,
        // while "all" previews u3. A missing key becomes the text "null".
        Map<String, String> mapPhoto = JsonUtil.fromJson(data.getAfterImg(), Map.class);
        String imgPath = String.valueOf(mapPhoto.get("all".equals(data.getImgColor()) ? "blue" : data.getImgColor()));
        List<Map<String, Object>> items = data.getItems();
        // The first item must exist: items.get(0) throws on an empty or null list.
        Map<String, Object> imgParam = items.get(0);
        if (imgParam != null) {
            holder.text(R.id.orderSizeName, imgParam.get("sizeName") + "");
            holder.text(R.id.orderPhotoSize, imgParam.get("pixelWidth") + "x" + imgParam.get("pixelHeight") + imgParam.get("pixelUnit"));
        }
        new DownLoadTask(img).execute(imgPath);
        // Each colour dot shows when imgColor equals its PhotoColorEnum key or is "all", so an
        // "all" order shows all seven dots.
        holder.visible(R.id.colorBlue, PhotoColorEnum.blue.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        holder.visible(R.id.colorWhitee, PhotoColorEnum.white.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        holder.visible(R.id.colorRed, PhotoColorEnum.red.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        holder.visible(R.id.colorTint, PhotoColorEnum.tint.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        holder.visible(R.id.colorGrey, PhotoColorEnum.grey.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        holder.visible(R.id.colorGradient, PhotoColorEnum.gradient.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        holder.visible(R.id.colorDark_blue, PhotoColorEnum.dark_blue.getKey().equals(data.getImgColor()) || "all".equals(data.getImgColor()) ? View.VISIBLE : View.GONE);
        // Listeners capture the data and position from this bind.
        holder.click(R.id.delImg, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .content("确定要删除订单吗(删除后将无法恢复订单的证件照相片)?")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            // The dialog is shown before the presenter gets the order number and
                            // the row position.
                            mloadingDialog.show();
                            presenter.delOrder(data.getOrderNo(),position);
                        }).negativeText("取消").cancelable(false).show();
            }
        });
        holder.click(R.id.importImg, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Export proceeds only when permission is granted and no rationale is due;
                // otherwise it requests permission with code 0.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Each export gets a new dialog, which is passed to DonwloadSaveImg along with
                    // the url list.
                    MiniLoadingDialog loadingDialog = WidgetUtils.getMiniLoadingDialog(context, "导出中...");
                    loadingDialog.show();
                    List<String> imgs = new ArrayList<>();
                    // One colour exports the preview url; "all" exports every url value in the
                    // map.
                    if (!"all".equals(data.getImgColor())) {
                            imgs.add(imgPath);
                    } else {
                        for (String mapkey : mapPhoto.keySet()) {
                            imgs.add(mapPhoto.get(mapkey));
                        }
                    }
                    //保存图片
                    DonwloadSaveImg.donwloadImg(context, imgs,loadingDialog);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });
    }

    /**
     * Checks the preview url off the main thread with Constant.checkUrl, then shows the url or the
     * guoqi image.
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
            this.url = params[0];
            return Constant.checkUrl(url, 6000);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A reused row tagged by a newer task ignores this result.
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
