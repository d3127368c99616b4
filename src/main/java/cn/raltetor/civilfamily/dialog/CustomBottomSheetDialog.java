/*
 * Bottom sheet that builds one of two detail panels from menu data. Type 0 lists a meal type's
 * nutrients from packageBean, and type 1 lists a dish's ingredients with links to
 * MealUnitActivity. The constructor builds the whole view at once, so the beans must be filled in
 * before construction. Each panel adds rows to the container from dialog_bottomsheet, and then
 * setContentView and BottomSheetBehavior size the sheet to three quarters of the screen.
 */
package cn.raltetor.civilfamily.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.mealunit.MealUnitActivity;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.MenuBean;
import cn.raltetor.civilfamily.utils.TimeUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CustomBottomSheetDialog extends BottomSheetDialog {

    /**
     * type picks the panel: 0 is nutrition and 1 is ingredients. Any other value leaves the
     * sheet's container empty. packageBean is read in both panels; dishesListBean is read only for
     * type 1.
     */
    public CustomBottomSheetDialog(Context context, MenuBean.DateBean packageBean, MenuBean.DishesListBean dishesListBean, int type) {
        super(context);
        createView(packageBean, dishesListBean, type);
    }

    public void createView(MenuBean.DateBean packageBean, MenuBean.DishesListBean dishesListBean, int type) {
        //获取view
        View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottomsheet, null);
        LinearLayout ll = bottomSheetView.findViewById(R.id.ll);
        // Each case inflates its own section layout, fills its rows, and adds the finished section
        // to ll. No section is added outside these two cases.
        switch (type) {
            case 0://营养素
                View nutritionSectionView = View.inflate(getContext(), R.layout.item_home_nutrition, null);
                TextView titleTv = nutritionSectionView.findViewById(R.id.title_tv);
                LinearLayout nutritionLl = nutritionSectionView.findViewById(R.id.ll);
                nutritionSectionView.findViewById(R.id.esc_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();

                    }
                });
                // Adding "" turns a null name into the text "null" instead of throwing.
                titleTv.setText(packageBean.getCaterTypeName() + "");
                // A null nutrient list skips the rows, leaving only the title and the close
                // button.
                if (packageBean.getNutritionList() != null)
                    for (int j = 0; j < packageBean.getNutritionList().size(); j++) {
                        MenuBean.NutritionListBean nutritionListBean = packageBean.getNutritionList().get(j);
                        View nutritionView = View.inflate(getContext(), R.layout.item_nutrition, null);
                        TextView nameTv = nutritionView.findViewById(R.id.name_tv);
                        TextView numTv = nutritionView.findViewById(R.id.num_tv);
                        nameTv.setText(nutritionListBean.getName());
                        // A null or empty weight shows nothing. Otherwise the weight is shown
                        // followed by the unit, so weight "12.5" with unit "g" shows "12.5g".
                        numTv.setText(nutritionListBean.getActualWeight() == null ? "" : "".equals(nutritionListBean.getActualWeight()) ? "" : nutritionListBean.getActualWeight() + nutritionListBean.getUnit());
                        nutritionLl.addView(nutritionView);
                    }
                ll.addView(nutritionSectionView);
                break;
            case 1://食材查看
                View mealunitView = View.inflate(getContext(), R.layout.item_ingredients, null);
                LinearLayout mealunitLl = mealunitView.findViewById(R.id.mealunit_ll);
                TextView schoolNameTv = mealunitView.findViewById(R.id.school_name_tv);
                TextView tv = mealunitView.findViewById(R.id.tv);
                mealunitView.findViewById(R.id.esc_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();

                    }
                });
                LinearLayout itemLl = mealunitView.findViewById(R.id.ll);
                schoolNameTv.setText(packageBean.getSupplierName());
                tv.setText(dishesListBean.getDishesName());
                // The header row opens MealUnitActivity with intentType 0 and the package's
                // supplierId. The ingredient rows below use intentType 1 and the item's supplyId.
                mealunitLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), MealUnitActivity.class);
                        intent.putExtra("intentType", 0);
                        intent.putExtra("supplierId", packageBean.getSupplierId());
                        getContext().startActivity(intent);
                    }
                });
                // A null dish or a null ware list skips every ingredient row.
                if (dishesListBean != null)
                    if (dishesListBean.getWaresList() != null)
                        for (int y = 0; y < dishesListBean.getWaresList().size(); y++) {
                            MenuBean.DishesListBean.WaresListBean bean = dishesListBean.getWaresList().get(y);
                            View ingredientsItemView = View.inflate(getContext(), R.layout.item_ingredienets_item, null);
                            TextView itemNameTv = ingredientsItemView.findViewById(R.id.item_name_tv);
                            TextView itemDateTv = ingredientsItemView.findViewById(R.id.item_date_tv);
                            RelativeLayout itemSupplierRl = ingredientsItemView.findViewById(R.id.item_supplier_rl);
                            TextView itemUnsupplierTv = ingredientsItemView.findViewById(R.id.item_nosupplier_tv);
                            TextView itemSupplierTv = ingredientsItemView.findViewById(R.id.item_supplier_tv);
                            itemNameTv.setText(bean.getMaterialName());
                            itemDateTv.setText(TimeUtil.convertTime(bean.getActionDate()));
                            // State 0 shows the unsupplied label and clears any click handler. Any
                            // other state shows the supplier label and makes the row open that
                            // supplier.
                            if (bean.getState() == 0) {
                                itemUnsupplierTv.setVisibility(View.VISIBLE);
                                itemSupplierTv.setVisibility(View.GONE);
                                itemSupplierRl.setOnClickListener(null);
                            } else {
                                itemDateTv.setText(TimeUtil.convertTime(bean.getActionDate()));
                                itemUnsupplierTv.setVisibility(View.GONE);
                                itemSupplierTv.setVisibility(View.VISIBLE);
                                itemSupplierRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), MealUnitActivity.class);
                                        intent.putExtra("intentType", 1);
                                        intent.putExtra("supplierId", bean.getSupplyId());
                                        getContext().startActivity(intent);
                                    }
                                });
                            }
                            // This runs for every item after the state branch, so the supplier row
                            // and the date end up hidden whatever the state, while the supplier
                            // name is still filled in.
                            itemSupplierRl.setVisibility(View.GONE);
                            itemDateTv.setVisibility(View.GONE);
                            itemSupplierTv.setText(bean.getSupplyName());
                            itemLl.addView(ingredientsItemView);
                        }
                ll.addView(mealunitView);
                break;
        }
        setContentView(bottomSheetView);
        // getParent() is the sheet container added by setContentView, so this line must come after
        // that call; before it, the view has no parent.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        //设置弹窗高度为屏幕高度的3/4
        // Get the display height in pixels for this Display.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // The peek height is three quarters of the display height in pixels. For example, 2400
        // becomes 2400 * 3 / 4 = 1800. Multiplying before dividing avoids losing the fraction
        // early.
        behavior.setPeekHeight(height * 3 / 4);
        ((View) bottomSheetView.getParent()).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }
}
