/*
 * Shows the user's coin balance, the most recent reward and a bottom image with a tip text. On
 * load it asks the presenter for the image data. The two public setters then fill the views from
 * the models passed in. The last-reward row is hidden whenever there is no reward time or no data.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.RewardModel;
import com.selrevio.poststorebase.presents.PUleMoneyImpl;

/**
 * 邮金币
 */
public class UleMoneyActivity extends BaseSwipeBackActivity<PUleMoneyImpl> {
    @BindView(R.id.iv_launcher)
    UleImageView ivLauncher;
    @BindView(R.id.tv_my_rewards)
    TextView tvMyReward;
    @BindView(R.id.tv_last_date)
    TextView tvLastDate;
    @BindView(R.id.tv_last_reward)
    TextView tvLastReward;
    @BindView(R.id.ll_last_reward)
    LinearLayout llLastReward;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_bottom)
    UleImageView ivBottom;

    @Override
    public View getContentLayoutById(LinearLayout content) {
        // With a non-null root and no attach flag, inflate attaches the layout to content.
        return LayoutInflater.from(UleMoneyActivity.this).inflate(R.layout.activity_ule_money, content);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getImageUrl();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("邮金币").setNavigationWithClick(v -> UleMoneyActivity.this.onBackPressed());
    }

    @Override
    public PUleMoneyImpl newPresent() {
        return new PUleMoneyImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Only the first index entry is used. Its attribute3 text replaces the tip only when
     * non-empty, and its image URL is always loaded with pop_bottom_pic passed along.
     */
    public void setBottomImage(IndexFeatureModel featureModel) {
        if (ValueUtils.isNotEmpty(featureModel)) {
            if (ValueUtils.isListNotEmpty(featureModel.getIndexInfo())) {
                //if插入文案
                String ifInsert = featureModel.getIndexInfo().get(0).getAttribute3();
                if (ValueUtils.isStrNotEmpty(ifInsert)) {
                    tvTips.setText(ifInsert);
                }
                //插入if图片
                String url = featureModel.getIndexInfo().get(0).getImageUrl();
                ivBottom.load(url, R.drawable.pop_bottom_pic);
            }

        }


    }

    @SuppressLint("SetTextI18n")
    public void setUleMoneyCount(RewardModel rewardModel) {
        // Missing data hides the last-reward row and shows a formatted zero balance; the model
        // itself is not null-checked.
        if (ValueUtils.isNotEmpty(rewardModel.getData())) {
            String cusNum = rewardModel.getData().getPointTotal();
            String rewardPoint = rewardModel.getData().getGoldNum();
            String rewardTime = rewardModel.getData().getRewardTime();
            // An empty total becomes "0"; the literal-first equals leaves a null total unchanged
            // instead of throwing.
            cusNum = "".equals(cusNum) ? "0" : cusNum;
            tvMyReward.setText(ValueUtils.format2Percentile(cusNum) + "");
            if (ValueUtils.isStrEmpty(rewardTime)) {        //如过没有奖励时间，隐藏最后发放布局
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                llLastReward.setVisibility(View.INVISIBLE);
            } else {
                llLastReward.setVisibility(View.VISIBLE);
                // Keeps the first 11 characters of the reward time; a string shorter than 11
                // throws StringIndexOutOfBoundsException.
                tvLastDate.setText(rewardTime.substring(0, 11) + "");
                tvLastReward.setText(ValueUtils.format2Percentile(rewardPoint) + "");
            }
        } else {
            llLastReward.setVisibility(View.INVISIBLE);
            tvMyReward.setText(ValueUtils.format2Percentile("0") + "");
        }
    }
}
