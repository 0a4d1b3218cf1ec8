/*
 * Runs the steps of making an ID photo and ordering it, reporting each outcome to an IPhotoView by
 * step number: 1 make photo, 2 change clothes, 3 create order, 4 pay with points. Successful
 * results are stored in DataLink static fields (makePhotoRes, makeClothesRes, currentOrder), and
 * success passes only the step number, so the view reads the data from DataLink. makePhoto and
 * clothes also handle server code 1001 by clearing the stored token before reporting. createOrder
 * and createPrintOrder post to the same endpoint and both report step 3.
 */
package com.fenlato.klidphoto.presenter;

import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.PhotoClothesRes;
import com.fenlato.klidphoto.presenter.entity.PhotoMakeRes;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhotoPresenter {
    private IPhotoView iv;

    public PhotoPresenter(IPhotoView iv){
        this.iv = iv;
    }

    /**
     * size and the base64 image go in one JSON body, so the request grows with the image.
     */
    public void makePhoto(Integer size, String base64Str){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("size", size);
        request.put("base64Str", base64Str);
        HttpUtil.post(Constant.makePhoto_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        // Clearing the token before notifying means the view already sees no token
                        // when it handles the failure. The literal message "1001" in place of the
                        // server's msg is how the view tells this case apart.
                        if (1001 == code) {
                            TokenUtils.clearToken();
                            iv.failed(1, "1001");
                        }else{
                            iv.failed(1, object.getString("msg"));
                        }
                    }else{
                        // The whole reply, not just its data field, is parsed into PhotoMakeRes,
                        // so that class maps the top-level fields.
                        DataLink.makePhotoRes = JsonUtil.fromJson(object.toString(), PhotoMakeRes.class);
                        iv.success(1);
                    }
                } catch (Exception e) {
                    iv.failed(1, "制作失败, 请重试");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed(1, "相片制作失败, 请重试");
            }
        });
    }

    /**
     * id is sent as picId, and base64 goes under the key "clothes".
     */
    public void clothes(Long id, String color, String base64){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("picId", id);
        request.put("color", color);
        request.put("clothes", base64);
        HttpUtil.post(Constant.makeClothes_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        if (1001 == code) {
                            TokenUtils.clearToken();
                            iv.failed(2, "1001");
                        }else if (200 == code) {
                            iv.failed(2, object.getString("msg"));
                        }else{
                            iv.failed(2, object.getString("msg"));
                        }
                    }else{
                        // As in makePhoto, the full reply object is parsed into PhotoClothesRes.
                        DataLink.makeClothesRes = JsonUtil.fromJson(object.toString(), PhotoClothesRes.class);
                        iv.success(2);
                    }
                } catch (Exception e) {
                    iv.failed(2, "证件照换装失败, 请重试");
                }
            }
            @Override
            public void onError(String msg) {
                iv.failed(2, "证件照换装失败, 请重试");
            }
        });
    }

    /**
     * Builds an order for one size with quantity 1. isIntegral and totalAmount are sent as given,
     * and no amount is worked out here.
     */
    public void createOrder(int orderType, String color, String clothesPath, Long picId,
                            Integer isIntegral, String sourcePath, Map<String, String> workPathMap,
                            Integer sizeId, BigDecimal totalAmount){
        Map<String, String> headers = Constant.getHeader();
        headers.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("orderType", orderType);
        request.put("picId", picId);
        request.put("color", color);
        request.put("isIntegral", isIntegral);
        request.put("beforeImg", sourcePath);
        // workPathMap is nested as a JSON object under afterImg, one entry per key of the map.
        request.put("afterImg", workPathMap);
        request.put("clothesKey", clothesPath);
        request.put("amount", totalAmount);
        // sizes is always a one-element list. For example, sizeId 7 gives [{sizeId: 7, number:
        // 1}].
        List<Map<String, Object>> sizeList = new ArrayList<>();
        Map<String, Object> orderSize = new HashMap<>();
        orderSize.put("sizeId", sizeId);
        orderSize.put("number", 1);
        sizeList.add(orderSize);
        request.put("sizes", sizeList);
        HttpUtil.post(Constant.createOrder_link, headers, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    // Unlike makePhoto and clothes, code 1001 gets no special handling here and is
                    // reported with the server's msg.
                    if(code == 0){
                        JSONObject order = object.getJSONObject("data");
                        DataLink.currentOrder = JsonUtil.fromJson(order.toString(), Order.class);
                        iv.success(3);
                    }else{
                        iv.failed(3, object.getString("msg"));
                    }
                } catch (Exception e) {
                    iv.failed(3, "订单创建失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed(3, "订单创建失败");
            }
        });
    }

    /**
     * Sends a print order with delivery details to the same endpoint as createOrder and, on
     * success, fills DataLink.currentOrder the same way.
     */
    public void createPrintOrder(String color, String clothesPath, Long picId,
                            Integer addressId, String sourcePath, Map<String, String> workPathMap,
                                 List<Map<String, Object>> sizeList, BigDecimal totalAmount, Integer expressType,
                                 int isUseFreight, int freightId){
        Map<String, String> headers = Constant.getHeader();
        headers.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        // orderType is fixed at 2 here, while createOrder takes it from the caller.
        request.put("orderType", 2);
        request.put("picId", picId);
        request.put("color", color);
        request.put("addressId", addressId);
        request.put("beforeImg", sourcePath);
        request.put("afterImg", workPathMap);
        request.put("expressType", expressType);
        request.put("isUseFreight", isUseFreight);
        request.put("freightId", freightId);
        request.put("clothesKey", clothesPath);
        request.put("amount", totalAmount);
        // The caller builds the whole size list, which is sent as is. createOrder instead builds a
        // single {sizeId, number: 1} entry.
        request.put("sizes", sizeList);
        HttpUtil.post(Constant.createOrder_link, headers, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if(code == 0){
                        JSONObject order = object.getJSONObject("data");
                        DataLink.currentOrder = JsonUtil.fromJson(order.toString(), Order.class);
                        iv.success(3);
                    }else{
                        iv.failed(3, object.getString("msg"));
                    }
                } catch (Exception e) {
                    iv.failed(3, "订单创建失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed(3, "订单创建失败");
            }
        });
    }

    /**
     * Same endpoint and request as OrderPresenter.integratePay, but the result is reported as step
     * 4 without echoing the order id.
     */
    public void integratePay(String orderId){
        Map<String, String> headers = Constant.getHeader();
        headers.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("orderId", orderId);
        HttpUtil.post(Constant.integrate_pay_link, headers, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if(code == 0){
                        // Nothing is stored in DataLink. Only the step number reaches the view.
                        iv.success(4);
                    }else{
                        iv.failed(4, object.getString("msg"));
                    }
                } catch (Exception e) {
                    iv.failed(4, "积分抵扣失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed(4, "积分抵扣失败");
            }
        });
    }

}
