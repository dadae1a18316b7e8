/*
 * Lists the donation regions passed in by DonateActivity and returns the one the user picks. It
 * has no presenter; the list comes only from the all_donate_address extra. Item clicks record the
 * choice, and the confirm button sends it back under donate_address with RESULT_OK.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.ui.adapter.OrgListAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.ArrayList;

/**
 * 捐赠-address
 *
 */
public class DonateAddressActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_address)
    ListView lvAddress;
    /**
     * Region list from the intent. onItemClick indexes into it by position, which lines up because
     * the adapter is built from this same list.
     */
    private ArrayList<RegisterLocationModel.RegisterLocationInfo> data;
    private RegisterLocationModel.RegisterLocationInfo selectedLocationInfo;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_donate_address, linearLayout, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The toolbar title and back navigation are set here, not in initData.
        mToolBar.setCenterTitle("选择捐赠地区")
                .setNavigationWithClick(v -> onBackPressed());
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            RegisterLocationModel serializableExtra = (RegisterLocationModel) intent.getSerializableExtra("all_donate_address");
            if (ValueUtils.isNotEmpty(serializableExtra)) {
                data = serializableExtra.getData();
                // With a missing or empty list, no adapter or click listener is set. Nothing can
                // then be selected, and confirm only shows the prompt.
                if (ValueUtils.isListNotEmpty(data)) {
                    OrgListAdapter orgListAdapter = new OrgListAdapter(this, data);
                    lvAddress.setAdapter(orgListAdapter);
                    lvAddress.setOnItemClickListener(this);
                }
            }
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        if (UtilTools.isFastClick())
            return;
        // Without a tapped row, the screen stays open and asks the user to choose. Once a row is
        // chosen, it is returned and the screen closes.
        if (ValueUtils.isNotEmpty(selectedLocationInfo)) {
            Intent intent = new Intent();
            intent.putExtra("donate_address", selectedLocationInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShort("请选择捐款的地区");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last tapped row counts; tapping another row replaces the choice.
        selectedLocationInfo = data.get(position);
    }

    @Override
    public String logCti() {
        return "选择地区";
    }

    @Override
    public String logCur() {
        return "DonateAreaPick";
    }
}
