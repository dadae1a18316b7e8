/*
 * Shows a bottom-styled dialog that presents a token's content from a KouLingModel: an optional
 * sharer row, a goods name, a price and an action button. onCreate sets the layout, binds the
 * views through ButterKnife, and then runs initView. initView fills each section from the model
 * and ends by sizing the window in changeWindow, where a fixed 434dp is added to a system bar
 * height measured by getVirtualBarHeight. A tap on the close icon dismisses the dialog. A tap on
 * the detail area is passed to the caller's KouLingDialogListener with the model's scene code and
 * Android action, and the dialog stays open.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.KouLingModel;
import com.selrevio.poststorebase.utils.UtilTools;

import java.lang.reflect.Method;

public class KouLingDialog extends Dialog {
    private Context mContext;
    private KouLingModel mModel;
    /**
     * Receives detail-area taps; when it is null those taps do nothing.
     */
    private KouLingDialogListener mKouLingDialogListener;
    @BindView(R.id.iv_goods)
    UleImageView ivGoods;
    @BindView(R.id.iv_icon)
    UleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_share_info)
    LinearLayout llShareInfo;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_go_detail)
    TextView tvGoDetail;
    @BindView(R.id.iv_close)
    UleImageView ivClose;
    @BindView(R.id.iv_background)
    UleImageView ivBackground;
    @BindView(R.id.rl_go_detail)
    RelativeLayout rlGoDetail;

    public KouLingDialog(Context context, KouLingModel model, KouLingDialogListener kouLingDialogListener) {
        // The style sets the dialog theme; window size and animation are applied later in
        // changeWindow.
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        mModel = model;
        mKouLingDialogListener = kouLingDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_token);
        // Binding must follow setContentView, since views are looked up under the window's decor
        // view, and initView relies on every bound field being set.
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        //分享人信息
        if (ValueUtils.isNotEmpty(mModel.getShareInfo()) && !mModel.getShareInfo().isAllParamsEmpty()) {
            // The sharer row shows only when share info exists and isAllParamsEmpty reports some
            // field set; an empty icon URL skips the load so the layout's default image stays.
            llShareInfo.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mModel.getShareInfo().getIcon())){
                ivIcon.loadCircle(mModel.getShareInfo().getIcon(), R.drawable.sidebar_user);
            }
            tvName.setText(mModel.getShareInfo().getName());
            tvDesc.setText(mModel.getShareInfo().getDesc());
        } else {
            llShareInfo.setVisibility(View.GONE);
        }

        // The model text is the starting goods name; only type "1" changes it, using the list
        // info.
        String goodsName = mModel.getText();

        //商品名
        if ("1".equals(mModel.getType())) {
            // An empty text falls back to the list name; otherwise the <P_LISTNAME> marker is
            // replaced, e.g. "Buy <P_LISTNAME> now" with list name "Tea" gives "Buy Tea now", and
            // with an empty list name the marker stays.
            if (TextUtils.isEmpty(goodsName)) {
                if (ValueUtils.isNotEmpty(mModel.getListInfo())) {
                    goodsName = mModel.getListInfo().getListName();
                }
            } else {
                if (ValueUtils.isNotEmpty(mModel.getListInfo()) && !TextUtils.isEmpty(mModel.getListInfo().getListName()) && goodsName.contains("<P_LISTNAME>")) {
                    goodsName = goodsName.replace("<P_LISTNAME>", mModel.getListInfo().getListName());
                }
            }

            //商品价格
            if (ValueUtils.isNotEmpty(mModel.getListInfo()) && !TextUtils.isEmpty(mModel.getListInfo().getPrice())) {
                // Shown only for type "1" with a non-empty price, prefixed by the yen sign and a
                // space, so "12.50" reads "¥ 12.50".
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("\u00A5 " + mModel.getListInfo().getPrice());
            } else {
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            tvPrice.setVisibility(View.GONE);
        }
        tvGoodsName.setText(goodsName);
        // Hidden when no name remains, e.g. type "1" with empty text and no list info.
        tvGoodsName.setVisibility(TextUtils.isEmpty(goodsName) ? View.GONE : View.VISIBLE);

        //按钮信息
        if (ValueUtils.isNotEmpty(mModel.getButtonInfo()) && !mModel.getButtonInfo().isAllParamsEmpty()) {
            // The button appears when button info has any field set; without button text the
            // default label is set only if there is also no image URL, otherwise the label keeps
            // the layout's text.
            tvGoDetail.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mModel.getButtonInfo().getButtonImgUrl())){
                ivBackground.load(mModel.getButtonInfo().getButtonImgUrl());
            }
            if(!TextUtils.isEmpty(mModel.getButtonInfo().getButtonText())){
                tvGoDetail.setText(mModel.getButtonInfo().getButtonText());
            }else{
                if(TextUtils.isEmpty(mModel.getButtonInfo().getButtonImgUrl())){
                    tvGoDetail.setText("查看详情");
                }
            }
        } else {
            tvGoDetail.setVisibility(View.GONE);
        }

        // Runs last, after the content is filled, to size and animate the window.
        changeWindow();
    }

    private void changeWindow() {
        Window window = getWindow();
        // Example: at density 2.0 this is 868 px; with a 96 px bar the window is 964 px tall and
        // full screen width, with a y offset of 964.
        int viewHeight = ViewUtils.dp2px(mContext, 434.0F);
        int statusBarHeight = getVirtualBarHeight(mContext);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        if (ValueUtils.isNotEmpty(window)) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = viewHeight + statusBarHeight;
            lp.x = 0;
            lp.y = viewHeight + statusBarHeight;
            // lp is the window's own attribute object, so the writes above change it in place;
            // this call also notifies the dialog of the change.
            onWindowAttributesChanged(lp);
            window.setWindowAnimations(R.style.main_menu_animstyle);
        }
    }

    /**
     * Returns the display's real height minus the height getHeight reports, i.e. pixels taken by
     * system bars outside the usable area; 0 when the window manager is missing or the call fails.
     */
    private int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (ValueUtils.isNotEmpty(windowManager)) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings ("rawtypes")
                Class c = Class.forName("android.view.Display");
                @SuppressWarnings ("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vh;

    }

    public interface KouLingDialogListener {
        void onClick(Context context, String sceneCode, String action);
    }

    @OnClick({R.id.rl_go_detail, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // isFastClick drops rapid repeat taps, on top of the debouncing listener attached
                // in the binding.
                if(UtilTools.isFastClick()){
                    return;
                }
                dismiss();
                break;
            case R.id.rl_go_detail:
                if(UtilTools.isFastClick()){
                    return;
                }

                //点击
                if (ValueUtils.isNotEmpty(mKouLingDialogListener) && ValueUtils.isNotEmpty(mModel.getButtonInfo())) {
                    // Skipped when the listener or button info is missing; the dialog is not
                    // dismissed here.
                    mKouLingDialogListener.onClick(mContext, mModel.getSceneCode(), mModel.getButtonInfo().getAndroidAction());
                }
                break;
        }
    }
}
