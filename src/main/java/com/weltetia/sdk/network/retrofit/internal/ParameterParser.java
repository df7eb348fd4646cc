/*
 * Builds the query string for a rewritten request from three sources, all gathered in the
 * constructor: the original URL's query, a fixed extra-parameter string, and a signature computed
 * from both. Original parameters other than functionId are folded into a JSON body parameter
 * unless a body is already present. The signature is computed from the final functionId and body
 * plus uuid, client and clientVersion taken from the extras.
 */
package com.weltetia.sdk.network.retrofit.internal;

import com.weltetia.sdk.network.retrofit.HttpParameterCenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数解析类
 * */
public class ParameterParser {

    private Map<String, String> mMapOriginParam;
    private Map<String, String> mMapExtraParam;
    private String mStrSignatureKeyAndValue;

    public ParameterParser(String originString, String extraString, HttpParameterCenter.Signature signature){
        mMapOriginParam = new HashMap<>();
        mMapExtraParam = new HashMap<>();

        // Order matters: the signature step reads both maps, so it must run after they are filled.
        paraseOrigin(originString);
        paraseExtra(extraString);
        paraseSignature(signature);
    }

    /**
     * Pairs come out in HashMap order, original ones before extras. A non-empty signature text is
     * appended after the last '&' as it is; without one, the trailing '&' is cut.
     */
    public String getParameterString(){
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String,String> item : mMapOriginParam.entrySet()) {
            sb.append(item.getKey());
            sb.append("=");
            sb.append(item.getValue());
            sb.append("&");
        }

        for(Map.Entry<String,String> item : mMapExtraParam.entrySet()) {
            sb.append(item.getKey());
            sb.append("=");
            sb.append(item.getValue());
            sb.append("&");
        }
        if(mStrSignatureKeyAndValue!=null && !mStrSignatureKeyAndValue.isEmpty()){
            sb.append(mStrSignatureKeyAndValue);
        }else{
            if(sb.length() > 0){
                sb.setLength(sb.length()-1);
            }
        }
        return sb.toString();
    }

    /**解析url中的查询参数，并组装成functionId和body**/
    private void paraseOrigin(String orignUrl){
        if(null == orignUrl) {
            return;
        }
        int index = orignUrl.indexOf("?");
        if(index < 0){
            return;
        } else {
            String str = orignUrl.substring(index + 1);

            spliteParams(str, mMapOriginParam);
            // An existing body parameter means the query is already in functionId/body form, so it
            // is left untouched.
            if(mMapOriginParam.containsKey("body")){
                return;
            }

            //对原有参数进行组装
            JSONObject objBody = new JSONObject();
            String functionId = null;
            // Example: '?functionId=a&x=1' becomes functionId=a and body={"x":"1"}. Without a
            // functionId only body is kept, and it is '{}' if no other pairs parsed.
            for(Map.Entry<String,String> item : mMapOriginParam.entrySet()){
                try {
                    if("functionId".equals(item.getKey())){
                        functionId = item.getValue();
                    }else {
                        objBody.put(item.getKey(), item.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            mMapOriginParam.clear();
            if(functionId != null){
                mMapOriginParam.put("functionId", functionId);
            }
            mMapOriginParam.put("body", objBody.toString());
        }
    }

    private void paraseExtra(String extra){
        if(null == extra){
            return;
        }
        spliteParams(extra, mMapExtraParam);
    }

    private void paraseSignature(HttpParameterCenter.Signature signature){
        if(null == signature){
            return;
        }
        this.mStrSignatureKeyAndValue = signature.getSignature(this.mMapOriginParam.get("functionId"), this.mMapOriginParam.get("body"), mMapExtraParam.get("uuid"), mMapExtraParam.get("client"), mMapExtraParam.get("clientVersion"));
    }



    private void spliteParams(String urlParam, Map<String, String> paramMap){
        String[] items = urlParam.split("&");
        for(String item : items){
            // A piece with no '=' or several (for example 'flag', 'a=' or 'a=b=c') is skipped, and
            // a later duplicate key overwrites an earlier one.
            String[] keyAndValue = item.trim().split("=");
            if(keyAndValue==null){
                continue;
            }
            if(keyAndValue.length!= 2){
                continue;
            }
            paramMap.put(keyAndValue[0].trim(), keyAndValue[1].trim());
        }
    }



}
