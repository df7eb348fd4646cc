/*
 * Declares loading a room's hot questions, delivered as a list of Strings or a failure message.
 */
package com.jd.galnoto.http.contract;

import java.util.List;

/**
 * V+P  契约类
 */

public class HotQuestionContract {
    public interface HotQuestionPresenter{
        void getHotQuestions(long roomId);
    }

    public interface InterfaceView{
        void getHotQuestionsSuccess(List<String> questions);
        void getHotQuestionsFailed(String msg);
    }
}
