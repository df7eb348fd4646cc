package app.evaluator;

/**
 * 获取结果回调接口
 *
 */
public interface ResultCallback {
    /**
     * 评估成功回调
     *
     * @param resultMode   {@link app.evaluator.Evaluator.Mode#ENV} 表示dyn结果,
     *                     {@link app.evaluator.Evaluator.Mode#STATIC} 表示sta结果
     * @param duration     用时,单位毫秒
     */
    void onResult(final Evaluator.Mode resultMode, final long duration, boolean matchOrIsBot);

    /**
     * 评估失败回调
     *
     * @param resultMode  {@link app.evaluator.Evaluator.Mode#ENV} 表示dyn结果,
     *                    {@link app.evaluator.Evaluator.Mode#STATIC} 表示sta结果
     * @param duration    用时,单位毫秒
     */
    void onFailure(final Evaluator.Mode resultMode, final long duration);
}
