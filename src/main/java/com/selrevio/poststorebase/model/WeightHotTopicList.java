package com.selrevio.poststorebase.model;

/**
 * 商品标签的标记：为 1 时显示对应标签（包邮、地区限售、限购、预售退款）
 */
public class WeightHotTopicList {

    //包邮
    public int is_freight;
    //地区限售
    public int is_area;
    //限购
    public int is_number;
    //预售退款
    public int is_preRefund;
}
