/*
 * Fills the nested size rows of one order card, each row being a map from the order's item list.
 * Every row shows the same photo: the URL looked up by the order's colour in the after-images
 * JSON, or a fixed expired image when the order status is 9.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;
import java.util.Map;

public class PrintOrderSizeAdapter extends BaseRecyclerAdapter<Map<String,Object>> {
   /**
    * Order-wide values shared by every row, set once in the constructor.
    */
   private Integer orderState;
   private String color;
   private  String afterImgs;
    public PrintOrderSizeAdapter(Integer orderState,String afterImgs,String color,List<Map<String,Object>> list){
        this.orderState = orderState;
        this.afterImgs = afterImgs;
        this.color = color;
        refresh(list);
    }
    /**
     * 实现此方法，绑定自己的ViewHolder
     *
     * @param holder   RecyclerViewHolder
     * @param position position
     * @param model    item data model
     */
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Map<String,Object> model) {
        // The divider line is hidden on the first row only, so it separates rows without a line at
        // the top.
        holder.visible(R.id.line,position == 0 ? View.GONE : View.VISIBLE);
        ImageView orderPhoto = holder.findViewById(R.id.orderPhoto);
        // afterImgs is parsed as a JSON object mapping colour to image URL; String.valueOf turns a
        // missing key into the text "null".
        String urlStr = String.valueOf(JsonUtil.fromJson(afterImgs, Map.class).get(color));
        Double pieces = (Double)model.get("pieces");
        Double num = (Double) model.get("num");
        holder.text(R.id.pieces,"("+pieces.intValue()+"张/版)");
        holder.text(R.id.printPhotoNum,"共"+num.intValue()+"件");
        holder.text(R.id.orderSizeName,String.valueOf(model.get("sizeName")));
        // Joins the raw map values, width then height then unit, with " * " between the two
        // dimensions.
        holder.text(R.id.printParam,model.get("printWidth")+" * "+model.get("printHeight")+model.get("printUnit"));
        holder.text(R.id.resolvingPower,model.get("resolvingPower")+"");
      if(orderState != 9){
          ImageLoader.get().loadImage(orderPhoto,urlStr );
      }else{
          ImageLoader.get().loadImage(orderPhoto, R.mipmap.guoqi);
      }
    }

    /**
     * 实现此方法，返回自定义item的布局文件
     *
     * @param position 位置
     * @return layout id
     */
    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_print_order_size_item;
    }
}
