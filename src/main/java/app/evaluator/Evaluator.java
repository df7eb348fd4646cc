/*
 * Process-wide facade that configures and runs two evaluation engines, a static one and an
 * environment one. Callers set a context, data provider, result callback and executor through
 * chained setters, then call init, which creates the store, loads configuration, and configures
 * and starts each engine once. After that, evaluate and evaluateStatic start an engine
 * synchronously and report elapsed time to the shared ResultCallback, while evaluateAsync forwards
 * the environment engine's outcome to a per-call callback. The inited flag gates all three
 * methods: before a successful init they return the engine's last result or an error instead of
 * starting anything.
 */
package app.evaluator;

import android.content.Context;

import app.evaluator.data.ConfigManager;
import app.evaluator.data.DataStore;
import app.evaluator.data.ProfileDataProvider;
import app.evaluator.data.StoreFactory;
import app.evaluator.engine.Engine;
import app.evaluator.engine.EngineListener;
import app.evaluator.engine.EngineOptions;
import app.evaluator.engine.dyn.EnvEngine;
import app.evaluator.engine.sta.StaticEngine;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class Evaluator {
    public static final int INVALID = -1;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile Evaluator instance = null;

    public Context context = null;
    public DataStore store;
    public ProfileDataProvider dataProvider = null;

    public ResultCallback resultCallback = null;

    public ScheduledExecutorService executor = null;

    public String appId = null;

    /**
     * Set only at the end of a successful init, and read by every evaluate method to decide
     * whether engines may be started.
     */
    public AtomicBoolean inited = new AtomicBoolean(false);

    public static Evaluator getInstance() {
        if (instance == null) {
            synchronized (Evaluator.class) {
                if (instance == null) {
                    instance = new Evaluator();

                }
            }
        }
        return instance;
    }

    /**
     * 模式
     */
    public enum Mode {
        ENV("dyn"),
        STATIC("sta");
        public String tag;

        private Mode(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Builds engine options from the current fields plus the config for this mode, installs them
     * on the matching singleton engine and starts it with no listener.
     */
    private void recordView(Mode mode) {
        EngineOptions.Builder builder = new EngineOptions.Builder();
        builder.context(context)
                .executor(executor)
                .store(store)
                .mode(mode)
                .appId(appId)
                .build();
        Engine engine = null;

        switch (mode) {
            case STATIC:
                builder.config(ConfigManager.getInstance().getConfig(Mode.STATIC));
                engine = StaticEngine.getInstance();
                break;
            case ENV:
                builder.config(ConfigManager.getInstance().getConfig(Mode.ENV));
                engine = EnvEngine.getInstance();
                break;
        }
        // engine stays null only for a mode with no case above, and then nothing is started.
        if (engine != null) {
            engine.setOptions(builder.build());
            engine.start(null, false);
        }
    }

    /**
     * 设置Context
     *
     * @param context Context, 不可为null
     */
    public Evaluator setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 设置appID
     *
     * @param appId appId, 可以为null
     */
    public Evaluator setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * 数据提供接口实现, 不可为null
     *
     * @param profileDataProvider, 不可为null
     */
    public Evaluator setDataProvider(ProfileDataProvider profileDataProvider) {
        this.dataProvider = profileDataProvider;
        return this;
    }

    /**
     * 结果回调接口, 不能为null
     *
     * @param resultCallback ResultCallback
     */
    public Evaluator setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    /**
     * 任务执行器
     *
     * @param executor ScheduledExecutorService, 不能为null
     */
    public Evaluator setExecutor(ScheduledExecutorService executor) {
        this.executor = executor;
        return this;
    }

    /**
     * 加载配置, 必须在上面的方法设置以后调用
     *
     */
    public void init() {
        // All four collaborators are required; if any is null, init returns silently, inited stays
        // false and later evaluate calls only return last results.
        if (context != null && resultCallback != null && executor != null && dataProvider != null) {
            store = StoreFactory.getStore();
            ConfigManager.getInstance().setContext(context).setDataProvider(dataProvider).load();
            // Mode.values() follows declaration order, so the environment engine is configured and
            // started before the static one.
            for (Mode mode : Mode.values()) {
                recordView(mode);
            }
            inited.set(true);
        }
    }

    /**
     * 获取sta
     *
     * @return sta
     */
    public String evaluateStatic() {
        // Before init, nothing is started and no callback fires.
        if (!inited.get()) {
            return StaticEngine.getInstance().getLastResult();
        }
        final long startTime = System.currentTimeMillis();
        Engine engine = StaticEngine.getInstance();
        EngineListener listener = new EngineListener() {

            // 状态码大于2表示失败, 等于1表示成功
            @Override
            public void onResult(int resultCode, String msg) {
                if (resultCallback != null) {
                    // Codes above 2 report failure and only 1 reports success, so a code of 2 or 0
                    // triggers neither callback; both callbacks receive the time elapsed since
                    // startTime.
                    if (resultCode > 2) {
                        resultCallback.onFailure(Mode.STATIC, System.currentTimeMillis() - startTime);
                    }
                    if (resultCode == 1) {
                        resultCallback.onResult(Mode.STATIC, System.currentTimeMillis() - startTime, true);
                    }
                }

            }

            @Override
            public void onError(int resultCode, String msg) {
            }
        };
        try {
            if (executor != null) {
                ConfigManager.getInstance().refresh();
            }
            // The environment engine is started without a listener before the static engine on
            // every call.
            EnvEngine.getInstance().start(null, false);
            engine.start(listener, false);
        } catch (Throwable e) {
            // Any throwable from refresh or either start is reported as a failure, and the method
            // falls back to the last static result.
            if (resultCallback != null) {
                resultCallback.onFailure(Mode.STATIC, System.currentTimeMillis() - startTime);
            }
            return StaticEngine.getInstance().getLastResult();
        }
        // Reached only when refresh and both starts completed without throwing.
        return engine.getResult(listener);
    }

    /**
     * 只获取dyn的时候，异步调用
     *
     * @param listener 回调
     */
    public void evaluateAsync(final app.EvaluateCallback listener) {
        if (!inited.get()) {
            if (listener != null) {
                // INVALID (-1) signals that init has not completed.
                listener.onError(INVALID, "eva not inited");
            }
            return;
        }
        EngineListener listenerWrapper = new EngineListener() {
            @Override
            public void onResult(int resultCode, String msg) {
                if (listener != null) {
                    // The result code is dropped here; only the message reaches the caller.
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(int resultCode, String msg) {
                if (listener != null) {
                    listener.onError(resultCode, msg);
                }
            }
        };
        // Unlike the synchronous paths, start is passed true, and the result reaches the caller
        // only through listenerWrapper.
        EnvEngine.getInstance().start(listenerWrapper, true);
    }

    /**
     * 获取dyn,在能获取dyn的时候,同步调用
     *
     * @return dyn
     */
    public String evaluate() {
        // Mirrors evaluateStatic for the environment engine, but with no config refresh and no
        // exception handling, so a throwing start propagates to the caller.
        if (!inited.get()) {
            return EnvEngine.getInstance().getLastResult();
        }
        final long startTime = System.currentTimeMillis();
        Engine engine = EnvEngine.getInstance();
        EngineListener listener = new EngineListener() {

            // 状态码大于2表示失败, 等于1表示成功
            @Override
            public void onResult(int resultCode, String msg) {
                if (resultCallback != null) {
                    // Same code mapping as evaluateStatic: above 2 is failure, 1 is success, and
                    // any other value reports nothing.
                    if (resultCode > 2) {
                        resultCallback.onFailure(Mode.ENV, System.currentTimeMillis() - startTime);
                    }
                    if (resultCode == 1) {
                        resultCallback.onResult(Mode.ENV, System.currentTimeMillis() - startTime, true);
                    }
                }

            }

            @Override
            public void onError(int resultCode, String msg) {
            }
        };

        engine.start(listener, false);
        return engine.getResult(listener);
    }
}
