/*
 * Sends order requests for the signed-in user and reports each outcome to an IOrderView. Every
 * method posts a JSON body with a token header and reads the reply's integer code. Code 0 calls
 * iv.success with a fixed tag for the operation: 1 list, 2 cancel, 3 delete, 4 query, 5 confirm
 * receipt, 6 VIP query, 9 photo size, 10 create VIP order, 11 points payment. Any other code
 * passes the server's msg to iv.failed, and a parse or transport error passes a fixed message for
 * that operation. Tags 4, 6 and 10 carry no payload and leave the parsed order in a DataLink
 * static field for the view to read.
 */
package com.fenlato.klidphoto.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.entity.VipOrder;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view tells replies apart only by the tag number, so a new operation needs an unused tag, and
 * the view's switch must handle it.
 */
public class OrderPresenter {
    /**
     * Receives every result. The callbacks run on whatever thread HttpUtil uses to deliver them,
     * which this class does not choose.
     */
    private IOrderView iv;

    public OrderPresenter(IOrderView iv){
        this.iv = iv;
    }

    /**
     * index is sent as "current", the page to fetch. The reply does not echo it back, so the view
     * must remember which page it asked for when tag 1 arrives.
     */
    public void orderList(int index, int orderType){
        // The token is read again on each call, so a token stored or cleared between calls is
        // picked up by the next request.
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("current", index);
        request.put("orderType", orderType);
        HttpUtil.post(Constant.orderList_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt throws if "code" is missing or not numeric, and the catch below
                    // reports that as a load failure.
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        JSONArray array = object.getJSONArray("data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<Order> element type at
                        // runtime, so Gson builds Order objects and not generic maps. An empty
                        // data array gives an empty list, which is still reported as tag 1.
                        List<Order> list = gson.fromJson(array.toString(), new TypeToken<List<Order>>(){}.getType());
                        iv.success(1, list);
                    }
                } catch (Exception e) {
                    iv.failed("加载失败");
                }
            }

            // The transport message in msg is dropped and replaced with the fixed text.
            @Override
            public void onError(String msg) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * position is not sent to the server. It is only handed back with tag 2 so the view can update
     * the row that made the request.
     */
    public void cancelOrder(String orderNumber, Integer position){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderNumber", orderNumber);
        HttpUtil.post(Constant.cancelOrder_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        iv.success(2, position);
                    }
                } catch (Exception e) {
                    iv.failed("订单取消失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("订单取消失败");
            }
        });
    }

    /**
     * Same flow as cancelOrder with a different endpoint. The caller's position comes back with
     * tag 3.
     */
    public void delOrder(String orderNumber, Integer position){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderNumber", orderNumber);
        HttpUtil.post(Constant.delOrder_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        iv.success(3, position);
                    }
                } catch (Exception e) {
                    iv.failed("订单删除失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("订单删除失败");
            }
        });
    }

    public void queryOrder(String orderNumber){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderNumber", orderNumber);
        HttpUtil.post(Constant.queryOrder_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        JSONObject orderObj = object.getJSONObject("data");
                        // The parsed order replaces DataLink.currentOrder, which other code
                        // shares. A later query or order creation overwrites it again.
                        DataLink.currentOrder = JsonUtil.fromJson(orderObj.toString(), Order.class);
                        // The payload is null, so the view has to read the order from
                        // DataLink.currentOrder and not from the callback argument.
                        iv.success(4, null);
                    }
                } catch (Exception e) {
                    iv.failed("查询失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("查询失败");
            }
        });
    }

    public void queryVipOrder(String orderNumber){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderNumber", orderNumber);
        HttpUtil.post(Constant.queryVipOrder_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        JSONObject orderObj = object.getJSONObject("data");
                        // The VIP order goes into DataLink.currentVipOrder, the same field
                        // createVipOrder fills, so the last successful call of either one wins.
                        DataLink.currentVipOrder = JsonUtil.fromJson(orderObj.toString(), VipOrder.class);
                        iv.success(6, null);
                    }
                } catch (Exception e) {
                    iv.failed("查询失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("查询失败");
            }
        });
    }

    /**
     * Only the code is checked. Tag 5 carries no data and nothing in DataLink changes.
     */
    public void confirmReceipt(String orderNumber){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderNumber", orderNumber);
        HttpUtil.post(Constant.confirmReceive_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        iv.success(5, null);
                    }
                } catch (Exception e) {
                    iv.failed("查询失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("查询失败");
            }
        });
    }

    /**
     * sizeId is sent under the key id. The reply's remark holds comma-separated values that become
     * the size's colorList before tag 9 is reported.
     */
    public void getPhotoSizeById(Object sizeId){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("id", sizeId);
        HttpUtil.post(Constant.getSizeByiId_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        JSONObject orderObj = object.getJSONObject("data");
                        PhotoSize photoSize = JsonUtil.fromJson(orderObj.toString(), PhotoSize.class);
                        // A missing remark makes getRemark return null, and the split then throws
                        // into the catch, which reports the query as failed. split drops trailing
                        // empty entries but keeps inner ones: "a,,b," gives [a, "", b].
                        String[] colorArr = photoSize.getRemark().split(",");
                        List<String> colorList = new ArrayList<>();
                        for(String color: colorArr){
                            colorList.add(color);
                        }
                        photoSize.setColorList(colorList);
                        iv.success(9, photoSize);
                    }
                } catch (Exception e) {
                    iv.failed("查询失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("查询失败");
            }
        });
    }

    /**
     * On success the new VIP order is stored in DataLink.currentVipOrder and tag 10 is reported
     * without a payload.
     */
    public void createVipOrder(Integer tempId, BigDecimal amount, String remark){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        // tempId is sent as a string. String.valueOf on a null Integer gives the text "null".
        request.put("tempId", String.valueOf(tempId));
        request.put("amount", amount);
        request.put("remark", remark);
        HttpUtil.post(Constant.createVipOrder_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        JSONObject orderObj = object.getJSONObject("data");
                        DataLink.currentVipOrder = JsonUtil.fromJson(orderObj.toString(), VipOrder.class);
                        iv.success(10, null);
                    }
                } catch (Exception e) {
                    iv.failed("订单创建失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("订单创建失败");
            }
        });
    }

    /**
     * Sends only the order id. On success the same id comes back as the tag 11 payload, so the
     * view knows which order was paid.
     */
    public void integratePay(String orderId){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> request = new HashMap<>();
        request.put("orderId", orderId);
        HttpUtil.post(Constant.integrate_pay_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(object.getString("msg"));
                    }else{
                        iv.success(11, orderId);
                    }
                } catch (Exception e) {
                    iv.failed("订单创建失败");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed("订单创建失败");
            }
        });
    }

}
