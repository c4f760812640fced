/*
 * A base adapter that inflates the same layout for every row, which must have a TextView as its
 * root, and fills it with the subclass's getText for the item. Subclasses supply only the layout,
 * through the constructor, and getText. A tap calls the listener with the row's item position,
 * which getItem turns back into the item.
 */
package com.renvalor.gjdj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvalor.gjdj.views.BaseRecycleView;

import java.util.ArrayList;
import java.util.List;

/** A list of items, each a text view that shows one item and reports its taps. */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int layout;
    /**
     * Starts empty, so getItemCount is 0 before setData.
     */
    private List<T> data = new ArrayList<>();
    private BaseRecycleView.OnItemClickListener listener;

    protected ListAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    protected abstract String getText(T item);

    /**
     * Keeps the caller's list itself, not a copy, and does not notify the view; the list must be
     * non-null because getItemCount calls size on it.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(BaseRecycleView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough, since rows keep no extra view references; the inflated
        // root is cast to TextView at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView).setText(getText(data.get(position)));
        // A fresh click listener is set on each bind and captures this bind's position. A listener
        // must be set through setOnItemClickListener before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }
}
