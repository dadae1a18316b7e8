/*
 * Wraps a package's tracking steps, reached as
 * getData().getMap().getExpressData().getMyArrayList(), with expressName and packageNo on the same
 * map object. Each ExpressDetailItem wraps its content and dealTime in one more map level, so
 * reading a step takes item.getMap().getContent().
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包裹的物流详情
 */
public class ExpressDetailModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private DataMap map;

        public DataMap getMap() {
            return map;
        }

        public static class DataMap implements Serializable {

            private ExpressData expressData;
            private String expressName;
            private String packageNo;

            public ExpressData getExpressData() {
                return expressData;
            }

            public String getExpressName() {
                return expressName;
            }

            public String getPackageNo() {
                return packageNo;
            }

            public static class ExpressData implements Serializable {

                /**
                 * Every link in this chain, and each item's map, can be null when the response
                 * leaves it out, so check each step before going deeper.
                 */
                private List<ExpressDetailItem> myArrayList;

                public List<ExpressDetailItem> getMyArrayList() {
                    return myArrayList;
                }
            }
        }
    }

    /**
     * Declared at the model's top level, not inside Data, so it can be referenced as
     * ExpressDetailModel.ExpressDetailItem.
     */
    public static class ExpressDetailItem implements Serializable {

        private ItemMap map;

        public ItemMap getMap() {
            return map;
        }

        public static class ItemMap implements Serializable {

            private String content;
            private String dealTime;

            public String getContent() {
                return content;
            }

            public String getDealTime() {
                return dealTime;
            }
        }
    }
}
