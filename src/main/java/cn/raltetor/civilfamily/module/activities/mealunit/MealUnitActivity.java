/*
 * Shows the suppliers returned for one supplier id, each with its licences. onCreate picks the
 * title from the intentType extra and passes the gTraceSupplier request to the presenter, which
 * calls back gTraceSupplierSuccess or onFailure. The success handler rebuilds mLl from scratch. It
 * inflates one item_meal_unit row per supplier and adds one item_license row to that row per
 * licence. When the list is empty, mNoDataLl is shown in place of mLl. The three view fields are
 * only usable after injection in onCreate.
 */
package cn.raltetor.civilfamily.module.activities.mealunit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.ShowSingleImageDialog;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.TimeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

public class MealUnitActivity extends MVPBaseActivity<MealUnitContract.View, MealUnitPresenter> implements MealUnitContract.View {

    /**
     * These three fields are filled by ButterKnife.inject in onCreate and are null again after
     * reset.
     */
    TextView mTitleTv;
    LinearLayout mLl;
    LinearLayout mNoDataLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealunit);
        // Injection has to follow setContentView, because the views are found in the content view
        // that was just set.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // A missing extra gives 0 and so the catering-unit title. Any value other than 0 or 1
        // keeps whatever title the layout has.
        int type = intent.getIntExtra("intentType", 0);
        switch (type) {
            case 0:
                mTitleTv.setText(getString(R.string.catering_unit));
                break;
            case 1:
                mTitleTv.setText(getString(R.string.supplier_name));
                break;
        }
        // supplierId is sent with the request as read, even when the extra is absent.
        String supplierId = intent.getStringExtra("supplierId");
        mPresenter.gTraceSupplier(bindObs(getRequestService().gTraceSupplier(supplierId)));
    }

    /**
     * Called from the toolbar left-icon listener that the view injector installs.
     */
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void gTraceSupplierSuccess(TraceSupplierBean traceSupplierBean) {
        // Non-OK codes go to StatusCodeUtil. An OK code with a null data list leaves the screen as
        // it was.
        if (traceSupplierBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (traceSupplierBean.getData() != null) {
                // Clearing first keeps a second successful response from appending duplicate rows.
                mLl.removeAllViews();
                // For example, a response with 0 suppliers hides mLl and shows mNoDataLl, and the
                // loop below then adds nothing.
                if (traceSupplierBean.getData().size() > 0) {
                    mLl.setVisibility(View.VISIBLE);
                    mNoDataLl.setVisibility(View.GONE);
                } else {
                    mLl.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < traceSupplierBean.getData().size(); i++) {
                    TraceSupplierBean.DataBean dataBean = traceSupplierBean.getData().get(i);

                    // A null parent means the row is not attached here. It is added to mLl only
                    // after its licences are filled in.
                    @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.item_meal_unit, null);
                    // This ll is the row's own licence container, found inside the inflated row,
                    // not the activity's mLl.
                    LinearLayout ll = view.findViewById(R.id.ll);
                    TextView titleTv = view.findViewById(R.id.title_tv);
                    TextView addressTv = view.findViewById(R.id.address_tv);

                    titleTv.setText(dataBean.getSupplierName());
                    addressTv.setText(getString(R.string.company_address) + dataBean.getAddress());

                    // A null licence list leaves the supplier row with no licence rows.
                    if (dataBean.getLicenseList() != null) {

                        for (int j = 0; j < dataBean.getLicenseList().size(); j++) {
                            // The click listener below captures this licenseListBean, so each
                            // licence row opens its own picture.
                            TraceSupplierBean.DataBean.LicenseListBean licenseListBean = dataBean.getLicenseList().get(j);

                            @SuppressLint("InflateParams") View licView = View.inflate(this, R.layout.item_license, null);
                            TextView licNameTv = licView.findViewById(R.id.licname_tv);

                            LinearLayout licNoLl = licView.findViewById(R.id.licno_ll);
                            TextView licNoTitleTv = licView.findViewById(R.id.licno_title_tv);
                            TextView licNoTv = licView.findViewById(R.id.licno_tv);

                            LinearLayout licEndDateLl = licView.findViewById(R.id.licenddate_ll);
                            TextView licEndDateTitleTv = licView.findViewById(R.id.licenddate_title_tv);
                            TextView licEndDateTv = licView.findViewById(R.id.licenddate_tv);

                            LinearLayout operationLl = licView.findViewById(R.id.operation_ll);
                            TextView operationTitleTv = licView.findViewById(R.id.operation_title_tv);
                            TextView operationTv = licView.findViewById(R.id.operation_tv);
                            TextView licImgTv = licView.findViewById(R.id.lic_img_tv);
                            // A tap on the picture area does nothing when the licence has no
                            // picture. Otherwise it opens the picture in a dialog.
                            licView.findViewById(R.id.show_img_ll).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (TextUtils.isEmpty(licenseListBean.getLicPic())) {
                                        return;
                                    }
                                    ShowSingleImageDialog singleImageDialog = new ShowSingleImageDialog(MealUnitActivity.this, licenseListBean.getLicPic());
                                    singleImageDialog.show();
                                }
                            });
                            // Each of the four sections is hidden when its value is null or empty,
                            // because TextUtils.isEmpty is true for both.
                            licImgTv.setVisibility(TextUtils.isEmpty(licenseListBean.getLicPic()) ? View.GONE : View.VISIBLE);
                            licNoLl.setVisibility(TextUtils.isEmpty(licenseListBean.getLicNo()) ? View.GONE : View.VISIBLE);
                            licEndDateLl.setVisibility(TextUtils.isEmpty(licenseListBean.getLicEndDate()) ? View.GONE : View.VISIBLE);
                            operationLl.setVisibility(TextUtils.isEmpty(licenseListBean.getOperation()) ? View.GONE : View.VISIBLE);

                            licNameTv.setText(licenseListBean.getLicName());
                            licNoTv.setText(licenseListBean.getLicNo());
                            // The end date is converted with the pattern from the yyyymmdd string
                            // resource, even when its section is hidden.
                            licEndDateTv.setText(TimeUtil.convertTime(licenseListBean.getLicEndDate(), getString(R.string.yyyymmdd)));
                            operationTv.setText(licenseListBean.getOperation());
                            // Types 1 to 3 get permit labels and type 4 gets credit-code labels.
                            // Any other type keeps the titles from the item_license layout.
                            switch (licenseListBean.getLicType()) {
                                case 1:
                                case 2:
                                case 3:
                                    licNoTitleTv.setText(getString(R.string.permit_number));
                                    licEndDateTitleTv.setText(getString(R.string.valid_until));
                                    operationTitleTv.setText(getString(R.string.Issuing_authority));
                                    break;

                                case 4:
                                    licNoTitleTv.setText(getString(R.string.credit_code));
                                    licEndDateTitleTv.setText(getString(R.string.operating_period));
                                    operationTitleTv.setText(getString(R.string.registration_authority));
                                    break;
                            }
                            // Licence rows are appended in list order under their supplier.
                            ll.addView(licView);
                        }
                    }
                    mLl.addView(view);

                }
            }
        } else {
            // No refresh layout exists on this screen, so null is passed.
            StatusCodeUtil.alertStatusCode(null, this, "none", traceSupplierBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // The failure type is not used here. Every failure only shows the message, and the rows
        // already shown stay.
        ToastCommon.toast(this, failureMsg);
    }
}
