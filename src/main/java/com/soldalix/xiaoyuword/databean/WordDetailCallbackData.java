/*
 * Gson target for the subInfo answer: a word, its meanings, a sound string and its collection
 * flag.
 */
package com.soldalix.xiaoyuword.databean;

import java.util.List;

/**
 * subInfo 返回：单词详情
 */
public class WordDetailCallbackData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<String> desc;
        private String sound;
        // 0 = collected, 1 = not collected
        private int is_col;

        public String getName() {
            return name;
        }

        public List<String> getDesc() {
            return desc;
        }

        public String getSound() {
            return sound;
        }

        public int getIs_col() {
            return is_col;
        }

        /**
         * Lets the collection flag be changed locally without fetching the word again.
         */
        public void setIs_col(int is_col) {
            this.is_col = is_col;
        }
    }
}
