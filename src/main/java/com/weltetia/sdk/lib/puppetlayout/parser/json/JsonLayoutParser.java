/*
 * Turns a JSON layout description into a PuppetViewTree of PuppetViewNode objects. The public
 * entry returns a tree cached under the key when not in beta mode; otherwise it parses the text
 * recursively. Each JSON object maps a node name to an attribute object. Attributes other than
 * "childs" become PuppetNodeProperties sharing the injected id generator, and each "childs" entry
 * is parsed the same way and attached as a child. Parse and factory errors are caught and logged
 * when MyLog.D is set rather than thrown, so bad input yields missing nodes or children instead of
 * an exception.
 */
package com.weltetia.sdk.lib.puppetlayout.parser.json;

import android.text.TextUtils;

import com.weltetia.sdk.lib.puppetlayout.PuppetCacheHandler;
import com.weltetia.sdk.lib.puppetlayout.PuppetViewIdGenerator;
import com.weltetia.sdk.lib.puppetlayout.puppet.PuppetViewTree;
import com.weltetia.sdk.lib.puppetlayout.puppet.node.PuppetNodeFactory;
import com.weltetia.sdk.lib.puppetlayout.puppet.node.PuppetViewNode;
import com.weltetia.sdk.lib.puppetlayout.puppet.property.PuppetNodeProperties;
import com.weltetia.sdk.lib.puppetlayout.util.MyLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLayoutParser {

    private static final String TAG = "JsonLayoutParser";

    /**
     * May be null, in which case the cache lookup is skipped and every call parses.
     */
    private PuppetCacheHandler puppetCacheHandler;

    /**
     * Handed to every PuppetNodeProperties this parser creates, so all nodes of a tree draw ids
     * from the same generator.
     */
    private PuppetViewIdGenerator puppetViewIdGenerator;

    public JsonLayoutParser(PuppetCacheHandler puppetCacheHandler, PuppetViewIdGenerator puppetViewIdGenerator) {
        this.puppetCacheHandler = puppetCacheHandler;
        this.puppetViewIdGenerator = puppetViewIdGenerator;
    }

    /**
     * 说明：转换json格式字符串成ViewNodeTree
     * 参数：@param json
     * 参数：@return
     * 返回：ViewNodeTree
     */
    public synchronized PuppetViewTree parseJson2ViewTree(String key, String json, boolean isBeta) {
        // Only an empty key or empty json gives a null result; every other path returns a tree.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json)) {
            return null;
        }
        // Beta layouts bypass the cache so the given json is always parsed; the parsed tree is not
        // stored back into the cache here.
        if (!isBeta && puppetCacheHandler != null) {
            PuppetViewTree cacheTree = puppetCacheHandler.onGetCachePuppetViewTree(key);
            if (cacheTree != null) {
                return cacheTree;
            }
        }
        PuppetViewNode rootNode = null;
        try {
            rootNode = parseViewNode(json);
        } catch (Exception e) {
            if (MyLog.D) {
                e.printStackTrace();
            }
            if (MyLog.D) {
                MyLog.d(TAG, "parseJson2ViewTree mid : " + key);
            }
        }
        // Built even when parsing failed, so the caller may get a tree whose root node is null.
        PuppetViewTree viewTree = new PuppetViewTree(rootNode);
        return viewTree;
    }

    /**
     * Example: {"Row":{"w":"10","childs":[{"Text":{"t":"hi"}}]}} yields a node named Row with
     * property w=10 and one child named Text with property t=hi, assuming the factory accepts both
     * names.
     */
    private PuppetViewNode parseViewNode(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PuppetViewNode node = null;
        try {
            // 创建PuppetViewNode 完整属性值
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String rawNodeName = iterator.next();
                String nodeName = rawNodeName.trim();
                // For a nested object getString returns its JSON text, which isJson then checks;
                // plain string or array values create no node.
                String object = jsonObject.getString(rawNodeName).trim();
                if (isJson(object)) {
                    JSONObject nodeObject = new JSONObject(object);
                    node = createNode(nodeName, nodeObject, puppetViewIdGenerator);
                    if (node != null) {
                        Iterator<String> nodeObjectIterator = nodeObject.keys();
                        while (nodeObjectIterator.hasNext()) {
                            String attributeKey = nodeObjectIterator.next();
                            // Matched against the untrimmed key, while createAttributes filters on
                            // the trimmed key.
                            if ("childs".equals(attributeKey)) {
                                JSONArray childsArray = nodeObject.getJSONArray(attributeKey);
                                if (childsArray != null && childsArray.length() > 0) {
                                    for (int i = 0; i < childsArray.length(); i++) {
                                        // Each element is turned back into text and parsed
                                        // recursively, so a child must itself map a node name to
                                        // its attributes; children that come back null are
                                        // dropped.
                                        String arrayData = childsArray.getString(i);
                                        PuppetViewNode childNode = parseViewNode(arrayData);
                                        if (childNode != null) {
                                            node.addChildNode(childNode);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (MyLog.D) {
                e.printStackTrace();
            }
            if (MyLog.D) {
                MyLog.d(TAG, "parseViewNode mid : " + json);
            }
        }
        // After a failure partway through, this is the node built so far with only the children
        // added before the error.
        return node;
    }

    /**
     * Returns null when the factory throws, which makes parseViewNode skip the node and all of its
     * children.
     */
    private PuppetViewNode createNode(String nodeName, JSONObject nodeAttrs, PuppetViewIdGenerator viewIdGenerator) {
        // 创建节点属性
        PuppetNodeProperties nodeProperties = createAttributes(nodeAttrs, viewIdGenerator);
        try {
            // 创建PuppetViewNode
            PuppetViewNode puppetViewNode = PuppetNodeFactory.createPuppetViewNode(nodeName, nodeProperties);
            return puppetViewNode;
        } catch (Exception e) {
            if (MyLog.D) {
                e.printStackTrace();
            }
            if (MyLog.D) {
                MyLog.d(TAG, "createNode nodeName : " + nodeName);
            }
        }
        return null;
    }

    private PuppetNodeProperties createAttributes(JSONObject nodeAttrs, PuppetViewIdGenerator viewIdGenerator) {
        PuppetNodeProperties puppetNodeProperties = new PuppetNodeProperties(viewIdGenerator);
        try {
            Iterator<String> iterator = nodeAttrs.keys();
            while (iterator.hasNext()) {
                String rawKey = iterator.next();
                String key = rawKey.trim();
                // Non-string values such as numbers are stored as their string form.
                String value = nodeAttrs.getString(rawKey).trim();
                if (!"childs".equals(key)) {
                    // A JSONException ends the loop early, keeping only the properties added
                    // before it.
                    puppetNodeProperties.addProperty(key, value, "", null);
                }
            }
        } catch (JSONException e) {
            if (MyLog.D) {
                e.printStackTrace();
            }
            if (MyLog.D) {
                MyLog.d(TAG, "createAttributes jsonObject : " + nodeAttrs);
            }
        }
        return puppetNodeProperties;
    }

    /**
     * 判断json格式，做了防止空指针判断
     */
    public static boolean isJson(String value) {
        // Returns false for arrays, malformed text and null, because any exception from the
        // constructor is caught.
        try {
            new JSONObject(value);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
