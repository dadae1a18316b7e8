/*
 * Wraps a prediction value and its predictionDesc text under data, both Strings, beside the
 * inherited code and message. getData() is null when the response has no data.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 商品成交指数
 */
public class CommodityTurnoverIndexModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String prediction;
        private String predictionDesc;

        public String getPrediction() {
            return prediction;
        }

        public String getPredictionDesc() {
            return predictionDesc;
        }
    }
}
