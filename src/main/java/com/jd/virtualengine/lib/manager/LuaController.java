/*
 * Drives a native Lua app through a single integer handle from LuaCpp. init creates the app from
 * <basePath>/script/index.lua, runs init_app with the surface size and paths, and registers
 * luaCallback as the method native code calls back by name. Once mInitialized is true, each
 * command method builds a JSON string of the form {"funcName":..,"params":{..}} and hands it to
 * LuaCpp.CallFunc; taps go through SendEvent instead. Replies arrive at luaCallback as JSON and
 * are routed by "type" or "func" to an ILuaCallback. release sends a release command, frees the
 * handle and clears the flag, so init may run again.
 */
package com.jd.virtualengine.lib.manager;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.jd.jdirr.LuaCpp;
import com.jd.virtualengine.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaController {
    /**
     * Values sent as "state" in on_play_control; startPlay only ever sends PLAY_STATE or
     * PAUSE_STATE, while playControl passes any int.
     */
    public static final int PLAY_STATE = 0;
    public static final int PAUSE_STATE = 1;
    public static final int RESUME_STATE = 2;
    public static final int STOP_STATE = 3;
    
    public static final String CALLBACK_KEY_LOAD_MODEL = "load_model";
    /**
     * Values for mSenceState only, separate from the play states above; mSenceState starts at
     * PLAY_STATE (0), which equals neither, so the first onResume and the first onPause both go
     * through.
     */
    public static final int PAUSED = 2;
    public static final int RESUMED = 1;

    /**
     * Set by init and set to null by release; every dispatch path except the catch in
     * parseScriptCallback checks it for null first.
     */
    public ILuaCallback mLuaCallback;
    
    /**
     * Handle returned by LuaCpp.CreateApp, where a negative value means failure; -1 marks no live
     * app, and it is reset to -1 on engine failure and on release.
     */
    public int mAppHandle = -1;

    /**
     * Within this class it is changed only through setLuaInitState and read through
     * isLuaInitialized, both synchronized; init sets it only after CreateApp and initEngine have
     * both succeeded.
     */
    public boolean mInitialized = false;

    /**
     * luaCallback decides which method is called: onError receives the "params" object as text for
     * type "error", onLoadModel receives func "load_model" and engine init failures, onParseScript
     * receives type "drama", and onSingleClick receives func "single_click".
     */
    public interface ILuaCallback {
        void onError(String msg);

        void onLoadModel(boolean state, String msg);

        void onParseScript(boolean state, String msg);

        void onSingleClick(boolean state);
    }

    /**
     * Guards onResume and onPause, so enter_scene and leave_scene are not sent twice in a row.
     */
    public int mSenceState = PLAY_STATE;

    /**
     * Repeat calls after success return true at once and keep the first callback. On engine
     * failure the created app is released and the handle reset, so nothing is left half
     * initialized; synchronized keeps two threads from both creating apps.
     */
    public synchronized boolean init(String modelPath, String basePath, String arResource
            , ILuaCallback callback, AssetManager manager, int surfaceWidth, int surfaceHeight) {
        if (isLuaInitialized("init")) {
            Logger.d("init has initialized.");
            return true;
        }
        // Stored before initEngine so that its catch block can report the failure through
        // onLoadModel.
        this.mLuaCallback=callback;
        mAppHandle=initLua(basePath, arResource);
        if(mAppHandle<0){
            Logger.e("init lua error.");
            return false;
        }
        if(!initEngine(mAppHandle,manager,modelPath,basePath,surfaceWidth,surfaceHeight)){
            Logger.e("init engine error.");
            LuaCpp.ReleaseApp(mAppHandle);
            mAppHandle=-1;
            return false;
        }
        // Set last, so every other method stays a no-op until both native steps have succeeded.
        setLuaInitState(true);
        Logger.d("init lua and engine success.");
        return true;
    }

    /**
     * Acts only when "type" is "drama", passing params.state on as the parse result.
     */
    private void parseScriptCallback(JSONObject jsonObject) {
        try {
            String type = jsonObject.optString("type");
            if ("drama".equals(type)) {
                JSONObject parmas = (JSONObject) jsonObject.opt("params");
                // The message text is passed even when state is true, so listeners must read
                // state, not msg. A missing "params", or a non-boolean "state", throws
                // and ends in the catch below.
                boolean state = (boolean) parmas.opt("state");
                Logger.d("onLuaCallback load_script:" + state);
                if(mLuaCallback != null) {
                    mLuaCallback.onParseScript(state, "parse scripts error");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLuaCallback.onParseScript(false, "parse scripts Exception:" + e.getMessage());
        }
    }

    /**
     * Called by native code under this exact method name, as registered in initEngine. Example:
     * {"type":"drama","func":"x","params":{"state":true}} is not an error and its func is not
     * single_click, so loadModelCallback ignores it and parseScriptCallback calls
     * onParseScript(true, ...).
     */
    public void luaCallback(String jsonString) {
        Logger.d("luaCallback json=" + jsonString);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The has check lets messages without "type" fall through to the func dispatch instead
            // of throwing here.
            boolean isError=jsonObject.has("type") &&
                    "error".equals(jsonObject.getString("type"));
            if(isError){
                JSONObject params=jsonObject.getJSONObject("params");
                Logger.d("luaErrorCallback:" + params);
                if(mLuaCallback != null) {
                    mLuaCallback.onError(params.toString());
                }
                return;
            }
            // getString throws when "func" is absent, so any non-error message, drama messages
            // included, must carry "func" or it ends in the catch below with no callback.
            String func = jsonObject.getString("func");
            if ("single_click".equals(func)) {
                JSONObject params = jsonObject.getJSONObject("params");
                boolean state = params.getBoolean("state");
                onSingleClickCallbackState(state);
                return;
            }
            // Both run on the same object and each tests its own key, so one message carrying func
            // "load_model" and type "drama" fires both callbacks.
            loadModelCallback(jsonObject);
            parseScriptCallback(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonString goes in verbatim as the params value, so it must already be JSON; "{\"a\":1}"
     * becomes {"funcName" : "on_drama_listener","params":{"a":1}}.
     */
    public void sendScript(String jsonString) {
        if (!isLuaInitialized("sendScript")) {
            return;
        }
        String params = "{\"funcName\" : \"" + "on_drama_listener" + "\",";
        try {
            params += "\"params\":" + jsonString + "}";
            callFunc(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模型信息
     */
    private void loadModelCallback(JSONObject jsonObject) {
        try {
            // When "func" is absent, opt returns null and toString throws; the catch then reports
            // onLoadModel(false, ...). The fixed message is passed even when state is true.
            if (CALLBACK_KEY_LOAD_MODEL.equals(jsonObject.opt("func").toString())) {
                JSONObject parmas = (JSONObject) jsonObject.opt("params");
                boolean state = (boolean) parmas.opt("state");
                Logger.d("onLuaCallback load_model:" + state);
                callLuaModelCallback(state, "onLuaCallback load_model false");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callLuaModelCallback(false, "onLuaCallback Exception:" + e.getMessage());
        }
    }

    private void callLuaModelCallback(boolean state, String msg) {
        if(mLuaCallback != null) {
            mLuaCallback.onLoadModel(state, msg);
        }
    }

    /**
     * Passing null to isLuaInitialized suppresses the error log, because the public callers have
     * already checked and logged under their own names.
     */
    public void callFunc(String func) {
        if (!isLuaInitialized(null)) {
            return;
        }
        LuaCpp.CallFunc(mAppHandle,func);
    }

    public void resize(int surfaceWidth, int surfaceHeight) {
        if (!isLuaInitialized("resize")) {
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try{
            JSONObject params = new JSONObject();
            params.put("width",surfaceWidth);
            params.put("height",surfaceHeight);
            jsonObject.put("funcName","resize");
            jsonObject.put("params",params);
            callFunc(jsonObject.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * rotateMat is inserted raw as a JSON value, so the caller must pass a JSON literal such as an
     * array string, not a plain word.
     */
    public void callDraw(int surfaceWidth, int surfaceHeight, String rotateMat) {
        if (!isLuaInitialized("callDraw")) {
            return;
        }
        callFunc("{\"funcName\":\"call_draw\", \"params\":{\"surfaceWidth\": " + surfaceWidth
                + ",\"surfaceHeight\": " + surfaceHeight + ",\"rotateMat\": " + rotateMat + "}}");
    }

    /**
     * The release command must be sent while the handle is still valid, before ReleaseApp.
     * Afterwards the flag is false, so every later command is a no-op until init runs again.
     */
    public void release() {
        if (!isLuaInitialized("release")) {
            return;
        }
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("funcName","release");
            LuaCpp.CallFunc(mAppHandle, jsonObject.toString());
        }catch(Exception e){
            e.printStackTrace();
        }

        Logger.d("release()");
        LuaCpp.ReleaseApp(mAppHandle);
        mAppHandle=-1;
        setLuaInitState(false);
        // With the callback cleared, any late luaCallback message is parsed but reaches no
        // listener.
        mLuaCallback = null;
    }

    /**
     * 初始化引擎：在{"am":%lld}的基础上增加width、height、lua_path和resource_path
     *
     * @return 引擎初始化是否成功
     */
    private synchronized boolean initEngine(int appHandle, AssetManager manager, String modelPath
            , String basePath, int surfaceWidth, int surfaceHeight) {
        boolean ret = false;
        try {
            //参数 {"am":%lld, width:1920, height:1080, resource_path:'/model/xxx', lua_path:'/assets'}
            JSONObject params = new JSONObject("{'am':%lld}");
            params.put("width",surfaceWidth);
            params.put("height",surfaceHeight);
            params.put("lua_path",basePath);
            params.put("resource_path",modelPath);
            JSONObject initObject = new JSONObject();
            initObject.put("funcName","init_app");
            initObject.put("params", params);
            // InitApp receives the AssetManager along with
            // {"funcName":"init_app","params":{...,"width","height","lua_path","resource_path"}}.
            LuaCpp.InitApp(appHandle, manager, initObject.toString());

            // 注册回调
            LuaCpp.RegisterCallback(appHandle, this, "luaCallback");
            Logger.d("init engine success");
            // ret becomes true only when nothing in the block threw; RegisterCallback must already
            // have run for replies to reach luaCallback.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            callLuaModelCallback(false, "init engine Exception:" + e.getMessage());
        }
        return ret;
    }

    /**
     * @return lua虚拟机的句柄，小于0表示创建失败
     */
    private synchronized int initLua(String basePath, String arResource) {
        // For basePath "/d/lua/abc" the script is "/d/lua/abc/script/index.lua"; arResource is
        // sent as "app_version".
        String luaScriptPath = basePath + "/script/index.lua";
        String param = "{\"app_version\":\"" + arResource + "\"}";
        return LuaCpp.CreateApp(luaScriptPath, param);
    }

    private void onSingleClickCallbackState(boolean state) {
        if(mLuaCallback != null) {
            mLuaCallback.onSingleClick(state);
        }
    }

    /**
     * 切换模型
     */
    public void changeModel(int position) {
        if (!isLuaInitialized("changeModel")) {
            return;
        }
        Logger.d("changeModel:"+position);
        try{
            // position is sent as the number "spec_loc".
            callFunc("{\"funcName\":\"on_change_pos_listener\",\"params\":{\"spec_loc\":" + position + "}}");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setTextureId(int textureId) {
        if (!isLuaInitialized("setTextureId")) {
            return;
        }
        try{
            // textureId is sent as "tid" for set_render_texture.
            callFunc("{\"funcName\" : \"set_render_texture\",\"params\":{\"tid\":" + textureId + "}}");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setBackground(String texPath) {
        if (!isLuaInitialized("sendScript")) {
            return;
        }
        try{
            // texPath goes into "tex_path" as a quoted string, with "type" fixed at 0.
            callFunc("{\"funcName\" : \"load_background\",\"params\":{\"tex_path\":\""
                    + texPath + "\",\"type\":0}}");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * playing:播放中 ，0
     * pause：暂停态，1
     * resume:恢复态，2
     * stop：停止态，3
     */
    public void playControl(int playState) {
        if (!isLuaInitialized("playControl")) {
            return;
        }
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("funcName","on_play_control");
            JSONObject params = new JSONObject();
            params.put("state", playState);
            jsonObject.put("params", params);
            callFunc(jsonObject.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void playAction(String name) {
        if (!isLuaInitialized("playAction")) {
            return;
        }
        Logger.d("playAction:"+name);
        try{
            // name is wrapped in quotes as "ani_name".
            callFunc("{\"funcName\":\"play_ani_by_name\",\"params\":{\"ani_name\":\"" + name + "\"}}");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void startPlay(boolean start) {
        if (!isLuaInitialized("startPlay")) {
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("funcName","on_play_control");
            JSONObject params=new JSONObject();
            // true sends PLAY_STATE (0) and false sends PAUSE_STATE (1).
            params.put("state",start?PLAY_STATE:PAUSE_STATE);
            jsonObject.put("params",params);
            callFunc(jsonObject.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (!isLuaInitialized("onResume")) {
            return;
        }
        if (mSenceState == RESUMED) {
            // 如果已经恢复了，直接返回
            Logger.d("LuaController:onResume() has resumed.");
            return;
        }

        JSONObject jsonObject=new JSONObject();
        try{
            JSONObject params=new JSONObject();
            jsonObject.put("funcName","enter_scene");
            jsonObject.put("params",params);
            callFunc(jsonObject.toString());
        }catch(Exception e){
            e.printStackTrace();
        }

        // Set after the call even when the try block failed, so a failed enter_scene is not
        // retried until onPause runs.
        mSenceState = RESUMED;
    }

    public void onPause() {
        if (!isLuaInitialized("onPause")) {
            return;
        }
        if (mSenceState == PAUSED) {
            // 如果已经了暂停，直接返回
            Logger.d("LuaController:onPause() has paused.");
            return;
        }
        // Set before leave_scene is sent, unlike onResume, so the state changes even if building
        // the message throws.
        mSenceState = PAUSED;
        JSONObject jsonObject=new JSONObject();
        try{
            JSONObject params=new JSONObject();
            jsonObject.put("funcName","leave_scene");
            jsonObject.put("params",params);
            callFunc(jsonObject.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delivered through SendEvent, not CallFunc, and keyed by "type" rather than "funcName": for
     * example {"type":"on_single_click","x":10,"y":20}.
     */
    public void singleClick(int x,int y) {
        if (!isLuaInitialized("singleClick")) {
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("type","on_single_click");
            jsonObject.put("x",x);
            jsonObject.put("y",y);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String json=jsonObject.toString();
        if(!TextUtils.isEmpty(json)){
            Logger.d("singleClick:"+json);
            sendEvent(json);
        }
    }

    /**
     * whichCall only labels the error log; null suppresses it. The result is read under the same
     * lock as setLuaInitState.
     */
    public synchronized boolean isLuaInitialized(String whichCall) {
        if(!mInitialized && null != whichCall){
            Logger.e(whichCall+" call isLuaInitialized() when lua not initialized!");
        }
        return mInitialized;
    }

    private void sendEvent(String json) {
        if (!isLuaInitialized("sendEvent")) {
            return;
        }
        Logger.d("sendEvent()func="+json);
        LuaCpp.SendEvent(mAppHandle,json);
    }

    public synchronized void setLuaInitState(boolean state) {
        mInitialized = state;
    }

}
