/*
 * Binds one order summary into each list row. convert sets the badges, the status text, the item
 * count and amount line, and the visibility of ten action buttons from an OrderDetailInfo, then
 * rebuilds the product block with getOrderListView. The item count comes from getProductNum, and
 * the badge and button rules use the small type predicates at the end of the class. Two flags
 * shape the buttons. mIsMyOrder is fixed in the constructor. myListingDeliverFlag is read on every
 * bind, so it must be set through setMyListingDeliverFlag before rows are bound to affect them.
 * Taps on the buttons reach the adapter's child-click listener through their view ids.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.utils.OrderStatus;

import java.util.List;

import static com.norvavel.ule.basenet.util.ValueUtils.format2Percentile;
import static com.norvavel.ule.basenet.util.ValueUtils.isListNotEmpty;
import static com.norvavel.ule.basenet.util.ValueUtils.isStrNotEmpty;
import static com.norvavel.ule.basenet.util.ValueUtils.parseInt;

public class UleOrderAdapter extends BaseQuickAdapter<OrderModel.OrderInfo.OrderDetailInfo, BaseViewHolder> {
    /**
     * Thumbnail size (70 dp square) and margin (8 dp) are converted to pixels once in the
     * constructor, so getOrderListView does not repeat the conversion for every product row.
     */
    private int imageWidth;
    private int imageHeight;
    private int imagePadding;
    /**
     * Left and right padding of each product row, 8 dp in pixels.
     */
    private int llPadding;
    /**
     * When false, the comment, delete, cancel, confirm, pay, cancel-progress and notice buttons
     * stay hidden whatever the order data says. The express, group and goto_public buttons ignore
     * this flag.
     */
    private boolean mIsMyOrder;//判断是否是我的订单界面
    //order_type=3108是积分商城订单
    private static final String ORDER_TYPE_3108 = "3108";
    /**
     * The three group-purchase business types, matched by isGroupPurchaseType. 1701 is matched by
     * isCheaperType.
     */
    private static final String BUSINESS_TYPE_1101 = "1101";
    private static final String BUSINESS_TYPE_1102 = "1102";
    private static final String BUSINESS_TYPE_1103 = "1103";
    private static final String BUSINESS_TYPE_1701 = "1701";
    /**
     * Only the value "1" lets tv_goto_public show. It stays null until the setter is called, which
     * keeps that button hidden.
     */
    private String myListingDeliverFlag;

    public UleOrderAdapter(Context context, @Nullable List<OrderModel.OrderInfo.OrderDetailInfo> data, boolean isMyOrder) {
        super(R.layout.item_ule_order, data);
        mIsMyOrder = isMyOrder;
        imageWidth = ViewUtils.dp2px(context, 70);
        imageHeight = ViewUtils.dp2px(context, 70);
        imagePadding = ViewUtils.dp2px(context, 8);
        llPadding = ViewUtils.dp2px(context, 8);
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old button state until they
     * are bound again.
     */
    public void setMyListingDeliverFlag(String myListingDeliverFlag) {
        this.myListingDeliverFlag = myListingDeliverFlag;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderModel.OrderInfo.OrderDetailInfo item) {
        // Every view is set in both branches because row holders are reused. Leaving out one
        // branch would let a badge or button from a previously bound order stay visible.
        if (isSelfPickType(item.getOrderTag())) {
            helper.getView(R.id.tv_self_pick).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_self_pick).setVisibility(View.GONE);
        }
        if (isGroupPurchaseType(item.getBusinessType())) {
            helper.getView(R.id.tv_group_order).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_group_order).setVisibility(View.GONE);
        }
        if (isCheaperType(item.getBusinessType())) {
            helper.getView(R.id.tv_cheaper).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_cheaper).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_order_receiver_name)).setText(item.getTransName());

        OrderStatus orderStatus = OrderStatus.value(item.getOrder_status());
        String orderStatusStr = OrderStatus.toString(orderStatus);
        // For group-purchase orders in TO_PACK or DELIVERY, the dispatch status replaces or
        // prefixes the normal status text. "拼团中" is shown alone; any other dispatch text is
        // followed by "," and the normal status text.
        if (isGroupPurchaseType(item.getBusinessType()) && (orderStatus == OrderStatus.TO_PACK || orderStatus == OrderStatus.DELIVERY)) {
            if (item.getGroupBuyingDispatchStatus().equals("拼团中")) {
                ((TextView) helper.getView(R.id.tv_order_status)).setText(item.getGroupBuyingDispatchStatus());
            } else {
                ((TextView) helper.getView(R.id.tv_order_status)).setText(item.getGroupBuyingDispatchStatus() + "," + orderStatusStr);
            }
        } else {
            ((TextView) helper.getView(R.id.tv_order_status)).setText(orderStatusStr);
        }

        ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("¥" + format2Percentile(item.getPay_amount()));
        // With no freight amount, the label falls back to a fixed zero text instead of formatting.
        if (isStrNotEmpty(item.getTransAmount())) {
            // If the formatted freight contains a comma, every comma is removed and the plain
            // number is passed through format2Percentile again before display.
            if (format2Percentile(item.getTransAmount()).contains(",")) {
                String str = format2Percentile(item.getTransAmount()).replace(",", "");
                ((TextView) helper.getView(R.id.tv_express_fee)).setText("(含运费¥" + format2Percentile(str) + ")");
            } else {
                ((TextView) helper.getView(R.id.tv_express_fee)).setText("(含运费¥" + format2Percentile(item.getTransAmount()) + ")");
            }
        } else {
            ((TextView) helper.getView(R.id.tv_express_fee)).setText("(含运费¥0.00元)");
        }

        //积分支付模式
        if (ORDER_TYPE_3108.equals(item.getOrderType())) {
            ((TextView) helper.getView(R.id.tv_order_num)).setText("共" + getProductNum(item) + "件" + "　合计：");
            ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("积分支付");
        } else if (OrderStatus.TO_PAY == orderStatus) {
            //待支付状态：订单的待支付金额
            double payPrice = ValueUtils.parseDouble(item.getOrder_amount()) - ValueUtils.parseDouble(item.getPay_amount());
            ((TextView) helper.getView(R.id.tv_order_num)).setText("共" + getProductNum(item) + "件" + "　待支付金额：");
            ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("¥" + format2Percentile(payPrice));
        } else {
            ((TextView) helper.getView(R.id.tv_order_num)).setText("共" + getProductNum(item) + "件" + "　合计：");
            ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("¥" + format2Percentile(item.getOrder_amount()));
        }

        // Only the first package's logistics id is checked; later packages never make the express
        // button appear.
        if ((isListNotEmpty(item.getDelevery()) && isStrNotEmpty(item.getDelevery().get(0).getLogisticsId()))) {
            helper.getView(R.id.tv_order_express).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_express).setVisibility(View.GONE);
        }
        // The group button needs all three at once: a group-purchase type, a non-empty group URL
        // and TO_PACK status.
        if (isGroupPurchaseType(item.getBusinessType()) && isStrNotEmpty(item.getGroupBuyingUrl()) && orderStatus == OrderStatus.TO_PACK) {
            helper.getView(R.id.tv_order_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_group).setVisibility(View.GONE);
        }
        if (mIsMyOrder) {//我的订单
            if ("true".equals(item.getIsOrderComment())) {
                helper.getView(R.id.tv_go_comment).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_go_comment).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_go_comment).setVisibility(View.GONE);
        }
        // Any value other than "0", including null, shows the button, because "0".equals(null) is
        // false. The cancel button below follows the same rule.
        if (!"0".equals(item.getIsCanDelete()) && mIsMyOrder) {//判断订单是否可以删除，url返回的0 不可删除，其它值可以删除
            helper.getView(R.id.tv_order_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_delete).setVisibility(View.GONE);
        }
        if (!"0".equals(item.getIsCanCancel()) && mIsMyOrder) {//判断订单是否可以取消，url返回的0 不可取消，其它值可以取消
            helper.getView(R.id.tv_order_cancel).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_cancel).setVisibility(View.GONE);
        }
        // Boolean.valueOf gives true only for "true" in any letter case. Null or any other text
        // hides the button.
        if (Boolean.valueOf(item.getIsConfirmOrder()) && mIsMyOrder) {
            helper.getView(R.id.tv_confirm_receipt).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_confirm_receipt).setVisibility(View.GONE);
        }
        // Compares the raw order_status string with "3" rather than using the parsed OrderStatus.
        // Points-mall orders (3108) never show the pay button.
        if (item.getOrder_status().equals("3") && mIsMyOrder && !ORDER_TYPE_3108.equals(item.getOrderType())) {
            helper.getView(R.id.tv_go_pay).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the cancel-progress button; null and every other value
        // hide it.
        if ("1".equals(item.getQueryAuditDetailFlag()) && mIsMyOrder) {
            helper.getView(R.id.tv_order_cancel_progress).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_cancel_progress).setVisibility(View.GONE);
        }
        if (mIsMyOrder) {
            // "1" shows the button enabled on a white background. "2" shows it disabled on a gray
            // background, visible but not tappable. "0", null and any other value hide it.
            if ("1".equals(item.getShowDeliveryBtn())) {
                helper.getView(R.id.tv_order_notice).setEnabled(true);
                helper.getView(R.id.tv_order_notice).setBackgroundResource(R.drawable.bg_white_rectangle_2);
                helper.getView(R.id.tv_order_notice).setVisibility(View.VISIBLE);
            } else if ("2".equals(item.getShowDeliveryBtn())) {
                helper.getView(R.id.tv_order_notice).setEnabled(false);
                helper.getView(R.id.tv_order_notice).setBackgroundResource(R.drawable.bg_light_gray_rectangle_2);
                helper.getView(R.id.tv_order_notice).setVisibility(View.VISIBLE);
            } else if ("0".equals(item.getShowDeliveryBtn())) {
                helper.getView(R.id.tv_order_notice).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_order_notice).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_order_notice).setVisibility(View.GONE);
        }
        // Needs the flag "1", TO_PACK status and the code "100013" in orderTag. contains matches
        // the code anywhere in the tag string.
        if ("1".equals(myListingDeliverFlag) && orderStatus == OrderStatus.TO_PACK &&
                isStrNotEmpty(item.getOrderTag()) && item.getOrderTag().contains("100013")) {
            helper.getView(R.id.tv_goto_public).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_goto_public).setVisibility(View.GONE);
        }
        //当文字按钮都想去掉时，就该把ll_handle_order去掉。
        if ((helper.getView(R.id.tv_order_cancel_progress).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_order_cancel).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_order_delete).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_order_express).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_confirm_receipt).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_order_group).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_go_pay).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_go_comment).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_goto_public).getVisibility() == View.GONE &&
                helper.getView(R.id.tv_order_notice).getVisibility() == View.GONE)) {
            // This condition reads the visibilities set above, so it must stay after all ten
            // button decisions. A new button in the row has to be added both here and to
            // addOnClickListener below, or the bar can hide while it should show.
            helper.getView(R.id.ll_handle_order).setVisibility(View.GONE);
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_handle_order).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        ((LinearLayout) helper.getView(R.id.ll_order_list)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.ll_order_list)).addView(getOrderListView(item));
        // Registered on each bind. Only the ids listed here are reported through the item-child
        // click listener; a button left out is not reported when tapped.
        helper.addOnClickListener(R.id.tv_order_delete, R.id.tv_order_cancel_progress, R.id.tv_order_cancel, R.id.tv_order_express,
                R.id.tv_confirm_receipt, R.id.tv_order_group, R.id.tv_go_pay, R.id.tv_go_comment, R.id.tv_goto_public, R.id.tv_order_notice);
    }

    /**
     * Builds a new view tree on every bind, one horizontal row per product across all packages in
     * package order, with 20-pixel white spacers between products and between packages. Example:
     * packages holding 2 and 1 products give product, spacer, product, spacer, product, five
     * children in all.
     */
    @SuppressLint("SetTextI18n")
    private LinearLayout getOrderListView(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(mLp);

        // The package list and each product list are iterated directly, so the model has to supply
        // lists here; an empty list simply adds no rows.
        List<OrderModel.OrderInfo.OrderPackageInfo> delevery = orderDetailInfo.getDelevery();
        int deleverySize = delevery.size();
        for (int i = 0; i < deleverySize; i++) {
            List<OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo> prd = delevery.get(i).getPrd();
            int prdSize = prd.size();
            for (int j = 0; j < prdSize; j++) {
                LinearLayout linearLayoutItem = new LinearLayout(mContext);
                LinearLayout.LayoutParams mLpItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutItem.setPadding(llPadding, 0, llPadding, 0);
                linearLayoutItem.setLayoutParams(mLpItem);

                UleImageView uleImageView = new UleImageView(mContext);
                LinearLayout.LayoutParams mLpAxis = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                mLpAxis.setMargins(0, imagePadding, imagePadding, imagePadding);
                uleImageView.setLayoutParams(mLpAxis);

                linearLayoutItem.addView(uleImageView);

                LinearLayout linearLayoutY = new LinearLayout(mContext);
                LinearLayout.LayoutParams mLpLinear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLpLinear.setMargins(0, imagePadding, 0, imagePadding);
                // The weight sum of 4 is split as name 2, attributes 1 and price row 1, so the
                // name gets half of the text column's height.
                linearLayoutY.setWeightSum(4.0F);
                linearLayoutY.setOrientation(LinearLayout.VERTICAL);
                linearLayoutY.setLayoutParams(mLpLinear);

                TextView productName = new TextView(mContext);
                LinearLayout.LayoutParams mLpName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
                productName.setLayoutParams(mLpName);
                productName.setTextColor(Color.parseColor("#333333"));
                productName.setTextSize(13);
                // The product name is capped at two lines and ends with an ellipsis when cut.
                productName.setMaxLines(2);
                productName.setEllipsize(TextUtils.TruncateAt.END);
                linearLayoutY.addView(productName);

                TextView productAttr = new TextView(mContext);
                LinearLayout.LayoutParams mLpAttr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                productAttr.setTextColor(Color.parseColor("#999999"));
                productAttr.setTextSize(12);
                productAttr.setMaxLines(1);
                productAttr.setLayoutParams(mLpAttr);
                linearLayoutY.addView(productAttr);

                LinearLayout linearLayoutX = new LinearLayout(mContext);
                LinearLayout.LayoutParams mLpX = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                linearLayoutX.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutX.setLayoutParams(mLpX);

                TextView price = new TextView(mContext);
                // Width 0 with weights 3 and 2 gives the price 60% of the bottom row and the
                // quantity 40%, both aligned to the bottom.
                LinearLayout.LayoutParams mLpPrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3f);
                price.setLayoutParams(mLpPrice);
                mLpPrice.gravity = Gravity.BOTTOM;
                price.setGravity(Gravity.BOTTOM | Gravity.START);
                price.setTextColor(Color.parseColor("#333333"));
                price.setTextSize(13);

                TextView quantity = new TextView(mContext);
                LinearLayout.LayoutParams mLpQuantity = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f);
                quantity.setGravity(Gravity.BOTTOM | Gravity.END);
                mLpQuantity.gravity = Gravity.BOTTOM;
                quantity.setLayoutParams(mLpQuantity);
                quantity.setTextColor(Color.parseColor("#999999"));
                quantity.setTextSize(12);

                linearLayoutX.addView(price);
                linearLayoutX.addView(quantity);

                linearLayoutY.addView(linearLayoutX);
                linearLayoutItem.addView(linearLayoutY);
                OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo prdItem = prd.get(j);
                String url = prdItem.getProduct_pic();
                // The picture field may hold several URLs joined by "|*|"; only the first is
                // loaded. split takes a regex, hence the escaped pipes and asterisk.
                if (url.contains("|*|")) {
                    uleImageView.load(url.split("\\|\\*\\|")[0]);
                } else {
                    uleImageView.load(url);
                }
                // Empty or null fields leave their TextView blank. The views are created fresh on
                // each bind, so no old text can remain.
                if (ValueUtils.isStrNotEmptyAndNull(prdItem.getProduct_name())) {
                    productName.setText(prdItem.getProduct_name());
                }
                if (ValueUtils.isStrNotEmptyAndNull(prdItem.getAttributes())) {
                    // The "|.|" separators between attribute values become two spaces, e.g.
                    // "Red|.|XL" becomes "Red  XL".
                    productAttr.setText(prdItem.getAttributes().replace("|.|", "  "));
                }
                if (ValueUtils.isStrNotEmptyAndNull(prdItem.getSal_price())) {
                    price.setText("¥" + format2Percentile(prdItem.getSal_price()));
                }
                if (ValueUtils.isStrNotEmptyAndNull(prdItem.getProduct_num())) {
                    quantity.setText("x" + prdItem.getProduct_num());
                }
                linearLayout.addView(linearLayoutItem);
                // The spacer goes only between products, never after the last product of a
                // package.
                if (j < prdSize - 1) {
                    View itemView = new View(mContext);
                    // The height of 20 is in raw pixels, unlike the dp-converted sizes above.
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    linearLayout.addView(itemView);
                }
            }
            //放入分隔线
            if (i < deleverySize - 1) {
                // The package spacer is skipped after the last package, so the block always ends
                // on a product row or is empty.
                View view = new View(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                linearLayout.addView(view);
            }
        }
        return linearLayout;
    }

    //统计商品件数
    private int getProductNum(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        // Sums product_num over every product of every package and skips blank quantities.
        // Example: quantities "2", "" and "3" give 5.
        int num = 0;
        for (int i = 0; i < orderDetailInfo.getDelevery().size(); i++) {
            for (int j = 0; j < orderDetailInfo.getDelevery().get(i).getPrd().size(); j++) {
                if (isStrNotEmpty(orderDetailInfo.getDelevery().get(i).getPrd().get(j).getProduct_num())) {
                    num = num + parseInt(orderDetailInfo.getDelevery().get(i).getPrd().get(j).getProduct_num());
                }
            }
        }

        return num;
    }

    /**
     * 判断是否是自提类型
     */
    private boolean isSelfPickType(String orderTag) {
        // contains matches the code anywhere in the tag string, so a tag carrying several codes
        // still counts as self-pick.
        return isStrNotEmpty(orderTag) && orderTag.contains("100008");
    }

    /**
     * 判断是否是拼团类型
     */
    private boolean isGroupPurchaseType(String businessType) {
        // equals is called on the constants, so a null businessType gives false instead of
        // throwing.
        return BUSINESS_TYPE_1101.equals(businessType) || BUSINESS_TYPE_1102.equals(businessType) || BUSINESS_TYPE_1103.equals(businessType);
    }

    /*更超值*/
    private boolean isCheaperType(String businessType) {
        // equals is called on the constant, so a null businessType gives false.
        return BUSINESS_TYPE_1701.equals(businessType);
    }
}
