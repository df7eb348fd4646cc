/*
 * Reply callback for one Flutter call: a value or an error.
 */
package com.weltetia.common.jdflutter;

public interface JDFlutterResult {

    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
