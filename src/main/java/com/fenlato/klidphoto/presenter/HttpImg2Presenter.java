package com.fenlato.klidphoto.presenter;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fenlato.klidphoto.presenter.view.IHttpImg2View;
import com.fenlato.klidphoto.utils.HttpUtil;

/**
 * Requests one image per call and returns it to the view, together with the caller's position
 * token.
 */
public class HttpImg2Presenter {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this presenter, so
     * successImg and failedImg are posted back to that thread.
     */
    Handler handler = new Handler();
    private IHttpImg2View iv;

    public HttpImg2Presenter(IHttpImg2View iv){
        this.iv = iv;
    }

    public void getBitmap(String url, Object position){
        new Thread( ()-> {
            try {
                Bitmap bitmap = HttpUtil.getHttpBitmap(url);
                handler.post(() -> iv.successImg(bitmap, position));
            } catch(Exception e) {
                handler.post(() -> iv.failedImg("相片加载失败"));
            }
        }).start();
    }
}
