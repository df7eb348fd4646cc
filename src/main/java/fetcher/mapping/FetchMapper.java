package fetcher.mapping;

import app.network.fetcher.core.FetchResult;
import app.network.fetcher.core.failure.FetchFailure;
import app.cache.request.BaseRequest;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * fetcher接口抽象，定义了http client 请求的row表示
 */
public interface FetchMapper<T, R> {

    /**
     *  map到http client 实际请求
     */
    T createRequest(BaseRequest<?> request);

    /**
     * 根据http返回的Response到app层
     */
    FetchResult<?> createResult(BaseRequest<?> request, R response) throws IOException, JSONException;

    /**
     * 构建失败返回
     */
    FetchFailure createFailure(BaseRequest<?> request, Exception e, Response response);
}
