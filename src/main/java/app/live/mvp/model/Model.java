package app.live.mvp.model;

/** The data side of an MVP screen: the http models implement it. */
public interface Model {
}
