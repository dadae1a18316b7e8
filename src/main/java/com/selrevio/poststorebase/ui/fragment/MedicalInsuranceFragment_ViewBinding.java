/*
 * Binds the three views that MedicalInsuranceFragment uses to the fragment's fields when created,
 * and clears those fields again on unbind.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class MedicalInsuranceFragment_ViewBinding implements Unbinder {
    private MedicalInsuranceFragment target;

    @UiThread
    public MedicalInsuranceFragment_ViewBinding(MedicalInsuranceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds each view by id in the inflated source and casts it to the
        // given class. The quoted field name is used in the error it throws when a view is missing
        // or has the wrong type.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", UleImageView.class);
        target.rvMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.rv_medical_insurance, "field 'rvMedicalInsurance'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_index, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MedicalInsuranceFragment target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again. Nulling the fields drops the fragment's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTop = null;
        target.rvMedicalInsurance = null;
        target.smartRefreshLayout = null;
    }
}
