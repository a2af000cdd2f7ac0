/*
 * Gson target for the translate answer. Only showapi_res_body.translation is mapped, and Gson
 * skips the other keys.
 */
package com.soldalix.xiaoyuword.databean;

import java.util.List;

/**
 * translate 返回：翻译结果
 */
public class TranslateCallbackData {

    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<String> translation;

        public List<String> getTranslation() {
            return translation;
        }
    }
}
