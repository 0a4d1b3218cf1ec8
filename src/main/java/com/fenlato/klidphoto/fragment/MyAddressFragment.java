/*
 * Shows the user's saved addresses in a RecyclerView. initViews builds the list and its adapter,
 * then asks UserPresenter for the addresses. The presenter answers through success or failed, and
 * each of them posts a Message to the handler, so the adapter is refreshed on the handler's
 * looper. onResume reloads only when the shared DataLink.saveAddressState flag is set, and it
 * clears the flag first so one save causes one reload.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.adapter.MyAddressListAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.http.entity.Result;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.Address;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

@Page(anim = CoreAnim.none)
public class MyAddressFragment extends BaseFragment implements IUserView {


    @BindView(R.id.addressList)
    RecyclerView addressList;
    private MyAddressListAdapter addressListAdapter;
    private UserPresenter userPresenter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and
     * handleMessage runs there. A message whose obj is null, as failed sends, leaves the list as
     * it was.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.obj != null) {
                // The JSON round trip turns whatever object type the presenter returned into
                // Address instances. For example, the one-element list built in success becomes a
                // one-item List<Address> for the adapter.
                List<Address> data = new Gson().fromJson(JsonUtil.toJson(message.obj), new TypeToken<List<Address>>() {
                }.getType());
                addressListAdapter.refresh(data);
            }
        }
    };

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarDarkMode(getActivity());
        // The presenter has to exist before loadData runs, both here and when onResume reloads.
        userPresenter = new UserPresenter(this);
        WidgetUtils.initRecyclerView(addressList, 0);
        addressListAdapter = new MyAddressListAdapter();
        addressList.setAdapter(addressListAdapter);

        loadData();
    }


    private void loadData(){
        userPresenter.queryAddress();
    }
    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void success(int code, Object result) {
        Message message = new Message();
        // A non-null result is wrapped in a singleton list so it matches the List<Address> type
        // the handler parses. A null result stays null, so the handler skips the refresh.
        message.obj = result == null ? null : java.util.Collections.singletonList(result);
        handler.sendMessage(message);
    }

    @Override
    public void failed(String msg) {
        Message message = new Message();
        handler.sendMessage(message);
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar defaultTitle = super.initTitle();
        defaultTitle.getCenterText().setText("我的地址");
        defaultTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return defaultTitle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so that later resumes do not query again until the
        // flag is set once more.
        if(DataLink.saveAddressState){
            DataLink.saveAddressState = false;
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_address;
    }


}
