/*
 * A bottom dialog offers several ways to add goods: browse the category page, sync a collection,
 * open goods management, or enter goods directly. The counts and type given to the constructor
 * control the collection row, the red-dot marker and whether the right menu is greyed out.
 * onCreate binds the views, applies those states and sizes the window. Every tap is handled in
 * onViewClicked, which either routes to a page, calls the CallBack, or does nothing, and then
 * dismisses, unless a fast-click check or a disabled state returns early.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

public class ChooseGoodsDialog extends AlertDialog {

    @BindView(R.id.ll_goods_resource)
    LinearLayout llGoodsResource;
    @BindView(R.id.ll_synchronize_collector)
    LinearLayout llSynchronizeCollector;
    @BindView(R.id.tv_menu_left)
    TextView tvMenuLeft;
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R.id.view_red_point)
    View viewRedPoint;

    private Context mContext;
    private CallBack mCallBack;
    /**
     * A value above zero shows the red dot. Zero or a negative value hides it.
     */
    private int unUsedCount;
    private String type;
    /**
     * A value above zero shows the synchronize-collector row.
     */
    private int mUleCollectionCount;

    public ChooseGoodsDialog(Context context, int unUsedCount, String type, int uleCollectionCount) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        this.unUsedCount = unUsedCount;
        this.mUleCollectionCount=uleCollectionCount;
        this.type = type;
    }

    /**
     * Needs the views to be bound already, since it touches tvMenuRight. Types "1" and "2" grey
     * out the right menu, an empty string gives it a white background, and any other value leaves
     * it unchanged. A null type throws NullPointerException, because switching on a String
     * dereferences it.
     */
    public void setType(String type) {
        switch (type) {
            case "1":
            case "2":
                tvMenuRight.setBackgroundResource(R.drawable.shape_add_goods_gray);

                break;
            case "":
                tvMenuRight.setBackgroundResource(R.color.ffffffff);

                break;
            default:

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_goods);
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);

    }

    private void initView() {
        if(mUleCollectionCount>0){
            llSynchronizeCollector.setVisibility(View.VISIBLE);

        }else {
            llSynchronizeCollector.setVisibility(View.GONE);
        }
        setRedPoint();
        setType(type);
        changeWindow();
    }

    private void setRedPoint() {
        if (unUsedCount > 0) {
            viewRedPoint.setVisibility(View.VISIBLE);
        } else {
            viewRedPoint.setVisibility(View.GONE);
        }
    }

    private void changeWindow() {
        Window window = getWindow();
        // Without a window there is nothing to size, so the default layout is kept.
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);

        Display display = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = window.getAttributes();
        Point point = new Point(); // 创建Point对象
        display.getSize(point); // 获取屏幕的尺寸大小存储在Point对象中
        params.width = (int) point.x; //宽度设置活动窗口的整个屏幕的宽度
        // The height is 265 dp (125 + 80 + 60) plus the navigation bar. At density 3.0 that is 795
        // px plus the bar. The cast requires the dialog to be built with an Activity context;
        // otherwise a ClassCastException is thrown.
        params.height = ViewUtils.dp2px(mContext, 125 + (80 * 1) + (60)) + ImmersionBar.getNavigationBarHeight((Activity) mContext);
        window.setAttributes(params);      //设置生效
        window.setWindowAnimations(R.style.main_menu_animstyle);   //设置dialog的动画
    }


    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    @OnClick({R.id.tv_menu_left, R.id.ll_goods_resource, R.id.tv_menu_right, R.id.ll_entering_goods, R.id.ll_synchronize_collector})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_menu_left) {
            if (UtilTools.isFastClick()) return;

        } else if (i == R.id.ll_goods_resource) {
            if (UtilTools.isFastClick()) return;
            // Opens the category page in the business web view through the router. The flag, title
            // setting, URL and title are passed as parameters inside the route string.
            String data = "ui.MyBusinessWebView##flag::1**needTitle::true**load_url::" + Config.getCategoryUrl() + "**title::分类";
            ParseParamsModel route = new ParseParamsModel(mContext).splitByThreeChar(data);
            Router.newIntent(mContext)
                    .to(route.getToClass()).data(route.getData())
                    .launch();
        } else if (i == R.id.ll_synchronize_collector) {
            if (UtilTools.isFastClick()) return;
            // mCallBack is not checked for null, so setCallBack must be called before this row can
            // be tapped.
            mCallBack.goUleCollection();
        } else if (i == R.id.tv_menu_right) {
            if (UtilTools.isFastClick()) return;
            // For types "1" and "2" the right menu is inert: the tap returns without calling back
            // and without dismissing.
            if ("1".equals(type) || "2".equals(type)) return;
            mCallBack.goManager();
        } else if (i == R.id.ll_entering_goods) {
            if (UtilTools.isFastClick()) return;
            // Qualified users go to the seller goods-add screen. If no installed activity can
            // handle that intent, the seller URI is opened as a view intent instead.
            if ("1".equals(AppManager.getAppManager().getUserInfo().getQualificationFlag())) {
                Intent intent = UtilTools.getSellerGoodsAddIntent();
                if (ValueUtils.isNotEmpty(mContext.getPackageManager().resolveActivity(intent, 0))) {
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Config.getSellerUriStr()));
                    mContext.startActivity(intent);
                }

            } else {
                String procotol = "ui.MyBusinessWebView##needTitle::true**load_url::" + Config.getMerchantRegUrl() + "**title::自有商品注册";
                // A failure while parsing or launching the registration route is only printed, and
                // the dialog still dismisses.
                try {
                    ParseParamsModel route = new ParseParamsModel(mContext).splitByThreeChar(procotol);
                    Router.newIntent(mContext)
                            .to(route.getToClass())
                            .data(route.getData())
                            .launch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.dismiss();
    }

    public interface CallBack {
        void goUleCollection();

        void goManager();
    }
}
