package com.soldalix.xiaoyuword.utils.constant;

/**
 * 常量
 */
public class MyConstants {

    /**
     * Recommended book titles, in the order of the ic_main_recommend_* pictures:
     * rmyx, yxlm, zqfs, kybb, bec_middle, bec_advanced, ljbb, sjbb, cryy.
     */
    public static final String[] RECOMMEND_TYPE = {"热门游戏", "英雄联盟", "足球风暴", "考研必备",
            "BEC中级", "BEC高级", "六级必备", "四级必备", "成人英语"};
}
