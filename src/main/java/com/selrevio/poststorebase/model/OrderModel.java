/*
 * Models an order list reply as a tree. OrderModel holds one OrderInfo, which holds a count and a
 * list of OrderDetailInfo; each order lists its packages as OrderPackageInfo, each package lists
 * its items as ExpressSingleInfo, and coupon lines sit in OrderPayment. Almost every value,
 * amounts and yes/no flags included, is a String, so callers parse or compare the text themselves.
 * Most fields can only be read; a few setters let code overwrite an order's status or button
 * flags, or a package's or item's state, on the loaded object in place.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderModel extends BaseModel {

    /**
     * This flag string sits at the top of the reply, outside orderInfo; the class puts no rule on
     * its values.
     */
    private String myListingDeliverFlag;

    /**
     * This is a single nested object and is null if never filled, so check it before reading the
     * order list.
     */
    private OrderInfo orderInfo;

    public String getMyListingDeliverFlag() {
        return myListingDeliverFlag;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfo implements Serializable {

        //订单总数
        private String order_count;

        /**
         * These are the orders in this reply; order_count is a separate string and is not derived
         * from this list's size.
         */
        private List<OrderDetailInfo> order;

        public String getOrder_count() {
            return order_count;
        }

        public List<OrderDetailInfo> getOrder() {
            return order;
        }

        /**
         * 一个订单
         */
        public static class OrderDetailInfo implements Serializable {

            //订单号
            private String esc_orderid;
            /**
             * This is a second identifier kept beside esc_orderid; the two are read independently
             * and never compared here.
             */
            private String order_id;
            //订单状态
            private String order_status;
            /**
             * orderType, orderTag and businessType are category strings with no defined set of
             * values in this class.
             */
            private String orderType;
            private String orderTag;
            private String businessType;
            /**
             * create_time and buyerPayTime are raw strings; any formatting or time comparison is
             * left to the caller.
             */
            private String create_time;
            private String buyerPayTime;
            private String buyerOnlyId;
            private String buyerNote3;
            //商家id
            private String sellerOnlyid;
            private String storeId;
            private String merchantUsrEmail;
            private String customerService;
            //订单金额
            private String order_amount;
            //实付金额
            private String pay_amount;
            //商品金额
            private String productAmount;
            /**
             * Like the amounts above, this is a decimal held as text and is never checked against
             * pay_amount. Parsing it, for example with BigDecimal, throws on a null or empty
             * value.
             */
            private String userPayAmount;
            //运费
            private String transAmount;
            //优惠金额
            private String proBenefits;
            //各项优惠
            private List<OrderPayment> payments4Coupon;
            //收货人
            private String transName;
            private String transMobile;
            /**
             * The delivery address comes in separate strings from province down to street address;
             * joining them for display is left to callers.
             */
            private String transProvince;
            private String transCity;
            private String transArea;
            private String transTown;
            private String transAddress;
            //包裹
            private List<OrderPackageInfo> delevery;
            private String isCanCancel;
            private String isCanDelete;
            private String isConfirmOrder;
            private String isOrderComment;
            private String showDeliveryBtn;
            /**
             * queryAuditDetailFlag and merchantAuditStatusDes both have setters, but only the
             * first can be read back through this class.
             */
            private String queryAuditDetailFlag;
            private String merchantAuditStatusDes;
            private String serviceQuality;
            //拼团
            private String groupBuyingDispatchStatus;
            /**
             * These are URL strings for group buying, a common page and an H5 page; none of them
             * is checked or built here.
             */
            private String groupBuyingUrl;
            private String commUrl;
            private String toHtml5URL;
            /**
             * carLoanInsure, isShowBanner and bannerName are plain strings read as given.
             */
            private String carLoanInsure;
            private String isShowBanner;
            private String bannerName;

            public String getEsc_orderid() {
                return esc_orderid;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_status() {
                return order_status;
            }

            /**
             * This overwrites the status on this object only; the packages in delevery keep their
             * own order_status and are not changed with it.
             */
            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderTag() {
                return orderTag;
            }

            public String getBusinessType() {
                return businessType;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getBuyerPayTime() {
                return buyerPayTime;
            }

            public String getBuyerOnlyId() {
                return buyerOnlyId;
            }

            public String getBuyerNote3() {
                return buyerNote3;
            }

            public String getSellerOnlyid() {
                return sellerOnlyid;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getMerchantUsrEmail() {
                return merchantUsrEmail;
            }

            public String getCustomerService() {
                return customerService;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public String getProductAmount() {
                return productAmount;
            }

            public String getUserPayAmount() {
                return userPayAmount;
            }

            public String getTransAmount() {
                return transAmount;
            }

            /**
             * This lets the freight string be replaced after loading; other amounts, such as
             * order_amount, are not recomputed from it.
             */
            public void setTransAmount(String transAmount) {
                this.transAmount = transAmount;
            }

            public String getProBenefits() {
                return proBenefits;
            }

            public List<OrderPayment> getPayments4Coupon() {
                return payments4Coupon;
            }

            public String getTransName() {
                return transName;
            }

            public String getTransMobile() {
                return transMobile;
            }

            public String getTransProvince() {
                return transProvince;
            }

            public String getTransCity() {
                return transCity;
            }

            public String getTransArea() {
                return transArea;
            }

            public String getTransTown() {
                return transTown;
            }

            public String getTransAddress() {
                return transAddress;
            }

            public List<OrderPackageInfo> getDelevery() {
                return delevery;
            }

            public String getIsCanCancel() {
                return isCanCancel;
            }

            /**
             * Each flag setter overwrites its own string only; no related flag is updated, so
             * callers keep related flags in step themselves.
             */
            public void setIsCanCancel(String isCanCancel) {
                this.isCanCancel = isCanCancel;
            }

            public String getIsCanDelete() {
                return isCanDelete;
            }

            public void setIsCanDelete(String isCanDelete) {
                this.isCanDelete = isCanDelete;
            }

            public String getIsConfirmOrder() {
                return isConfirmOrder;
            }

            public void setIsConfirmOrder(String isConfirmOrder) {
                this.isConfirmOrder = isConfirmOrder;
            }

            public String getIsOrderComment() {
                return isOrderComment;
            }

            public void setIsOrderComment(String isOrderComment) {
                this.isOrderComment = isOrderComment;
            }

            public String getShowDeliveryBtn() {
                return showDeliveryBtn;
            }

            public void setShowDeliveryBtn(String showDeliveryBtn) {
                this.showDeliveryBtn = showDeliveryBtn;
            }

            public String getQueryAuditDetailFlag() {
                return queryAuditDetailFlag;
            }

            public void setQueryAuditDetailFlag(String queryAuditDetailFlag) {
                this.queryAuditDetailFlag = queryAuditDetailFlag;
            }

            /**
             * This value can be set, but the class offers no getter for it.
             */
            public void setMerchantAuditStatusDes(String merchantAuditStatusDes) {
                this.merchantAuditStatusDes = merchantAuditStatusDes;
            }

            public String getServiceQuality() {
                return serviceQuality;
            }

            public String getGroupBuyingDispatchStatus() {
                return groupBuyingDispatchStatus;
            }

            public String getGroupBuyingUrl() {
                return groupBuyingUrl;
            }

            public String getCommUrl() {
                return commUrl;
            }

            public String getToHtml5URL() {
                return toHtml5URL;
            }

            public String getCarLoanInsure() {
                return carLoanInsure;
            }

            public String getIsShowBanner() {
                return isShowBanner;
            }

            public String getBannerName() {
                return bannerName;
            }
        }

        /**
         * 一个包裹
         */
        public static class OrderPackageInfo implements Serializable {

            /**
             * package_id and delevery_order_id identify the package; its status fields are
             * separate from the owning order's order_status.
             */
            private String package_id;
            private String delevery_order_id;
            /**
             * This has a setter but no getter in this class, so it can be written but not read
             * back through it.
             */
            private String order_status;
            private String order_status_text;
            //物流单号
            private String logisticsId;
            /**
             * These carrier strings are paired with logisticsId, and all three are read as given.
             */
            private String logisticsCode;
            private String logisticsName;
            //包裹内的商品
            private List<ExpressSingleInfo> prd;

            public String getPackage_id() {
                return package_id;
            }

            public String getDelevery_order_id() {
                return delevery_order_id;
            }

            /**
             * Updating the status does not touch order_status_text, so set both to keep the code
             * and its text in step.
             */
            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public String getLogisticsId() {
                return logisticsId;
            }

            public String getLogisticsCode() {
                return logisticsCode;
            }

            public String getLogisticsName() {
                return logisticsName;
            }

            public List<ExpressSingleInfo> getPrd() {
                return prd;
            }

            /**
             * 包裹内的一件商品
             */
            public static class ExpressSingleInfo implements Serializable {

                /**
                 * These are two separate id strings for this item; neither is checked against the
                 * other.
                 */
                private String item_id;
                private String listing_id;
                private String product_name;
                private String product_pic;
                /**
                 * Count and price are strings, so a line total needs both parsed first; for
                 * example, "2" and "9.90" give 19.80.
                 */
                private String product_num;
                private String sal_price;
                //规格
                private String attributes;
                /**
                 * estimatedDeliveryTime and buyer_comment are free-text strings kept as delivered.
                 */
                private String estimatedDeliveryTime;
                private String buyer_comment;
                /**
                 * is_comment and isCanReplace are the item's own flags and the only fields in this
                 * class with setters.
                 */
                private String is_comment;
                private String isCanReplace;

                public String getItem_id() {
                    return item_id;
                }

                public String getListing_id() {
                    return listing_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getProduct_pic() {
                    return product_pic;
                }

                public String getProduct_num() {
                    return product_num;
                }

                public String getSal_price() {
                    return sal_price;
                }

                public String getAttributes() {
                    return attributes;
                }

                public String getEstimatedDeliveryTime() {
                    return estimatedDeliveryTime;
                }

                public String getBuyer_comment() {
                    return buyer_comment;
                }

                public String getIs_comment() {
                    return is_comment;
                }

                /**
                 * This overwrites the flag on this item only; the order-level isOrderComment is
                 * left as it was.
                 */
                public void setIs_comment(String is_comment) {
                    this.is_comment = is_comment;
                }

                public String getIsCanReplace() {
                    return isCanReplace;
                }

                public void setIsCanReplace(String isCanReplace) {
                    this.isCanReplace = isCanReplace;
                }
            }
        }

        /**
         * 优惠项：名称与金额
         */
        public static class OrderPayment implements Serializable {

            /**
             * name labels one discount and amount is its value as text; this class does not add
             * these amounts up into proBenefits.
             */
            private String name;
            private String amount;

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
