package com.jd.galnoto.http.upload;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import m.c0;
import m.d0;
import m.e0;
import m.e_2;
import m.f_2;
import m.x;
import m.y;
import m.z;

public class UploadFilesHelper {

    public interface UpLoadCallback {
        void onSuccess(String response);

        void onFail(String message);
    }

    /**
     * Passes null params, so only the file part is sent.
     */
    public void uploadFile(String path, String url, final UpLoadCallback callback) {
        uploadFile(path,url,callback,null);
    }

    /**
     * Each params entry goes in as a plain form field before the file part, which is always named
     * "file" and carries the file's own name. The callback may be null, in which case the result
     * is dropped.
     */
    public void uploadFile(String path, String url, final UpLoadCallback callback, Map<String,String>params) {
        File file = new File(path);
        z client = new z();
        //因为上传的file是需要装到multipart表单里面的，所以我们首先需要新建一个builder
        final y.a_2 builder = new y.a_2();
        if (params!=null){
            for (Map.Entry<String,String>entry : params.entrySet()){
                builder.a(entry.getKey(),entry.getValue());
            }
        }
        //创建文件的请求体
        d0 fileBody = d0.create(x.d("application/octet-stream"), file);

        y multipartBody = builder.g(y.j)
                .b("file", file.getName(), fileBody)
                .f();

        final c0 request = new c0.a_2()
                .q(url)//指定请求的url
                .l(multipartBody)
                .b();

        client.a(request).r(new f_2() {
            @Override
            public void onFailure(e_2 call, final IOException e) {
                if (callback != null) {
                    // Only the exception's message reaches the caller, and that message may be
                    // null.
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(e_2 call, e0 response) throws IOException {
                if (callback != null) {
                    //回调的是请求的描述，不是响应内容
                    callback.onSuccess(request.toString());
                }
            }
        });
    }
}
