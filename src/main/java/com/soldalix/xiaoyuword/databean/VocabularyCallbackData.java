/*
 * Gson target for both word-list answers, read the same way whether the page comes from a category
 * or from a search.
 */
package com.soldalix.xiaoyuword.databean;

import java.util.List;

/**
 * subInfoList / searchSub 返回：单词总数与当前页的单词
 */
public class VocabularyCallbackData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is the full total, not list.size(). For example, with pageSize 20 and count 45,
         * three pages cover every word.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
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
}
