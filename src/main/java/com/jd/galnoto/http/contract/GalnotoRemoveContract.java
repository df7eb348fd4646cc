/*
 * Declares removal of a live by its long id, answered with bare success or an error message.
 */
package com.jd.galnoto.http.contract;

/**
 * v+p 契约类
 */

public class GalnotoRemoveContract {
        public interface GalnotoRemoveView{
            void removeSuccess();
            void removeFail(String errMsg);
        }
        public interface GalnotoRemovePresenter{
            void remove(long liveId);

        }
}
