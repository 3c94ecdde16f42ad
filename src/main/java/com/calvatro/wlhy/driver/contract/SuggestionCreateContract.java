/*
 * The View's checkNull, getSuggestionType and getSuggestionContent supply the input for
 * addSuggestion. Only a success callback is declared.
 */
package com.calvatro.wlhy.driver.contract;

public interface SuggestionCreateContract {

    interface View {

        //校验意见反馈界面
        boolean checkNull();

        //获取意见反馈界面的反馈板块
        String getSuggestionType();

        //获取意见反馈界面的反馈内容
        String getSuggestionContent();

        //新增问题反馈
        void addSuggestionSuccess(String msg);

    }

    interface Presenter {

        //新增问题反馈
        void addSuggestion(String type, String content);

    }
}
