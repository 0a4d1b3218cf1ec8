/*
 * Fetches photo size data from one endpoint and hands the parsed result to the IPhotoSizeView.
 * Both requests post a JSON body to the same link with the shared header. A non-zero "code" passes
 * the server's "msg" to view.failed, while transport errors and any exception during parsing
 * report the fixed text "请求失败". photoSizeList returns concrete sizes when a size name is given, or
 * size types marked against DataLink.currentPhotoSizeType when it is not. morePhotoSize puts a
 * copy of DataLink.checkSize first, flagged as checked, ahead of the other returned sizes.
 */
package com.fenlato.klidphoto.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.entity.PhotoSizeType;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.entity.PhotoSizeMore;
import com.fenlato.klidphoto.presenter.view.IPhotoSizeView;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoSizePresenter {
    private IPhotoSizeView view;

    public PhotoSizePresenter(IPhotoSizeView view) {
        this.view = view;
    }

    /**
     * 获取照片尺寸列表
     *
     * @param sizeName 尺寸规格
     */
    public void photoSizeList(String sizeName) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty name leaves the body as "{}", and the response is then parsed as size
        // types instead of sizes.
        if (!StringUtils.isEmpty(sizeName)) {
            params.put("sizeName", sizeName);
        }
        HttpUtil.post(Constant.photoSizeList_link, Constant.getHeader(), JsonUtil.toJson(params), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") != 0) {
                        view.failed(jsonObject.getString("msg"));
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // This repeats the sizeName test from the request, so the filter that was sent
                    // and the type that "data" is parsed into stay in step.
                    if (!StringUtils.isEmpty(sizeName)) {
                        List<PhotoSize> ps = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PhotoSize>>() {
                        }.getType());
                        for (PhotoSize photoSize : ps) {
                            // The remark is split on commas into colorList, so "white,blue"
                            // becomes ["white", "blue"]. A null remark throws here, and the
                            // request ends in the generic failure.
                            String[] colorArr = photoSize.getRemark().split(",");
                            List<String> colorList = new ArrayList<>();
                            for (String color : colorArr) {
                                colorList.add(color);
                            }
                            photoSize.setColorList(colorList);
                        }
                        view.success(1, ps);
                    } else {
                        List<PhotoSizeType> st = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PhotoSizeType>>() {
                        }.getType());
                        for (PhotoSizeType t : st) {
                            // Only types whose sizeType equals the current type's value are set as
                            // selected. The others keep whatever flag Gson deserialized. A null
                            // DataLink.currentPhotoSizeType throws and ends in the generic
                            // failure.
                            if(t.getSizeType()==DataLink.currentPhotoSizeType.getType()){
                                t.setSelect(true);
                            }
                        }
                        view.success(1, st);
                    }
                } catch (Exception e) {
                    view.failed("请求失败");
                }
            }

            @Override
            public void onError(String message) {
                view.failed("请求失败");
            }
        });
    }

    /**
     * 选择更多照片尺寸
     */
    public void morePhotoSize(Integer sizeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sizeType", sizeType);
        HttpUtil.post(Constant.photoSizeList_link, Constant.getHeader(), JsonUtil.toJson(params), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") != 0) {
                        view.failed(jsonObject.getString("msg"));
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<PhotoSizeMore> ps = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PhotoSizeMore>>() {
                    }.getType());
                    List<PhotoSizeMore> pss=new ArrayList<>();
                    // The JSON round trip builds a new PhotoSizeMore from the stored checked size,
                    // so calling setCheck on it does not touch DataLink.checkSize itself.
                    PhotoSizeMore checked= JsonUtil.fromJson(JsonUtil.toJson(DataLink.checkSize),PhotoSizeMore.class);
                    checked.setCheck(true);
                    pss.add(checked);
                    // Any server entry with the same sizeId as the checked one is skipped, so the
                    // checked size appears once, at index 0.
                    for(PhotoSizeMore p:ps){
                        if(p.getSizeId()!=checked.getSizeId()){
                            pss.add(p);
                        }
                    }
                    view.success(1, pss);

                } catch (Exception e) {
                    view.failed("请求失败");
                }
            }

            @Override
            public void onError(String message) {
                view.failed("请求失败");
            }
        });
    }
}
