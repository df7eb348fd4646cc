/*
 * Callback contract with a single method that returns a GUID string chosen by the implementer.
 */
package com.weltetia.jdma.minterface;

public interface OnPermissionCheckListener {
    /**
     * 若权限管理中的GUID变更后，会通过该方法获取新的GUID值
     * @return 用户自定义的guid值
     */
    public String updateGuid();
}
