/*
 * Lists photo sizes grouped by scene type. A horizontal typeList shows PhotoSizeType tabs, and a
 * vertical sizeList shows the sizes of the selected tab. initViews sets up both lists and calls
 * loadData. The presenter's result arrives through handler as code 1, which fills the tabs and
 * loads the sizes of any tab already marked selected. Tapping a tab reselects it and reloads
 * sizeList. Tapping a size stores it in DataLink.checkSize and opens SizeDetailActivity. A failure
 * shows a toast and leaves the page.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.adapter.PhotoSizeAdapter;
import com.fenlato.klidphoto.adapter.PhotoSizeTypeListAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.entity.PhotoSizeType;
import com.fenlato.klidphoto.presenter.PhotoSizePresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IPhotoSizeView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class PhotoSizeFragment extends BaseFragment implements IPhotoSizeView {

    @BindView(R.id.typeList)
    RecyclerView typeList;

    @BindView(R.id.sizeList)
    RecyclerView sizeList;

    /**
     * Written on every tab change with the tapped tab's size type.
     */
    private int type;

    PhotoSizePresenter photoSizePresenter;

    PhotoSizeTypeListAdapter photoSizeTypeListAdapter;
    PhotoSizeAdapter photoSizeAdapter;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("全部场景");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_size;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(getActivity());
        photoSizePresenter = new PhotoSizePresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeList.setLayoutManager(layoutManager);
        // 设置适配器
        typeList.setAdapter(photoSizeTypeListAdapter = new PhotoSizeTypeListAdapter());
        photoSizeTypeListAdapter.setOnItemClickListener((itemView, item, position) -> {
            changePhotoSizeType(item);
        });

        LinearLayoutManager layoutSizeManager = new LinearLayoutManager(getContext());
        // 设置布局管理器
        layoutSizeManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置为垂直布局，这也是默认的
        sizeList.setLayoutManager(layoutSizeManager);
        // 设置Adapter
        sizeList.setAdapter(photoSizeAdapter = new PhotoSizeAdapter());
        photoSizeAdapter.setOnItemClickListener(((itemView, item, position) -> {
            DataLink.checkSize = item;
            ActivityUtils.startActivity(SizeDetailActivity.class);
        }));

        loadData();
    }

    private void changePhotoSizeType(PhotoSizeType item) {
        // Every tab whose size type equals the tapped one is marked selected and all others are
        // cleared; the adapter is then refreshed as a whole.
        for (PhotoSizeType type : photoSizeTypeListAdapter.getData()) {
            if (type.getSizeType() == item.getSizeType())
                type.setSelect(true);
            else
                type.setSelect(false);
        }
        photoSizeTypeListAdapter.notifyDataSetChanged();
        type = item.getSizeType();

        loadTypeData(item.getSizeList());
    }

    /**
     * Rebuilds each size's colorList from its comma-separated remark before handing the list to
     * the adapter. For example, "white,blue,red" becomes [white, blue, red], and a remark with no
     * comma gives a one-element list.
     */
    private void loadTypeData(List<PhotoSize> typeList) {
        for (PhotoSize type : typeList) {
            String[] remarks = type.getRemark().split(",");
            List<String> remarkList = new ArrayList<>();
            for (String color : remarks) {
                remarkList.add(color);
            }
            type.setColorList(remarkList);
        }
        photoSizeAdapter.refresh(typeList);
    }

    private void loadData() {
        // Requests the full type list with an empty string argument.
        photoSizePresenter.photoSizeList("");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<PhotoSizeType> sizeTypeList = (List<PhotoSizeType>) msg.obj;
                    photoSizeTypeListAdapter.refresh(sizeTypeList);
                    //根据数据区分
                    for (PhotoSizeType type : sizeTypeList) {
                        if (type.isSelect()) {
                            //加载当前选中的数据
                            loadTypeData(type.getSizeList());
                        }
                    }
                    break;
                case 100:
                    XToastUtils.error((String)msg.obj);
                    // A failed load closes the page after the toast.
                    popToBack();
                    break;
            }
        }
    };

    @Override
    public void success(int code, Object object) {
        Message message = new Message();
        message.obj = object;
        message.what = code;
        handler.sendMessage(message);
    }

    /**
     * Failures share code 100 with the handler, distinct from the success code 1.
     */
    @Override
    public void failed(String errMsg) {
        Message message = new Message();
        message.what = 100;
        message.obj = errMsg;
        handler.sendMessage(message);
    }
}
