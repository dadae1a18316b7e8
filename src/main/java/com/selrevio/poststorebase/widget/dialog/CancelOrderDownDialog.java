/*
 * A bottom dialog lists cancel reasons and lets the user pick one, then confirm or dismiss. Flow:
 * onCreate binds the recycler view, and initView builds the adapter, adds the footer with the two
 * buttons and installs the row-click handler. A row tap updates the adapter's selection and stores
 * the reason text in mCancelReason. Confirm hands that text to the registered listener, or shows a
 * toast if nothing was picked.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.lang.reflect.Method;
import java.util.List;

public class CancelOrderDownDialog extends AlertDialog implements View.OnClickListener{

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    private Context mContext;
    private List<String> reason;
    private CancelOrderAdapter cancelOrderAdapter;
    private View footerView;

    /**
     * Stays null until a row is tapped. After that it always holds the text of the most recently
     * chosen row.
     */
    private String mCancelReason;
    private CancelOrderConfirmListener mCancelOrderConfirmListener;

    public CancelOrderDownDialog(Context context,List<String> data) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        this.reason = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order_reason);
        // Must follow setContentView, because the binding looks up the recycler view in the
        // window's decor view.
        ButterKnife.bind(this);
        initView();
        setCanceledOnTouchOutside(true);
    }

    private void initView(){
        initFooter();
        // The adapter is created only once, from the list passed to the constructor. The footer,
        // divider and click handler are still added on every call.
        if(cancelOrderAdapter==null){
            cancelOrderAdapter = new CancelOrderAdapter(reason);
        }
        // The footer holds the dismiss and confirm buttons, so they scroll below the last reason.
        cancelOrderAdapter.addFooterView(footerView);
        LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext,1),
                ContextCompat.getColor(mContext, R.color.ffe6e6e6));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(cancelOrderAdapter);

        cancelOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.rl_selected_cancel_reason) {
                // Rapid repeat taps are ignored, leaving the previous selection in place.
                if (UtilTools.isFastClick()) return;
                // The position is used both to highlight the row and to index getData(). For
                // example, tapping the third row selects index 2 and stores the third string.
                cancelOrderAdapter.updateListView(position);
                mCancelReason = cancelOrderAdapter.getData().get(position);

            }
        });
    }

    private void changeWindow(int listSize){
        Window win = this.getWindow();
        int screenHeightPX =ViewUtils.dp2px(mContext, (listSize+1)*40+115+0.5f)+getVirtualBarHeight(mContext);

        int screenWidthPX = mContext.getResources().getDisplayMetrics().widthPixels;
        if (ValueUtils.isNotEmpty(win)) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = screenWidthPX;
            params.height = screenHeightPX;
            params.x = 0;
            params.y = screenHeightPX;
            this.onWindowAttributesChanged(params);
            win.setWindowAnimations(R.style.main_menu_animstyle);
        }
    }
    private int getVirtualBarHeight(Context context){
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vh;
    }
    private void initFooter() {
        // Inflated with no parent, so the footer root's XML layout parameters are not applied
        // until the adapter attaches it.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.view_cancel_order_footer, null);
        FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
        // Both footer buttons route to this dialog's onClick, which tells them apart by view ID.
        footerViewHolder.btnCancelOrderDismiss.setOnClickListener(this);
        footerViewHolder.btnCancelOrderSure.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_cancel_order_dismiss) {
            this.dismiss();
        } else if (i == R.id.btn_cancel_order_sure) {
            // Passes only a non-empty reason on. With no listener set, confirm does nothing.
            if(ValueUtils.isStrNotEmpty(mCancelReason)){
                if(mCancelOrderConfirmListener!=null){
                    mCancelOrderConfirmListener.cancelOrder(mCancelReason);
                }
            }else {
                // Shown when confirm is tapped before any reason has been chosen.
                ToastUtil.showShort("请选择理由");
            }

        }

    }
    public void setCancelOrderConfirmLisenter(CancelOrderConfirmListener cancelOrderConfirmLisenter){
        this.mCancelOrderConfirmListener = cancelOrderConfirmLisenter;

    }
    /**
     * Receives the chosen reason text when the user confirms.
     */
    public interface CancelOrderConfirmListener {
        void cancelOrder(String cancelReason);
    }
    /**
     * Holds the footer's two buttons, which ButterKnife fills in when the constructor binds
     * against the inflated footer.
     */
    static class FooterViewHolder {
        @BindView(R.id.btn_cancel_order_dismiss)
        Button btnCancelOrderDismiss;
        @BindView(R.id.btn_cancel_order_sure)
        Button btnCancelOrderSure;

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
