/*
 * Gson target for the subList answer: a list of top-level categories, each with a title and its
 * child categories. Gson fills the private fields by matching their names to the JSON keys, with
 * no setters needed.
 */
package com.soldalix.xiaoyuword.databean;

import java.util.List;

/**
 * subList 返回：分类及其子分类
 */
public class ClassifyCallbackData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Null when the JSON has no childList key, so code that loops over it must check for null
         * first.
         */
        private List<ChildListBean> childList;

        public String getTitle() {
            return title;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public static class ChildListBean {
            private String title;
            private String classid;
            // Filled in by the adapter, not by the server.
            private String parentTitle;
            /**
             * Stays 0 unless the JSON has a parentId key or setParentId is called.
             */
            private int parentId;

            public String getTitle() {
                return title;
            }

            public String getClassid() {
                return classid;
            }

            public String getParentTitle() {
                return parentTitle;
            }

            public void setParentTitle(String parentTitle) {
                this.parentTitle = parentTitle;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }
        }
    }
}
