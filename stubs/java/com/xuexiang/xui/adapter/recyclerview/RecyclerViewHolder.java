// Stand-in for XUI's RecyclerViewHolder (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that finds (and remembers) child views by id and sets them up in one call.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told when a row is tapped, with the row's item and position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public TextView getTextView(int viewId) {
        return findViewById(viewId);
    }

    public RecyclerViewHolder text(int viewId, CharSequence value) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    public RecyclerViewHolder textColorId(int viewId, int colorRes) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(view.getContext().getResources().getColor(colorRes, view.getContext().getTheme()));
        }
        return this;
    }

    public RecyclerViewHolder image(int viewId, int imageRes) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageRes);
        }
        return this;
    }

    public RecyclerViewHolder backgroundResId(int viewId, int backgroundRes) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundRes);
        }
        return this;
    }

    public RecyclerViewHolder visible(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public RecyclerViewHolder click(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
