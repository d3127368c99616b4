/*
 * Shows search results as rows of image, title and keyword text, held in mList. setData replaces
 * mList for page 1 and appends for later pages, and clearData empties it. Each change redraws the
 * whole list. A row tap is passed to the listener with the row's position and item.
 */
package cn.raltetor.civilfamily.module.activities.articlesearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemClickRVListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchAdapter extends RecyclerView.Adapter<ArticleSearchAdapter.MyViewHolder> {
    /**
     * Holds only rows given to setData; getItemCount and the click handler both index this list.
     */
    List<ArticleSearchBean.DataBean.ListBean> mList = new ArrayList<>();
    private OnItemClickRVListener mOnItemClickRVListener;

    public ArticleSearchAdapter(OnItemClickRVListener onItemClickRVListener) {
        mOnItemClickRVListener = onItemClickRVListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArticleSearchBean.DataBean.ListBean data = mList.get(position);
        // The same article icon is shown while the image loads and if loading fails.
        Glide.with(holder.itemView.getContext()).load(data.getArticleImageTitleURL()).placeholder(R.mipmap.ic_glide_article).error(R.mipmap.ic_glide_article).into(holder.mIv);
        holder.mTitleTv.setText(data.getArticleTitle());
        holder.mContentTv.setText(data.getArticleContentKeyWords());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mIv;
        private final TextView mTitleTv;
        private final TextView mContentTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks up the item in mList by the holder's current layout position.
            int layoutPosition = getLayoutPosition();
            if (mOnItemClickRVListener != null) {
                mOnItemClickRVListener.onItemClick(itemView, layoutPosition, mList.get(layoutPosition));
            }
        }
    }

    public void setData(List<ArticleSearchBean.DataBean.ListBean> data, int pageNum) {
        // Any page other than 1 is appended, so the caller must pass pages in order to keep rows
        // in sequence.
        if (pageNum == 1) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

}
