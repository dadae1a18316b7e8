/*
 * Shows a bottom-styled dialog summarising a multi-store order: a list of order details, the total
 * item count and the total amount, with buttons to close it or go on to payment. onCreate sets the
 * layout and binds views through KnifeKit. It then registers the dialog as its own dismiss
 * listener and fills the views. setOnDismissListener is overridden to store the caller's listener
 * in a field, so onDismiss can forward to it and then release the bindings.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.ui.adapter.MultiStoreOrderAdapter;

public class MultiStoreOrderDialog extends Dialog implements DialogInterface.OnDismissListener {

    @BindView (R.id.tv_sum)
    TextView tvSum;
    @BindView (R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView (R.id.lv_order)
    ListView lvOrder;
    @BindView (R.id.tv_goto_pay)
    TextView tvGotoPay;
    @BindView (R.id.tv_relay)
    TextView tvRelay;
    private final Context context;
    private final MultiStoreOrderInfo orderInfo;
    private MultiStoreOrderAdapter multiStoreOrderAdapter;

    public MultiStoreOrderDialog(Context context, MultiStoreOrderInfo orderInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.context = context;
        this.orderInfo = orderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_store_order);
        bind = KnifeKit.bind(this);
        // super is used because the override below only stores the caller's listener; the dialog
        // itself must stay registered so onDismiss runs the unbinding.
        super.setOnDismissListener(this);
        initView();
    }

    private void initView() {
        // The adapter takes the details list straight from orderInfo.
        multiStoreOrderAdapter = new MultiStoreOrderAdapter(context, orderInfo.getDetails());
        lvOrder.setAdapter(multiStoreOrderAdapter);

        //设置订单总信息
        tvSum.setText(String.format("共%s件", orderInfo.getProductNumTotal()));
        // The count renders 3 as "共3件"; the amount goes through ValueUtils.format2Percentile and
        // gets the full-width yen sign.
        tvSumPrice.setText("￥" + ValueUtils.format2Percentile(orderInfo.getOrderAmount()));
    }


    @OnClick ({R.id.tv_relay, R.id.iv_close, R.id.tv_goto_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both just dismiss, which also triggers onDismiss and the unbinding.
            case R.id.tv_relay:
            case R.id.iv_close:
                //dialog消失
                dismiss();
                break;
            case R.id.tv_goto_pay:
                //继续去支付
                if(onGotoPayListener!=null){
                    // Runs before dismissal while views are still bound; with no listener the tap
                    // only dismisses.
                    onGotoPayListener.onGotoPay();
                }
                dismiss();
                break;
        }
    }

    private OnDismissListener onDismissListener;

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Whether called before or after show, it never replaces the dialog's own registration
        // from onCreate.
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        // Runs after the caller's listener, so that listener still sees bound views.
        bind.unbind();
    }

    private Unbinder bind;

    /**
     * 支付监听器
     */
    private OnGotoPayListener onGotoPayListener;

    /**
     * Returns this so it can be chained after the constructor.
     */
    public MultiStoreOrderDialog setOnGotoPaylistener(OnGotoPayListener onGotoPayListener) {
        this.onGotoPayListener = onGotoPayListener;
        return this;
    }

    public interface OnGotoPayListener {
        void onGotoPay();
    }
}
