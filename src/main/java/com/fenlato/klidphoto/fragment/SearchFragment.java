/*
 * Provides a photo-size search screen. Each text change that leaves the search box non-empty shows
 * a loading dialog and asks PhotoSizePresenter for matching sizes. The presenter answers through
 * success or failed, and both post a Message to a Handler that dismisses the dialog and then
 * either refreshes the result list (type 1) or shows an error and leaves the page (type 100).
 * Tapping a result stores it in DataLink.checkSize and then opens SizeDetailActivity.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.adapter.PhotoSizeSearchAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.PhotoSizePresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IPhotoSizeView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

@Page(anim = CoreAnim.none)
public class SearchFragment extends BaseFragment implements IPhotoSizeView {

    @BindView(R.id.sizeList)
    RecyclerView sizeList;
    @BindView(R.id.sizeSearch)
    AutoCompleteTextView sizeSearch;
    PhotoSizePresenter photoSizePresenter;
    private String word = "";
    PhotoSizeSearchAdapter searchAdapter;
    MiniLoadingDialog mLoadingDialog;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, including types that neither case
            // matches.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case 1:
                    // This unchecked cast relies on the presenter passing a List<PhotoSize>
                    // whenever the type is 1.
                    List<PhotoSize> dataList = (List<PhotoSize>) msg.obj;
                    searchAdapter.refresh(dataList);
                    break;
                // Type 100 is the code that failed uses below.
                case 100:
                    XToastUtils.error((String) msg.obj);
                    popToBack();
                    break;
            }
        }
    };

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(getActivity());
        photoSizePresenter = new PhotoSizePresenter(this);
        // The dialog is created here because loadData shows it on the first keystroke.
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "加载中");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        sizeList.setLayoutManager(manager);
        searchAdapter = new PhotoSizeSearchAdapter();
        sizeList.setAdapter(searchAdapter);
        initSearch();
        searchAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<PhotoSize>() {
            @Override
            public void onItemClick(View itemView, PhotoSize item, int position) {
                // The tapped size goes into the shared static DataLink.checkSize before the
                // activity is started, so the value is already in place when SizeDetailActivity
                // launches.
                DataLink.checkSize = item;
                ActivityUtils.startActivity(SizeDetailActivity.class);
            }
        });
    }


    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the cancel id is wired to this method by the binding class.
        if (id == R.id.cancel) {
            popToBack();
        }
    }

    private void initSearch() {
        // A threshold of one lets the auto-complete act after a single typed character.
        sizeSearch.setThreshold(1);
        sizeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text in the box sends a new request and shows the dialog
                // again, with no delay between keystrokes. Clearing the box sends nothing, so the
                // previous results stay in the list.
                String editWord = sizeSearch.getText().toString();
                if (!TextUtils.isEmpty(editWord)) {
                    loadData(editWord);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void loadData(String name) {
        mLoadingDialog.show();
        photoSizePresenter.photoSizeList(name);
    }

    @Override
    public void success(int type, Object res) {
        // Posting to the handler moves the UI work onto the handler's thread, whatever thread the
        // presenter calls back on; the type becomes msg.what.
        Message message = new Message();
        message.obj = res;
        message.what = type;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String message) {
        Message msg = new Message();
        // Uses the same code 100 that handleMessage treats as an error.
        msg.what = 100;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }
}
