package app.mvp;

/**
 * A presenter holds the view it drives between attachView and detachView.
 */
public interface Presenter {
    void attachView(BaseView view);

    void detachView();

    BaseView getIView();
}
