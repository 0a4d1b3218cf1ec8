package com.fenlato.klidphoto.presenter;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fenlato.klidphoto.presenter.view.IHttpImgView;
import com.fenlato.klidphoto.utils.HttpUtil;

public class HttpImgPresenter {
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so successImg and
     * failedImg run on that thread.
     */
    Handler handler = new Handler();
    private IHttpImgView iv;

    public HttpImgPresenter(IHttpImgView iv){
        this.iv = iv;
    }

    /**
     * Each call starts its own thread. Requests are never cancelled or merged.
     */
    public void getBitmap(String url){
        new Thread( ()-> {
            try {
                Bitmap bitmap = HttpUtil.getHttpBitmap(url);
                handler.post(() -> iv.successImg(bitmap));
            } catch(Exception e) {
                handler.post(() -> iv.failedImg("相片加载失败"));
            }
        }).start();
    }
}
