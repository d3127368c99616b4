/*
 * Shows the paged message list, one row per message. Each row shows its creation time, an unread
 * dot, and the title in 【】 brackets followed by the content. Parent-invitation rows show either a
 * refuse/agree pair or a processed-state group; every other row shows a single check button.
 * setData fills the list page by page, and setItemDefault marks an invitation as handled. Each
 * button click passes the row's bean and an action code to the listener, marks the bean read and
 * rebinds that row, so the dot disappears.
 */
package cn.raltetor.civilfamily.module.activities.messagecenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemClickMessageCenterRVListener;
import cn.raltetor.civilfamily.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.MyViewHolder> {

    /**
     * When this is null, all three button handlers do nothing: no callback, no read flag and no
     * rebind.
     */
    private OnItemClickMessageCenterRVListener mOnItemClickMessageCenterRVListener;

    public MessageCenterAdapter(OnItemClickMessageCenterRVListener onItemClickMessageCenterRVListener) {
        mOnItemClickMessageCenterRVListener = onItemClickMessageCenterRVListener;
    }

    /**
     * The only data source for binding and counting; it is changed by setData, setItemDefault and
     * the click handlers.
     */
    private List<MessageListBean.DataBean> mBeans = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false uses the parent's layout params without attaching the view,
        // since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MessageListBean.DataBean dataBean = mBeans.get(position);

        // Both branches set all three views because holders are recycled; otherwise a holder last
        // bound to an unprocessed invitation would keep its refuse/agree pair on an ordinary row.
        if ("INVITATION_PARENT".equals(dataBean.getRefType())) {
            holder.mCheckTv.setVisibility(View.GONE);
            holder.mHighLl.setVisibility(dataBean.isProcessed()?View.GONE:View.VISIBLE);
            holder.mDefaultLl.setVisibility(dataBean.isProcessed()?View.VISIBLE:View.GONE);
        } else {
            holder.mCheckTv.setVisibility(View.VISIBLE);
            holder.mHighLl.setVisibility(View.GONE);
            holder.mDefaultLl.setVisibility(View.GONE);
        }
        holder.mDateTv.setText(TimeUtil.convertTime(dataBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // INVISIBLE rather than GONE keeps the dot's space, so the text does not shift between
        // read and unread rows.
        holder.mPointIv.setVisibility(dataBean.isRead() ? View.INVISIBLE : View.VISIBLE);
        // For example, title "Notice" and content "Hi" give "【Notice】 Hi".
        holder.mContentTv.setText("【" + dataBean.getTitle() + "】" + " " + dataBean.getContent());
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is half the content line height, truncated to int: a 45px line height
        // gives 22px. New params are built on each bind and replace the dot's previous ones.
        lp.setMargins(0, 0, 0, (int) (holder.mContentTv.getLineHeight() * 0.5));
        holder.mPointIv.setLayoutParams(lp);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Counts only what setData has added so far, across all loaded pages.
        return mBeans.size();
    }

    /**
     * Not static, so the click handlers can reach the adapter's list, listener and
     * notifyItemChanged.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDateTv;
        private final ImageView mPointIv;
        private final TextView mContentTv;
        private final TextView mCheckTv;
        private final LinearLayout mHighLl;
        private final TextView mRefuseTv;
        private final TextView mAgreeTv;
        private final LinearLayout mDefaultLl;

        public MyViewHolder(View itemView) {
            super(itemView);

            mDateTv = itemView.findViewById(R.id.date_tv);
            mPointIv = itemView.findViewById(R.id.point_iv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            mCheckTv = itemView.findViewById(R.id.check_tv);
            mHighLl = itemView.findViewById(R.id.high_ll);
            mRefuseTv = itemView.findViewById(R.id.refuse_tv);
            mAgreeTv = itemView.findViewById(R.id.agree_tv);
            mDefaultLl = itemView.findViewById(R.id.default_ll);

            // Handlers are attached once per holder, not per bind. getLayoutPosition is read at
            // click time, so a recycled holder acts on the row it currently shows.
            mCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickMessageCenterRVListener!=null){
                        MessageListBean.DataBean obj = mBeans.get(getLayoutPosition());
                        // Check and refuse both send code 0, so only the clicked view v tells them
                        // apart.
                        mOnItemClickMessageCenterRVListener.onItemClick(v, getLayoutPosition(), obj, 0);
                        // Sets the read flag locally so that the rebind on the next line hides the
                        // unread dot.
                        mBeans.get(getLayoutPosition()).setRead(true);
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            mRefuseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickMessageCenterRVListener!=null){
                        MessageListBean.DataBean obj = mBeans.get(getLayoutPosition());
                        mOnItemClickMessageCenterRVListener.onItemClick(v, getLayoutPosition(), obj, 0);
                        mBeans.get(getLayoutPosition()).setRead(true);
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            mAgreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickMessageCenterRVListener!=null){
                        MessageListBean.DataBean obj = mBeans.get(getLayoutPosition());
                        // Agree is the only action that sends code 1.
                        mOnItemClickMessageCenterRVListener.onItemClick(v, getLayoutPosition(), obj, 1);
                        mBeans.get(getLayoutPosition()).setRead(true);
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * On rebind an invitation row switches from the refuse/agree pair to the processed group.
     * position must be inside the list, or List.get throws IndexOutOfBoundsException.
     */
    public void setItemDefault(int position){
        mBeans.get(position).setProcessed(true);
        notifyItemChanged(position);
    }

    /**
     * Page 1 replaces the contents and any other page number appends: page 1 with 10 beans and
     * then page 2 with 10 leaves 20. An empty page 1 clears the list.
     */
    public void setData(List<MessageListBean.DataBean> beans, int currentPage){
        if (currentPage == 1){
            mBeans.clear();
        }
        mBeans.addAll(beans);
        notifyDataSetChanged();
    }
}
