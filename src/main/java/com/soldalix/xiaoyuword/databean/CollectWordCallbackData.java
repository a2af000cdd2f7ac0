/*
 * Gson target for the collectionList answer: each collected word with its id, spelling and list of
 * meanings.
 */
package com.soldalix.xiaoyuword.databean;

import java.util.List;

/**
 * collectionList 返回：收藏的单词
 */
public class CollectWordCallbackData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The same kind of id that subinfo and collection send as autoId.
         */
        private int autoId;
        private String name;
        private List<String> desc;

        public int getAutoId() {
            return autoId;
        }

        public String getName() {
            return name;
        }

        public List<String> getDesc() {
            return desc;
        }
    }
}
