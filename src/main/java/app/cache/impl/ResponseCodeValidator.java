/*
 * Counts a response as valid only when its integer "code" field equals 0, for JSONObject and
 * ParsedResult data. A missing or unreadable code, or any other thrown error, makes it invalid.
 * Data of any other type, including null, fails both instanceof checks and passes unchecked.
 */
package app.cache.impl;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.ResponseValidator;
import app.json.JsonParseException;
import app.model.ParsedResult;

/**
 * 返回是否有效
 */
public class ResponseCodeValidator implements ResponseValidator {

    @Override
    public <T> boolean validate(T data) {
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            try {
                int code = json.getInt("code");
                return code == 0;
            } catch (JSONException e) {
                // Falls through to the false return below, so a response without "code" is
                // invalid.
                e.printStackTrace();
            } catch (Throwable ignored) {
                // 其他异常视为无效
            }
            return false;
        } else if (data instanceof ParsedResult) {
            ParsedResult model = (ParsedResult) data;
            try {
                int code = model.getInt("code");
                return code == 0;
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (Throwable ignored) {
                // 其他异常视为无效
            }
            return false;
        }
        // 其他类型不做校验
        return true;
    }
}
