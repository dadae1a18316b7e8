/*
 * A bottom-sheet picker that walks the user down an organization hierarchy one level at a time,
 * from PROVINCE (0) to SUBSTATION (3). For each level, it keeps the list shown, the chosen name,
 * the chosen id and the chosen row in sparse arrays keyed by level. The caller seeds the first
 * level through setList and the other setters before show(), because onCreate reads them in
 * initView. The next-level button reports the chosen id and level + 1 through onNextLevel, and
 * refreshList is the entry for showing that level's rows. The back button drops the current
 * level's choice and restores the stored list and checked row of the level above, and confirm
 * hands the id and name arrays to onConfirm.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.adapter.OrgListAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构选择框
 */

public class OrgSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_org_title)
    TextView tvOrgTitle;
    @BindView(R.id.tv_org_title_tips)
    TextView tvOrgTitleTips;
    @BindView(R.id.iv_close)
    UleImageView ivClose;
    @BindView(R.id.tv_last_selected)
    TextView tvLastSelected;
    @BindView(R.id.tv_go_supper)
    TextView tvGoSupper;
    @BindView(R.id.lv_organization)
    ListView lvOrganization;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_go_sub)
    TextView tvGoSub;
    @BindView(R.id.tv_commit_all)
    TextView tvCommitAll;


    /**
     * Created once, in initView or on the first refreshList. Later level switches only refill
     * mCurrentList and notify it, so mCurrentList must stay the same instance.
     */
    private OrgListAdapter mCurrentAdapter;
    private Context mContext;
    /**
     * Always holds a copy of the rows for mLevel; the adapter reads from this list directly.
     */
    private List<RegisterLocationModel.RegisterLocationInfo> mCurrentList = new ArrayList<>();
    /**
     * Stays -1 until setList or refreshList runs. It is also the key into every per-level array
     * below, and the back button decrements it.
     */
    private int mLevel = -1;
    /**
     * Offsets the next-level check in onViewClicked. When the dialog opens below PROVINCE, the
     * name array has no entries for the skipped levels.
     */
    private int mFirstLevel = -1;    //首次展示的级别(只有省级是0)
    /**
     * 全部机构
     */
    private SparseArray<List<RegisterLocationModel.RegisterLocationInfo>> mAllLocation = new SparseArray<>(4);
    /**
     * 当前层级已经选择的机构名
     */
    private SparseArray<String> mAllSelectedLocation = new SparseArray<>(4);
    /**
     * 当前层级已经选择的机构ID
     */
    private SparseArray<String> mAllSelectedId = new SparseArray<>(4);
    /**
     * 选择的位置
     */
    private SparseIntArray mAllSelectedPosition = new SparseIntArray(4);
    /**
     * 上级机构名
     */
    private String mSuperOrgName;
    /**
     * 选择机构弹框提示文字
     */
    private String mSelectOrgDialogTips;
    /**
     * 上次选择的机构类型
     */
    private String mLastSelectedOrgType;
    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * Captures the user info at construction. initView later calls getIdentified on it to decide
     * whether the tips text is shown.
     */
    public OrgSelectDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
        userInfo = AppManager.getAppManager().getUserInfo();
    }

    /**
     * Optional: every call site checks it for null before notifying.
     */
    private OnOrgClickListener mOnOrgClickListener;

    public void setOnOrgClickListener(OnOrgClickListener onOrgClickListener) {
        mOnOrgClickListener = onOrgClickListener;
    }


    /**
     * The content view and bindings must exist before initView, which touches bound views and
     * sizes the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_org_select);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Seeds the first level and records it as both the current and the first level. It must run
     * before show(), since initView builds the adapter only if mCurrentList is non-empty at
     * onCreate.
     */
    public OrgSelectDialog setList(List<RegisterLocationModel.RegisterLocationInfo> list, @OrgLevel int level){
        mCurrentList.clear();
        mCurrentList.addAll(list);
        mLevel = level;
        mFirstLevel = level;
        // Stores the list itself, not the copy, so the back button can restore this level later.
        mAllLocation.put(level,list);
        return this;
    }

    public OrgSelectDialog setSuperOrgName(String superOrgName){
        mSuperOrgName = superOrgName;
        return this;
    }

    public OrgSelectDialog setSelectOrgDialogTips(String selectOrgDialogTips){
        mSelectOrgDialogTips = selectOrgDialogTips;
        return this;
    }

    public OrgSelectDialog setSelectedOrgType(String orgType){
        mLastSelectedOrgType = orgType;
        return this;
    }

    /**
     * Pre-fills the PROVINCE id, so it reaches onConfirm even when the province level is never
     * listed.
     */
    public OrgSelectDialog setInitProvinceId(String provinceId){
        mAllSelectedId.put(PROVINCE,provinceId);
        return this;
    }

    /**
     * 动态更新当前级别的列表
     *
     * @param list
     * @param level
     */
    public OrgSelectDialog refreshList(List<RegisterLocationModel.RegisterLocationInfo> list,@OrgLevel int level) {
        // Storing each level's list is what lets the back button refill mCurrentList from
        // mAllLocation.
        mAllLocation.put(level,list);
        mLevel = level;
        // The back button appears only once some level has a chosen name and the shown level is
        // deeper than PROVINCE.
        if (mAllSelectedLocation.size() > 0 && mLevel > PROVINCE){
            //已经选择了一级机构，显示返回上级机构
            tvGoSupper.setVisibility(View.VISIBLE);
        }
        mCurrentList.clear();
        mCurrentList.addAll(list);
        // Covers a dialog opened with an empty list, where initView created no adapter.
        if (ValueUtils.isEmpty(mCurrentAdapter)) {
            //原来没有数据，第一次添加数据需要初始化适配器
            mCurrentAdapter = new OrgListAdapter(mContext,mCurrentList);
            lvOrganization.setAdapter(mCurrentAdapter);
            // Clears the checked row so the previous level's highlighted position is not carried
            // over onto unrelated rows.
            lvOrganization.clearChoices();
            lvOrganization.setOnItemClickListener(this);
        }else {
            lvOrganization.clearChoices();
            mCurrentAdapter.notifyDataSetChanged();
        }

        // The grey single button only prompts the user to pick. onItemClick swaps it for the red
        // confirm button once a row is tapped at this level.
        if (level == SUBSTATION){
            //选择到网点级别的机构时，展示为一个按钮
            showOnlyCommitButton(false);
        }
        return this;
    }

    /**
     * Sets up from the fields filled by the builder-style setters. Any that were not called leave
     * the layout's own defaults in place.
     */
    private void initView() {
        if (ValueUtils.isListNotEmpty(mCurrentList)){
            mCurrentAdapter = new OrgListAdapter(mContext,mCurrentList);
            lvOrganization.setAdapter(mCurrentAdapter);
            lvOrganization.setOnItemClickListener(this);
        }
        //设置上级机构名称
        if (ValueUtils.isStrNotEmpty(mSuperOrgName)){
            tvLastSelected.setText(mSuperOrgName);
        }
        //设置提示文字
        if (ValueUtils.isStrNotEmpty(mSelectOrgDialogTips) && "1".equals(userInfo.getIdentified())){
            tvOrgTitleTips.setText(mSelectOrgDialogTips);
        }
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_close, R.id.tv_go_supper, R.id.tv_commit, R.id.tv_go_sub, R.id.tv_commit_all})
    public void onViewClicked(View view) {
        // Each branch first drops repeat taps through UtilTools.isFastClick.
        int id = view.getId();
        if (id == R.id.iv_close) {
            if (UtilTools.isFastClick()) {
                return;
            }
            dismiss();
        } else if (id == R.id.tv_go_supper) { //选择上级机构
            if (UtilTools.isFastClick()) {
                return;
            }
            //删除当前层级的数据。
            mAllSelectedLocation.delete(mLevel);
            mAllSelectedPosition.delete(mLevel);
            mAllSelectedId.delete(mLevel);
            mLevel--;
            mCurrentList.clear();
            //获取上级机构
            mCurrentList.addAll(mAllLocation.get(mLevel));
            lvOrganization.clearChoices();
            mCurrentAdapter.notifyDataSetChanged();
            //设置选择项
            lvOrganization.setItemChecked(mAllSelectedPosition.get(mLevel),true);
            lvOrganization.smoothScrollToPosition(mAllSelectedPosition.get(mLevel));

            // When only one name remains, the back button hides and the header reverts to an
            // enterprise caption chosen by the last org type, the super-org name, or a fixed
            // fallback. Otherwise, the header names the choice one level above the shown one.
            if (mAllSelectedLocation.size() == 1) {
                //保存了一级机构，当前选择上级机构返回到一级机构，设置按钮
                tvGoSupper.setVisibility(View.GONE);
                if ("1000".equals(mLastSelectedOrgType)) {
                    tvLastSelected.setText("所在企业：示例营销有限公司");
                } else if (ValueUtils.isStrNotEmpty(mSuperOrgName)){
                    tvLastSelected.setText(mSuperOrgName);
                }else{
                    tvLastSelected.setText("所在企业：中国邮政集团公司");
                }
            }else {
                tvLastSelected.setText("上级机构：" + mAllSelectedLocation.get(mLevel - 1));
            }
            // Going back always offers confirm and next level again, even if the restored level is
            // the one SUBSTATION left.
            showTwoButton();
        } else if (id == R.id.tv_commit_all || id == R.id.tv_commit) { //选择完成
            if (UtilTools.isFastClick()) {
                return;
            }
            if (ValueUtils.isNotEmpty(mOnOrgClickListener)){
                // Passes the dialog's own arrays, so the receiver holds the same objects the
                // dialog keeps changing on later taps.
                mOnOrgClickListener.onConfirm(mAllSelectedId,mAllSelectedLocation);
            }
        } else if (id == R.id.tv_go_sub) { //按钮：下级机构
            if (UtilTools.isFastClick()) {
                return;
            }
            // Requires a choice at the current level. From PROVINCE, level 2 needs three names
            // (keys 0 to 2). From CITY, level 1 needs one name, because key 0 is never filled.
            if (mFirstLevel == PROVINCE){
                if (mAllSelectedLocation.size() <= mLevel){
                    ToastUtil.showShort("请选择当前级别机构");
                    return;
                }
            }else {
                if (mAllSelectedLocation.size() + 1 <= mLevel){
                    ToastUtil.showShort("请选择当前级别机构");
                    return;
                }
            }

            // Shows the current choice as the parent ahead of the next list. mLevel is not
            // advanced here; refreshList sets it.
            tvLastSelected.setText("上级机构：" + mAllSelectedLocation.get(mLevel));
            if (ValueUtils.isNotEmpty(mOnOrgClickListener)){
                mOnOrgClickListener.onNextLevel(mAllSelectedId.get(mLevel), mLevel + 1);
            }
        }
    }


    /**
     * Pins the window to the bottom at full display width, with a height of 335dp plus the
     * navigation bar height. The cast means mContext must be an Activity.
     */
    private void changeWindow() {
        Window window = this.getWindow();
        if (ValueUtils.isEmpty(window)) return;
        window.setGravity(Gravity.BOTTOM); //显示在底部
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lps = window.getAttributes();
        Point point = new Point();
        display.getSize(point);
        lps.width = point.x;
        lps.height = ViewUtils.dp2px(mContext, 335) + ImmersionBar.getNavigationBarHeight((Activity) mContext);
        window.setAttributes(lps);
        window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (UtilTools.isFastClick()) {
            return;
        }
        RegisterLocationModel.RegisterLocationInfo info = mCurrentList.get(i);
        //如果新点击的和之前选择的不同，需要显示两个按钮
        if (!info.getId().equals(mAllSelectedId.get(mLevel))){
            showTwoButton();
        }

        // The name is stored first; at the network level only the single confirm button is shown.
        mAllSelectedLocation.put(mLevel,info.getName());
        //如果选中了四级机构，支持选择哪一层级机构都可以直接确定选择完成
        if (mLevel == SUBSTATION){
            showOnlyCommitButton(true);
        }
        mAllSelectedPosition.put(mLevel,i);
        mAllSelectedId.put(mLevel,info.getId());
    }

    /**
     * isModify true gives the red "confirm change" button; false gives the grey prompt used on
     * entering SUBSTATION. Both hide the two-button pair.
     */
    public void showOnlyCommitButton(boolean isModify){
        tvCommitAll.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.GONE);
        tvGoSub.setVisibility(View.GONE);
        if (isModify){
            tvCommitAll.setBackgroundResource(R.drawable.shape_red_gradual_change);
            tvCommitAll.setText("确认修改");
        }else {
            tvCommitAll.setBackgroundResource(R.drawable.bg_gray_radius_20);
            tvCommitAll.setText("选中一机构并确认修改");
        }
    }

    /**
     * Opposite of showOnlyCommitButton, for levels that can still descend.
     */
    private void showTwoButton(){
        tvCommitAll.setVisibility(View.GONE);
        tvCommit.setVisibility(View.VISIBLE);
        tvGoSub.setVisibility(View.VISIBLE);
    }

    /**
     * 机构层级
     * 省 ： 0
     * 市 : 1
     * 区 ： 2
     * 网点 ： 3
     */
    public static final int PROVINCE = 0;
    /**
     * These values are also the array keys and are used in mLevel - 1 and mLevel + 1 arithmetic,
     * so they must stay consecutive from 0.
     */
    public static final int CITY = 1;
    public static final int COUNTY = 2;
    public static final int SUBSTATION = 3;

    /**
     * Source-only annotation that lets lint restrict level parameters to the four constants.
     */
    @IntDef({PROVINCE,CITY,COUNTY,SUBSTATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrgLevel{}

    /**
     * onConfirm receives id and name arrays keyed by level. onNextLevel receives the parent id and
     * the level to load.
     */
    public interface OnOrgClickListener {
        void onConfirm(SparseArray<String> selecetdId, SparseArray<String> selectedName);
        void onNextLevel(String superId,@OrgLevel int level);
    }
}
