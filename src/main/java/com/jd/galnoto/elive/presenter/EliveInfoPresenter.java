/*
 * Presenter for EliveInfoActivity that adds no behavior to BasePresenter.
 */
package com.jd.galnoto.elive.presenter;

import com.jd.galnoto.elive.activity.EliveInfoActivity;
import app.base.BasePresenter;

public class EliveInfoPresenter extends BasePresenter<EliveInfoActivity> {

}
