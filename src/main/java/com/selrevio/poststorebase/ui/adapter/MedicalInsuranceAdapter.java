/*
 * Shows insurance products by copying the model's title, content, price, period unit and income
 * strings directly into text views and loading the product image. Nothing is formatted here, so
 * values appear exactly as the model holds them.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.MedicalInsuranceModel;

import java.util.List;

/**
 * 保险产品列表Adapter
 *
 */

public class MedicalInsuranceAdapter extends BaseQuickAdapter<MedicalInsuranceModel.MedicalInsuranceInfo, BaseViewHolder> {

    public MedicalInsuranceAdapter(List<MedicalInsuranceModel.MedicalInsuranceInfo> infoList) {
        super(R.layout.item_medicalinsurance, infoList);
    }

    /**
     * The image loads with good_detail_header passed as the placeholder drawable.
     */
    @Override
    protected void convert(BaseViewHolder helper, MedicalInsuranceModel.MedicalInsuranceInfo item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getInsurance_content());
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getInsurance_price());
        ((TextView) helper.getView(R.id.tv_period)).setText(item.getInsurance_unit());
        ((TextView) helper.getView(R.id.tv_commission)).setText(item.getInsurance_income());
        ((UleImageView) helper.getView(R.id.iv_insurance)).load(item.getImgUrl(), R.drawable.good_detail_header, 5);
        // The watch, share and income views all go to the child-click listener, and the host tells
        // them apart by view ID.
        helper.addOnClickListener(R.id.tv_watch, R.id.tv_share, R.id.tv_commission);

    }

}
