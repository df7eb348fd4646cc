/*
 * A Retrofit response converter that reads the body once as a string and parses it loosely as
 * BaseHttpResult to decide whether the answer succeeded. On success it parses the same string
 * again into the target type. When data is empty, it accepts the answer if success is true,
 * errCode is 0 or code is 0, in that order. Otherwise it throws a ServerException built from the
 * first usable code and message.
 */
package com.jd.galnoto.http.transformer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.galnoto.http.BaseHttpResult;
import com.jd.galnoto.http.exception.ServerException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final Type type;

    public MyGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so this one text is reused for every parse below.
        String response = value.string();
        BaseHttpResult baseData = gson.fromJson(response, BaseHttpResult.class);
        try{
            // Non-empty data counts as success regardless of any status fields.
            if(baseData.getData()!=null&&!"".equals(baseData.getData())){
                return gson.fromJson(response, type);
            }
            // data 为空时根据响应中的状态字段判断是否成功
            JSONObject json=new JSONObject(response);
            if(json.has("success")&&json.getBoolean("success")){
                return gson.fromJson(response, type);
            }
            if(json.has("errCode")&&json.getInt("errCode")==0){
                return gson.fromJson(response, type);
            }
            if(json.has("code")){
                int code=json.getInt("code");
                if(code==0){
                    return gson.fromJson(response, type);
                }
                // Code 605 throws with the whole raw answer as its message instead of a msg field.
                if(code==605){
                    throw new ServerException(code,response);
                }
            }
            // Example: {"errCode":7,"errMsg":"busy","data":null} has no data, no success flag, a
            // non-zero errCode and no code field, so it ends here as ServerException(7, "busy").
            if(json.has("errCode")&&json.has("errMsg")){
                int errCode=json.getInt("errCode");
                String errMsg =json.getString("errMsg");
                if(!TextUtils.isEmpty(errMsg)){
                    throw new ServerException(errCode,errMsg);
                }
            }
            if(json.has("code")&&json.has("msg")){
                int errCode=json.getInt("code");
                String errMsg =json.getString("msg");
                if(!TextUtils.isEmpty(errMsg)){
                    throw new ServerException(errCode,errMsg);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Reached when no rule matched, or when a JSON field had the wrong type (that
        // JSONException is only printed); it falls back to the code and msg that Gson read into
        // BaseHttpResult.
        throw new ServerException(baseData.getCode(),baseData.getMsg());
    }
}
