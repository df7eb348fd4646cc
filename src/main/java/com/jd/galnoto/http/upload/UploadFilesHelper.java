/*
 * Uploads one local file to a URL as a multipart form POST through OkHttp and reports the outcome
 * asynchronously through UpLoadCallback. Optional text fields go into the same form, ahead of the
 * file part. The three-argument overload passes null params to the four-argument one, which builds
 * a new OkHttpClient for every upload. A transport failure reaches onFail with the exception
 * message. Any HTTP response goes to onSuccess with the body text for 2xx codes, and otherwise to
 * onFail with the status code and message.
 */
package com.jd.galnoto.http.upload;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public class UploadFilesHelper {

    public interface UpLoadCallback {
        void onSuccess(String response);

        void onFail(String message);
    }

    public void uploadFile(String path, String url, final UpLoadCallback callback) {
        uploadFile(path,url,callback,null);
    }

    public void uploadFile(String path, String url, final UpLoadCallback callback, Map<String,String>params) {
        File file = new File(path);
        OkHttpClient client = new OkHttpClient();
        //因为上传的file是需要装到multipart表单里面的，所以我们首先需要新建一个builder
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        // A null map sends only the file part, and an empty map does the same. Each entry becomes
        // one text part whose name is the key.
        if (params!=null){
            for (Map.Entry<String,String>entry : params.entrySet()){
                builder.addFormDataPart(entry.getKey(),entry.getValue());
            }
        }
        //创建文件的请求体
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // The file part is always named "file", with the file's own name as filename, so the
        // server must read that field name.
        MultipartBody multipartBody = builder.setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        final Request request = new Request.Builder()
                .url(url)//指定请求的url
                .post(multipartBody)
                .build();

        // enqueue returns at once, and both callbacks run later on an OkHttp worker thread, not
        // the caller's thread. Any UI update in UpLoadCallback must hop back to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path. The body is read before the
                // status is checked, so an error response is consumed too.
                try (ResponseBody responseBody = response.body()) {
                    String body = responseBody != null ? responseBody.string() : null;
                    if (callback != null) {
                        //回调的是响应内容
                        if (response.isSuccessful()) {
                            callback.onSuccess(body);
                        } else {
                            // For example, code 500 with message "Internal Server Error" reports
                            // "500 Internal Server Error". The response body text is not passed on
                            // this path.
                            callback.onFail(response.code() + " " + response.message());
                        }
                    }
                }
            }
        });
    }
}
