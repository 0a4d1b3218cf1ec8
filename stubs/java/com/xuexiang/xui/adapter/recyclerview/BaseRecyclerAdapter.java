// Stand-in for XUI's BaseRecyclerAdapter (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a live list of items: subclasses give the row layout and bind one item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<T> mData = new ArrayList<>();
    private RecyclerViewHolder.OnItemClickListener<T> mClickListener;

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(v, mData.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The live backing list: changes made to it show after notifyDataSetChanged().
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces all items (null clears the list).
     */
    public void refresh(Collection<T> collection) {
        mData.clear();
        if (collection != null) {
            mData.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items after the current ones.
     */
    public void loadMore(Collection<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            int start = mData.size();
            mData.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    public void setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<T> listener) {
        mClickListener = listener;
    }
}
