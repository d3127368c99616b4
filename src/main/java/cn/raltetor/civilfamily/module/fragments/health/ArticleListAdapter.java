/*
 * Binds a paged list of article entries to RecyclerView rows that show an image, a title and
 * keywords, and passes each row tap, with its entry, to the listener given at construction.
 * setData either replaces or extends the single backing list depending on the page number, and
 * binding and clicks both read that list by position.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemClickArticleListRVListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.MyViewHolder> {
    private OnItemClickArticleListRVListener mOnItemClickArticleListRVListener;
    /**
     * The only backing store: getItemCount, onBindViewHolder and the row click handler all index
     * into it.
     */
    List<ArticleListByChannelBean.DataBean.ListBean> listBeanData = new ArrayList<>();

    public ArticleListAdapter(OnItemClickArticleListRVListener onItemClickArticleListRVListener) {
        mOnItemClickArticleListRVListener = onItemClickArticleListRVListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArticleListByChannelBean.DataBean.ListBean listBean = listBeanData.get(position);
        // Glide shows ic_glide_article while the image loads and also when the load fails, so a
        // row without a usable URL still gets a picture.
        Glide.with(holder.itemView.getContext()).load(listBean.getArticleImageTitleURL())
                .placeholder(R.mipmap.ic_glide_article)
                .error(R.mipmap.ic_glide_article).into(holder.mIv);
        holder.mTitleTv.setText(listBean.getArticleTitle());
        holder.mContentTv.setText(listBean.getArticleContentKeyWords());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listBeanData.size();
    }

    /**
     * Page 1 replaces the contents and any other page appends. With 20 items held, setData(list of
     * 20, 2) leaves 40, while setData(list of 5, 1) leaves 5.
     */
    public void setData(List<ArticleListByChannelBean.DataBean.ListBean> list, int pageNum) {
        if (pageNum == 1) {
            listBeanData.clear();
        }
        listBeanData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        listBeanData.clear();
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv;
        private final TextView mTitleTv;
        private final TextView mContentTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickArticleListRVListener != null) {
                        // The position is read with getLayoutPosition at tap time rather than
                        // taken from bind time, so the entry passed matches the row as it is
                        // currently laid out.
                        mOnItemClickArticleListRVListener.onItemClick(v, MyViewHolder.this.getLayoutPosition(), listBeanData.get(MyViewHolder.this.getLayoutPosition()));
                    }
                }
            });
        }
    }
}
