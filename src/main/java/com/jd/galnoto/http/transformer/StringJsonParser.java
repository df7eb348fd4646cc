/*
 * Static helpers that read JSON text or JSONObjects into the app's beans by hand: hot question
 * lists, lottery draws, cart product lists, server parameters, and the two envelope shapes
 * (code/msg/data and errCode/errMsg/data) into HttpResult. Most parse failures are caught inside
 * each method, which then returns what it has built so far. Callers therefore get a partly filled
 * bean or list rather than an exception.
 */
package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.LotterDrawBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.ServerParamBean;

import app.live.common.json.JsonUtils;
import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringJsonParser {

    /**
     * Returns an empty list for null input. A missing hotQuestionList or bad text is printed and
     * also yields an empty list, and a failure partway through the loop keeps the items already
     * added.
     */
    public static List<String> getQuestionList(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            try {
                JSONObject json = new JSONObject(s);
                JSONArray questions = json.getJSONArray("hotQuestionList");

                for (int i = 0; i < questions.length(); i++) {
                    list.add(questions.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds a LotterDrawBean from a flat JSON object. Any exception, including a null json, is
     * logged and the bean is still returned.
     */
    public static LotterDrawBean lotterDrawBean(JSONObject json){
        LotterDrawBean bean = new LotterDrawBean();
        try {
            // Only id is optional and reads as 0 when absent; every other field uses a strict
            // getter, so the first missing or mistyped field throws.
            long id = json.optLong("id");
            String activityCode = json.getString("activityCode");
            long activityType = json.getLong("activityType");
            String prizeName = json.getString("prizeName");
            String prizeImg = json.getString("prizeImg");
            long prizeType = json.getLong("prizeType");
            String prizeDesc = json.getString("prizeDesc");
            String startTime = json.getString("startTime");
            long duration = json.getLong("duration");
            String endTime = json.getString("endTime");
            long liveId = json.getLong("liveId");
            long status = json.getLong("status");

            String redpkgType = json.getString("redpkgType");
            String redpkgCount = json.getString("redpkgCount");
            String redpkgAmount = json.getString("redpkgAmount");
            String redpkgAppid = json.getString("redpkgAppid");
            String redpkgPayParam = json.getString("redpkgPayParam");
            String facadeId = json.getString("facadeId");

            long preDuration = json.getLong("preDuration");
            String activityName = json.getString("activityName");
            String activityStartTime = json.getString("activityStartTime");
            String activityEndTime = json.getString("activityEndTime");
            String venderId = json.getString("venderId");
            String currentDate = json.getString("currentDate");
            long activityStatus = json.getLong("activityStatus");


            // Setters run only after every read above has succeeded, so a single failed field
            // leaves the whole bean at its defaults rather than half filled.
            bean.setId(id);
            bean.setActivityCode(activityCode);
            bean.setActivityType(activityType);
            bean.setPrizeName(prizeName);
            bean.setPrizeImg(prizeImg);
            bean.setPrizeType(prizeType);
            bean.setPrizeDesc(prizeDesc);
            bean.setStartTime(startTime);
            bean.setDuration(duration);
            bean.setEndTime(endTime);
            bean.setLiveId(liveId);
            bean.setStatus(status);

            bean.setRedpkgType(redpkgType);
            bean.setRedpkgCount(redpkgCount);
            bean.setRedpkgAmount(redpkgAmount);
            bean.setRedpkgAppid(redpkgAppid);
            bean.setRedpkgPayParam(redpkgPayParam);
            bean.setFacadeId(facadeId);

            bean.setPreDuration(preDuration);
            bean.setActivityName(activityName);
            bean.setActivityStartTime(activityStartTime);
            bean.setActivityEndTime(activityEndTime);
            bean.setVenderId(venderId);
            bean.setCurrentDate(currentDate);
            bean.setActivityStatus(activityStatus);
        }catch (Exception e){
            LogUtils2.log("StringJsonParser","lotterDrawBean error");
        }
        return  bean;
    }

    /**
     * Maps the errCode/errMsg/data envelope into HttpResult, and returns an empty bean for null
     * input.
     */
    public static HttpResult parseExplainResponseColor(String s) {
        HttpResult bean = new HttpResult();
        if (s != null) {
            try {
                JSONObject json = new JSONObject(s);
                // Fields are set in the order code, msg, data, and the first missing one stops the
                // rest: {"errCode":1,"errMsg":"no"} gives code 1 and msg "no", and leaves data
                // unset.
                bean.setCode(json.getInt("errCode"));
                bean.setMsg(json.getString("errMsg"));
                bean.setData(json.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Returns null for a null product or one without a mainSku object. Otherwise fields missing
     * from mainSku become 0 or empty strings through the opt getters.
     */
    public static ProductBean parseProduct(JSONObject product) {
        if(product!=null){
            JSONObject mainSku = product.optJSONObject("mainSku");
            if (mainSku != null) {
                ProductBean productBean = new ProductBean();
                long id = mainSku.optLong("id");
                String imgUrl = mainSku.optString("imgUrl");
                String name = mainSku.optString("name");
                JSONObject extFieldMap = mainSku.optJSONObject("extFieldMap");
                productBean.setId(id);
                productBean.setImgUrl(imgUrl);
                productBean.setName(name);
                JSONObject promo = mainSku.optJSONObject("promo");
                JSONObject promotionPrice = mainSku.optJSONObject("promotionPrice");
                //专享价
                if(promotionPrice!=null){
                    // Only when promotionPrice exists are the goods price (taken from its amount)
                    // and the promo-price flag set; without it both stay at the bean's defaults.
                    productBean.setGoodsPrice(promotionPrice.optString("amount"));
                    productBean.setHasPromoPrice(false);
                }
                // The four commission and check fields are copied only when extFieldMap is
                // present, and each one that is missing inside it becomes an empty string.
                if (extFieldMap != null) {
                    String wlCommissionShare = extFieldMap.optString("wlCommissionShare");
                    String wlCommission = extFieldMap.optString("wlCommission");
                    String wlCheckSign = extFieldMap.optString("wlCheckSign");
                    String wlCheckMsg = extFieldMap.optString("wlCheckMsg");
                    productBean.setWlCommissionShare(wlCommissionShare);
                    productBean.setWlCommission(wlCommission);
                    productBean.setWlCheckSign(wlCheckSign);
                    productBean.setWlCheckMsg(wlCheckMsg);
                }
                return productBean;
            }
        }
        return null;
    }

    /**
     * Serializes body with JsonUtils and walks sortedCartVO, then each venderShopCartList entry,
     * then each item of its sortedList. An item with a productSets array contributes each parsed
     * set unless its itemType is 5; any other item is parsed as one product. Items that parse to
     * null are skipped.
     */
    public static List<ProductBean> parseProducts(Object body) {
        List<ProductBean> prods = new ArrayList<>();
        try {
            JSONObject productJson = new JSONObject(JsonUtils.toJson(body));
            JSONObject sortedCartVO = productJson.optJSONObject("sortedCartVO");
            // A missing or non-object sortedCartVO gives an empty list.
            if(sortedCartVO==null){
                return prods;
            }
            // A missing venderShopCartList throws here; the catch below prints it and the empty
            // list is returned.
            JSONArray venderShopCartList = sortedCartVO.getJSONArray("venderShopCartList");
            if (venderShopCartList != null) {
                for (int i = 0; i < venderShopCartList.length(); i++) {
                    JSONObject venderShopCartjson = venderShopCartList.optJSONObject(i);
                    if(venderShopCartjson!=null){
                        JSONArray sortedList = venderShopCartjson.optJSONArray("sortedList");
                        if (sortedList != null) {
                            for (int j = 0; j < sortedList.length(); j++) {
                                JSONObject product = sortedList.optJSONObject(j);
                                if (product != null && product instanceof JSONObject) {

                                    //兼容客户端 多个商品加进 productSets 的数据
                                    JSONArray productSets = product.optJSONArray("productSets");
                                    if (productSets != null) {
                                        int itemType = product.optInt("itemType");
                                        // Example: an item with itemType 5 and two productSets
                                        // adds nothing, while the same item with itemType 3 adds
                                        // up to two products.
                                        if (itemType != 5) {
                                            for (int k = 0; k < productSets.length(); k++) {
                                                JSONObject productset = productSets.optJSONObject(k);
                                                ProductBean productBean = parseProduct(productset);
                                                if (productBean != null) {
                                                    prods.add(productBean);
                                                }
                                            }
                                        }
                                    } else {
                                        ProductBean productBean = parseProduct(product);
                                        if (productBean != null) {
                                            prods.add(productBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prods;
    }

    /**
     * Maps the code/msg/data envelope of the live host into HttpResult, the same way
     * parseExplainResponseColor reads the gateway's errCode/errMsg/data.
     */
    public static HttpResult parseExplainResponse(String s) {
        HttpResult bean = new HttpResult();
        if (s != null) {
            try {
                JSONObject json = new JSONObject(s);
                // The same stop-at-first-missing order applies here, so an answer without msg
                // keeps its code but has no msg or data.
                bean.setCode(json.getInt("code"));
                bean.setMsg(json.getString("msg"));
                bean.setData(json.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Reads the server parameters from the answer's "data" object, or from the answer itself when
     * it has none. Missing fields stay at the bean's defaults.
     */
    public static ServerParamBean parseServerParam(JSONObject json) {
        ServerParamBean bean = new ServerParamBean();
        // A data field that is not an object also falls back to the root, since optJSONObject
        // returns null for it.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        bean.setHelpDoc(data.optString("helpDoc"));
        bean.setNoticeAddress(data.optString("noticeAddress"));
        bean.setTime(data.optString("time"));
        bean.setUrl(data.optString("url"));
        // The three switches read as 0 when they are missing or not numeric.
        bean.setAndroidOpen(data.optInt("androidOpen"));
        bean.setIosOpen(data.optInt("iosOpen"));
        bean.setShareOpen(data.optInt("shareOpen"));
        return bean;
    }

}
