/*
 * Gson target for the typeList answer: recommended books, each with a title and the classid that
 * subInfoList takes.
 */
package com.soldalix.xiaoyuword.databean;

import java.util.List;

/**
 * typeList 返回：推荐课本列表
 */
public class HomeRecommendBookCallbackData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String classid;

        public String getTitle() {
            return title;
        }

        public String getClassid() {
            return classid;
        }
    }
}
