/*
 * Recycler adapter that shows one school name per row from mList and reports taps to the
 * OnItemClickRVListener given to the constructor. setData fills mList page by page, and the view
 * holder finds the tapped row by its layout position.
 */
package cn.raltetor.civilfamily.module.activities.schoolsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemClickRVListener;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchAdapter extends RecyclerView.Adapter<SchoolSearchAdapter.MyViewHolder> {

    List<SchoolBean.DataBean.SchoolsBean> mList = new ArrayList<>();
    private OnItemClickRVListener mOnItemClickRVListener;

    public SchoolSearchAdapter(OnItemClickRVListener onItemClickRVListener) {
        mOnItemClickRVListener = onItemClickRVListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_search, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SchoolBean.DataBean.SchoolsBean data = mList.get(position);
        holder.mNameTv.setText(data.getGerocomiumName());
        holder.itemView.setTag(position);//记录当前是哪个item
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 数据操作
     */
    public void setData(List<SchoolBean.DataBean.SchoolsBean> list, int pn) {

        //如果是第一页 先清空
        if (pn == 1) {
            mList.clear();
        }
        mList.addAll(list);
        // notifyDataSetChanged redraws every row, since both replacing and appending go through
        // here.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mNameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mNameTv = itemView.findViewById(R.id.tv);

        }

        @Override
        public void onClick(View v) {
            // The row is looked up in mList by the holder's current layout position, so the
            // listener receives the data shown at the time of the tap.
            int position = getLayoutPosition();
            if (null != mOnItemClickRVListener) {
                mOnItemClickRVListener.onItemClick(itemView, position, mList.get(position));
            }
        }

    }
}
