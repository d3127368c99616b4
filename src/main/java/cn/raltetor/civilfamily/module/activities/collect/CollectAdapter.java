/*
 * Backs the collect list with an in-memory list of DataBean rows. It inflates item_collect rows
 * and binds a Glide image with one fallback picture for both loading and error, plus the title,
 * content and favorited-time text. setData replaces or appends depending on the paging cursor it
 * is given, and removeItem drops one row. Each view holder forwards taps and long presses to the
 * listener with the current position and either the bean or its article id.
 */
package cn.raltetor.civilfamily.module.activities.collect;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemClickCollectRVListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.MyViewHolder> {
    private List<CollectBean.DataBean> mBeans;
    /**
     * A raw-typed listener: the activity passes itself, and the holder calls it with a DataBean
     * for taps and a String article id for long presses.
     */
    private OnItemClickCollectRVListener mOnItemClickCollectRVListener;

    public CollectAdapter(OnItemClickCollectRVListener onItemClickCollectRVListener) {
        mBeans = new ArrayList<>();
        mOnItemClickCollectRVListener = onItemClickCollectRVListener;
    }

    @Override
    public CollectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        return new CollectAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectAdapter.MyViewHolder holder, int position) {
        CollectBean.DataBean bean = mBeans.get(position);
        // The same mipmap serves as both placeholder and error image, so rows with a missing or
        // failing photo URL still show a picture.
        Glide.with(holder.itemView.getContext()).load(bean.getPhotoUrl()).placeholder(R.mipmap.ic_glide_article).error(R.mipmap.ic_glide_article).into(holder.mIv);
        holder.mTitleTv.setText(bean.getTitle());
        holder.mContentTv.setText(bean.getContent());
        holder.mDateTv.setText(bean.getFavoritedTimeStr());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    public void setData(List<CollectBean.DataBean> list, String idoffset) {
        // An empty cursor means the caller received a first page, so old rows are discarded. For
        // example, a cursor of "42" with 10 new items appends them after the existing rows.
        if (TextUtils.isEmpty(idoffset)) {
            mBeans.clear();
        }
        mBeans.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mBeans.remove(position);
        // A full notify rebinds every row, which also refreshes the position tag each row's view
        // carries.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv;
        private final TextView mTitleTv;
        private final TextView mContentTv;
        private final TextView mDateTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            mDateTv = itemView.findViewById(R.id.date_tv);

            // Listeners are set once per holder, and the position is read at click time with
            // getLayoutPosition, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickCollectRVListener != null) {
                        mOnItemClickCollectRVListener.onItemClick(v, getLayoutPosition(), mBeans.get(getLayoutPosition()));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickCollectRVListener != null) {
                        mOnItemClickCollectRVListener.onItemLongClick(v, getLayoutPosition(), mBeans.get(getLayoutPosition()).getArticleId());
                    }
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered for the same touch.
                    return true;
                }
            });
        }
    }
}
