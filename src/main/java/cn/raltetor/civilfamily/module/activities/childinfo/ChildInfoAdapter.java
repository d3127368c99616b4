/*
 * Shows student records as cards and reports user actions on them through the listener given to
 * the constructor. setData replaces the list the adapter owns and rebinds every row.
 * getItemViewType gives cancelled rows their own layout. onBindViewHolder fills each card from a
 * DataBean, setting visibility first from the order status and then from the approval status, so
 * the second switch can override the first. MyViewHolder attaches its listeners once, and each
 * listener finds its row by the holder's current layout position when it fires. Choosing a default
 * row clears isDefault on every row and sets it to 1 on the tapped row only, so getSelectBean then
 * returns that row.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.dialog.EntryPopupWindow;
import cn.raltetor.civilfamily.listener.OnItemClickChildInfoRVListener;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChildInfoAdapter extends RecyclerView.Adapter<ChildInfoAdapter.MyViewHolder> {
    /**
     * Owned by the adapter: setData copies into it, and the default-selection listeners write
     * isDefault into its beans in place.
     */
    List<ChildListBean.DataBean> listBeanData = new ArrayList<>();
    private OnItemClickChildInfoRVListener mOnItemClickChildInfoRVListener;
    /**
     * Order-status codes matched in onBindViewHolder. PAYMENT (1) is also the view type returned
     * for cancelled rows, so the same value has two unrelated meanings.
     */
    private final static int PAYMENT_PENDING = 0;
    private final static int PAYMENT_PAID = 2;
    private final static int PAYMENT_NO = 3;
    private final static int PAYMENT = 1;

    /**
     * The listener receives an action code with each event: 0 for choosing the default row, 1 for
     * pay, 2 for delete and 3 for edit. Most handlers skip the call when it is null, but the
     * mSwitch click handler calls it without checking.
     */
    public ChildInfoAdapter(OnItemClickChildInfoRVListener onItemClickChildInfoRVListener) {
        mOnItemClickChildInfoRVListener = onItemClickChildInfoRVListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cancelled rows arrive here as view type 1 and use item_childinfo_1, and every other row
        // uses item_childinfo. MyViewHolder looks up the same ids in both layouts and puts
        // listeners on several of them, so each id must exist in both.
        if (PAYMENT == viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_childinfo_1, parent, false);
            return new MyViewHolder(view1);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_childinfo, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A cancelled row yields 1. Any other row falls back to the base adapter's default view
        // type, 0, which takes the else branch in onCreateViewHolder.
        ChildListBean.DataBean mData = listBeanData.get(position);
        //消户
        if (true == mData.getCancellation()) {
            return PAYMENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildInfoAdapter.MyViewHolder holder, int position) {
        // Holders are reused, so every view that one row changes must be set again here for the
        // next row. Otherwise it keeps the previous row's state.
        ChildListBean.DataBean mData = listBeanData.get(position);
        //姓名
        holder.mNameTv.setText(mData.getStudentName());
        //性别 1:男; 其他:女;
        if (1 != mData.getStudentSex()) {
            holder.mSexTv.setText(holder.itemView.getContext().getResources().getString(R.string.woman));
        } else {
            holder.mSexTv.setText(holder.itemView.getContext().getResources().getString(R.string.man));
        }
        //学校名称
        if (TextUtils.isEmpty(mData.getPensionInstitutions())) {
            holder.mSchoolNameTv.setVisibility(View.GONE);
        } else {
            holder.mSchoolNameTv.setVisibility(View.VISIBLE);
            holder.mSchoolNameTv.setText(mData.getPensionInstitutions());
        }
        //班级
        holder.mClassTv.setText(" " + mData.getNursingTypeStr() + " - " + mData.getRelationMenu() + " ");

        //消户
        if (true == mData.getCancellation()) {
            // For cancelled rows the dash replaces the school and class text. If the institution
            // name was empty, the view is still GONE from above, so no dash is seen.
            holder.mSchoolNameTv.setText("-");
            holder.mClassTv.setText("-");
            holder.tv_school_msg.setVisibility(View.VISIBLE);
        } else {
            holder.tv_school_msg.setVisibility(View.GONE);
        }


        if (TextUtils.isEmpty(mData.getPayDescribe())) {
            holder.mPromptLl.setVisibility(View.GONE);
        } else {
            holder.mPromptLl.setVisibility(View.VISIBLE);
            // Builds "please" + start date + "~" + end date + "between_payment". Both dates are
            // formatted by TimeUtil.convertTime with the pattern taken from the yyyymmdd string
            // resource.
            holder.mPromptTv.setText(holder.itemView.getContext().getString(R.string.please) + TimeUtil.convertTime(mData.getPayStartTime(), holder.itemView.getContext().getString(R.string.yyyymmdd)) + "~" + TimeUtil.convertTime(mData.getPayEndTime(), holder.itemView.getContext().getString(R.string.yyyymmdd)) + holder.itemView.getContext().getString(R.string.between_payment));
        }


        // Every optional block is reset to GONE so a recycled holder doesn't keep the previous
        // row's visibility. Only the order-status switch below shows them again. The prompt text
        // set above stays, and it is shown there only when the row has a pay description.
        holder.mPromptLl.setVisibility(View.GONE);
        holder.mPayRl.setVisibility(View.GONE);
        holder.mAmountLl.setVisibility(View.GONE);
        holder.mDescLl.setVisibility(View.GONE);
        holder.mDaysLl.setVisibility(View.GONE);
        holder.ll_jiaofei.setVisibility(View.GONE);

        // 0：缴费待审核；1：缴费待确认；2：缴费成功；3:未缴费；
        switch (mData.getOrderStatus()) {
            //缴费待审核
            case PAYMENT_PENDING:
                // Pending-review (0) and pending-confirmation (1) look the same. Both are the only
                // statuses that show the pay row and ll_jiaofei.
                holder.mCd1.setVisibility(View.VISIBLE);
                holder.mMealStatusTv.setText(holder.itemView.getContext().getResources().getString(R.string.pending_payment));

                holder.mPromptLl.setVisibility(TextUtils.isEmpty(mData.getPayDescribe()) ? View.GONE : View.VISIBLE);
                holder.mPayRl.setVisibility(View.VISIBLE);
                holder.mAmountLl.setVisibility(View.VISIBLE);
                holder.mDescLl.setVisibility(View.VISIBLE);
                holder.mDaysLl.setVisibility(View.VISIBLE);
                holder.ll_jiaofei.setVisibility(View.VISIBLE);
                break;
            //缴费待确认
            case PAYMENT:
                holder.mCd1.setVisibility(View.VISIBLE);
                holder.mMealStatusTv.setText(holder.itemView.getContext().getResources().getString(R.string.pending_payment));

                holder.mPromptLl.setVisibility(TextUtils.isEmpty(mData.getPayDescribe()) ? View.GONE : View.VISIBLE);
                holder.mPayRl.setVisibility(View.VISIBLE);
                holder.mAmountLl.setVisibility(View.VISIBLE);
                holder.mDescLl.setVisibility(View.VISIBLE);
                holder.mDaysLl.setVisibility(View.VISIBLE);
                holder.ll_jiaofei.setVisibility(View.VISIBLE);
                break;
            //缴费成功
            case PAYMENT_PAID:
                // A paid row keeps amount, description and days visible but hides the pay controls
                // and the card mCd1.
                holder.mCd1.setVisibility(View.GONE);
                holder.mMealStatusTv.setText(holder.itemView.getContext().getResources().getString(R.string.paid));

                holder.mPromptLl.setVisibility(View.GONE);
                holder.mPayRl.setVisibility(View.GONE);
                holder.mAmountLl.setVisibility(View.VISIBLE);
                holder.mDescLl.setVisibility(View.VISIBLE);
                holder.mDaysLl.setVisibility(View.VISIBLE);

                break;
            //未缴费
            case PAYMENT_NO:
                holder.mCd1.setVisibility(View.GONE);
                holder.mMealStatusTv.setText(holder.itemView.getContext().getResources().getString(R.string.no_payment));

                holder.mPromptLl.setVisibility(View.GONE);
                holder.mPayRl.setVisibility(View.GONE);
                holder.mAmountLl.setVisibility(View.GONE);
                holder.mDescLl.setVisibility(View.GONE);
                holder.mDaysLl.setVisibility(View.GONE);

                break;
            default:
                // An unknown order status blanks the status text and leaves mCd1 as it was.
                holder.mMealStatusTv.setText("");

                holder.mPromptLl.setVisibility(View.GONE);
                holder.mPayRl.setVisibility(View.GONE);
                holder.mAmountLl.setVisibility(View.GONE);
                holder.mDescLl.setVisibility(View.GONE);
                holder.mDaysLl.setVisibility(View.GONE);
                break;
        }
        //审批 0：保存待进入；1：进入未通过；2：认证未通过
        switch (mData.getStatus()) {
            //保存待进入
            case 0:
                // Status 0 hides both message texts and their divider lines, as well as the
                // edit/delete row and the meal-status row.
                holder.mMsgTv.setVisibility(View.GONE);
                holder.mMUnmsgTv.setVisibility(View.GONE);
                holder.mMsgLineView.setVisibility(View.GONE);
                holder.mUnMsgLineView.setVisibility(View.GONE);
                holder.mEditDelteRl.setVisibility(View.GONE);
                holder.mMealStatusLl.setVisibility(View.GONE);
                holder.mPromptIv.setImageResource(R.mipmap.ic_prompt_high);
                break;
            //进入未通过
            case 1:
                // Status 1 leaves the message texts and lines as they were and hides only the
                // edit/delete and meal-status rows. Any status outside 0 to 2 changes none of
                // these views.
                holder.mEditDelteRl.setVisibility(View.GONE);
                holder.mMealStatusLl.setVisibility(View.GONE);
                holder.mPromptIv.setImageResource(R.mipmap.ic_prompt_high);
                break;
            //认证未通过
            case 2:
                // Shows mCd1 even when the order switch above hid it, for example for a paid or
                // unpaid row.
                holder.mCd1.setVisibility(View.VISIBLE);
                holder.mMsgLineView.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the second message and its line taking up space,
                // so the visible message keeps its place in the layout.
                holder.mUnMsgLineView.setVisibility(View.INVISIBLE);
                holder.mMsgTv.setVisibility(View.VISIBLE);
                holder.mMUnmsgTv.setVisibility(View.INVISIBLE);
                holder.mMsgTv.setText(holder.itemView.getContext().getString(R.string.uncertified_student_recipes));
                holder.mMUnmsgTv.setText(holder.itemView.getContext().getString(R.string.uncertified_student_recipes));
                holder.mEditDelteRl.setVisibility(View.VISIBLE);
                holder.mMealStatusLl.setVisibility(View.GONE);
                holder.mPromptIv.setImageResource(R.mipmap.ic_prompt_default);

                break;
        }
        // This runs after the order-status switch. It decides whether the days row shows based
        // only on whether a delivery amount is present, whatever that switch set.
        if (TextUtils.isEmpty(mData.getDeliveryAmount())) {
            holder.mDaysLl.setVisibility(View.GONE);
        } else {
            holder.mDaysLl.setVisibility(View.VISIBLE);
            holder.mDaysTv.setText(mData.getDeliveryAmount() + holder.itemView.getContext().getResources().getString(R.string.day));
        }
        // Shows the payable amount as formatted by PaymentListActivity.subZeroAndDot, followed by
        // the space_yuan string.
        holder.mAmountTv.setText(PaymentListActivity.subZeroAndDot(mData.getPayableAmount()) + holder.itemView.getContext().getResources().getString(R.string.space_yuan));
        holder.mDescTv.setText(mData.getPayInfo());


        //默认选中状态
        holder.mSwitch.setTag(mData.getIsDefault());
        holder.mSwitch.setBackground(null);
        // Only isDefault 0 counts as not default. Any other value checks the switch and uses the
        // selected background. The value is also kept in mSwitch's tag so the click handler can
        // read it.
        if (mData.getIsDefault() == 0) {
            holder.mSh.setChecked(false);
            holder.mSwitch.setBackgroundResource(R.drawable.ic_switch_d);
        } else {
            holder.mSh.setChecked(true);
            holder.mSwitch.setBackgroundResource(R.drawable.ic_switch_s);
        }

        // Tags the row view with the bound position.
        holder.itemView.setTag(position);
    }

    /**
     * 去掉多余的0
     * 10.0000   10
     * 10.750    10.75
     * 10.7005   10.7005
     */
    public static String subZeroAndDot(String s) {
        // Input that StringUtil.isEmptyWithString reports empty yields the empty string.
        String amount = "";
        if (!StringUtil.isEmptyWithString(s)) {
            amount = s;
            // Trimming applies only when a dot exists after the first character. ".50" has its dot
            // at index 0, so it is returned unchanged.
            if (s.indexOf(".") > 0) {
                //正则表达
                amount = s.replaceAll("0+?$", "");
                // The first regex strips trailing zeros and the second strips a dot left at the
                // end. For example, "10.0000" becomes "10." and then "10", "10.750" becomes
                // "10.75", and "10.7005" has no trailing zero so it stays as it is.
                amount = amount.replaceAll("[.]$", "");
            }
        }

        return amount;
    }

    @Override
    public int getItemCount() {
        return listBeanData.size();
    }


    /**
     * The list must not be null, because addAll throws on null. The entries are copied, so later
     * changes to the caller's list object don't reach the adapter.
     */
    public void setData(List<ChildListBean.DataBean> list) {
        listBeanData.clear();
        listBeanData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the first row whose isDefault is 1, or null when no row has it, for example on an
     * empty list.
     */
    public ChildListBean.DataBean getSelectBean() {
        ChildListBean.DataBean mData;
        for (int i = 0; i < listBeanData.size(); i++) {
            mData = listBeanData.get(i);
            if (mData.getIsDefault() == 1) {
                return mData;
            }
        }
        return null;
    }

    /**
     * Finds each view once at creation. The listeners read listBeanData when they fire, so they
     * act on the row currently at this holder's position, not the one present at creation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final Switch mSh;
        private final TextView mSwitch;
        private final TextView mNameTv;
        private final TextView mSexTv;
        private final TextView mSchoolNameTv;
        private final TextView mClassTv;
        private final TextView mMealStatusTv;
        private final TextView mAmountTv;
        private final LinearLayout mAmountLl;
        private final TextView mDescTv;
        private final LinearLayout mDescLl;
        private final RelativeLayout mEditDelteRl;
        private final LinearLayout mMealStatusLl;
        private final TextView mMsgTv;
        private final TextView mMUnmsgTv;
        private final View mMsgLineView;
        private final View mUnMsgLineView;
        private final RelativeLayout mPayRl;
        private final TextView mDaysTv;
        private final LinearLayout mDaysLl;
        private final TextView mPromptTv;
        private final LinearLayout mPromptLl;
        private final ImageView mPromptIv;
        private final CardView mCd1;
        private final LinearLayout ll_jiaofei;
        private final LinearLayout ll_btn;
        private final TextView tv_school_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_btn = itemView.findViewById(R.id.ll_btn);
            tv_school_msg = itemView.findViewById(R.id.tv_school_msg);
            mAmountLl = itemView.findViewById(R.id.amount_ll);
            ll_jiaofei = itemView.findViewById(R.id.ll_jiaofei);
            mDescLl = itemView.findViewById(R.id.desc_ll);
            mEditDelteRl = itemView.findViewById(R.id.edit_delete_rl);
            mMealStatusLl = itemView.findViewById(R.id.meal_status_ll);
            mNameTv = itemView.findViewById(R.id.name_tv);
            mSexTv = itemView.findViewById(R.id.sex_tv);
            mSchoolNameTv = itemView.findViewById(R.id.schoolname_tv);
            mClassTv = itemView.findViewById(R.id.class_tv);
            mMealStatusTv = itemView.findViewById(R.id.meal_status_tv);
            mAmountTv = itemView.findViewById(R.id.amount_tv);
            mDescTv = itemView.findViewById(R.id.desc_tv);
            mPromptTv = itemView.findViewById(R.id.prompt_tv);
            mMsgTv = itemView.findViewById(R.id.msg_tv);
            mMUnmsgTv = itemView.findViewById(R.id.unmsg_tv);
            mMsgLineView = itemView.findViewById(R.id.msg_line_view);
            mUnMsgLineView = itemView.findViewById(R.id.unmsg_line_view);
            mPromptLl = itemView.findViewById(R.id.prompt_ll);
            mPayRl = itemView.findViewById(R.id.pay_rl);
            mDaysLl = itemView.findViewById(R.id.days_ll);
            mDaysTv = itemView.findViewById(R.id.days_tv);
            mPromptIv = itemView.findViewById(R.id.prompt_iv);
            mSh = itemView.findViewById(R.id.sh);
            mSwitch = itemView.findViewById(R.id.tv_switch);
            mCd1 = itemView.findViewById(R.id.cd1);
            mSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // setChecked in onBindViewHolder also fires this listener. isPressed is true
                    // only during a user touch, so rebinding doesn't start another selection pass.
                    if (compoundButton.isPressed()) {
                        int position = getLayoutPosition();
                        if (mOnItemClickChildInfoRVListener != null) {
                            // Clears every row first, then marks only the tapped row. This keeps a
                            // single default before notifyDataSetChanged redraws every switch.
                            for (int i = 0; i < listBeanData.size(); i++) {
                                listBeanData.get(i).setIsDefault(0);
                            }

                            listBeanData.get(getLayoutPosition()).setIsDefault(1);
                            notifyDataSetChanged();

                            // Reports action code 0 after the list has been updated, so the bean
                            // passed already has isDefault 1.
                            mOnItemClickChildInfoRVListener.onItemClick(0, itemView, position, listBeanData.get(position));
                        }
                    }
                }
            });
            mSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    //未选中
                    if (view.getTag().equals(0)) {
                        for (int i = 0; i < listBeanData.size(); i++) {
                            listBeanData.get(i).setIsDefault(0);
                        }
                        listBeanData.get(getLayoutPosition()).setIsDefault(1);
                        notifyDataSetChanged();

                        mOnItemClickChildInfoRVListener.onItemClick(0, itemView, position, listBeanData.get(position));
                    }
                }
            });

            // The pay, edit and delete buttons read the row at click time and report action codes
            // 1, 3 and 2.
            itemView.findViewById(R.id.pay_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (mOnItemClickChildInfoRVListener != null) {
                        mOnItemClickChildInfoRVListener.onItemClick(1, v, position, listBeanData.get(position));
                    }
                }
            });
            //编辑
            itemView.findViewById(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (mOnItemClickChildInfoRVListener != null) {
                        mOnItemClickChildInfoRVListener.onItemClick(3, v, position, listBeanData.get(position));
                    }
                }
            });
            //删除
            itemView.findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (mOnItemClickChildInfoRVListener != null) {
                        mOnItemClickChildInfoRVListener.onItemClick(2, v, position, listBeanData.get(position));
                    }
                }
            });
            itemView.findViewById(R.id.prompt_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getLayoutPosition();
                    // The popup depends on the row's current approval status, not on the status
                    // when the holder was created.
                    ChildListBean.DataBean mData = listBeanData.get(position);
                    // 0：保存待进入；1：进入未通过；2：认证未通过；
                    switch (mData.getStatus()) {
                        case 0:
                            // Status 0 opens EntryPopupWindow with argument 1, at the icon's right
                            // edge and 4 px below its top. Status 2 opens it with argument 0 at
                            // the same place.
                            EntryPopupWindow entryPopupWindow = new EntryPopupWindow(v.getContext(), 1);
                            int[] location1 = new int[2];
                            mPromptIv.getLocationOnScreen(location1);
                            // NO_GRAVITY makes x and y absolute screen coordinates. The popup opens
                            // at the icon's right edge, 4 px below its top.
                            entryPopupWindow.showAtLocation(mPromptIv, Gravity.NO_GRAVITY, location1[0] + mPromptIv.getWidth(), location1[1] + 4);
                            break;
                        case 1:
                            // Status 1 and any status not listed show no popup.
                            break;
                        case 2:
                            EntryPopupWindow unEntryPopupWindow = new EntryPopupWindow(v.getContext(), 0);
                            int[] unlocation = new int[2];
                            mPromptIv.getLocationOnScreen(unlocation);
                            unEntryPopupWindow.showAtLocation(mPromptIv, Gravity.NO_GRAVITY, unlocation[0] + mPromptIv.getWidth(), unlocation[1] + 4);
                            break;
                    }
                }
            });
        }
    }
}
