/*
 * Lists the lookup filters, where NONE means the image is left unfiltered.
 */
package com.jd.lib.mediamaker.pub.filter;

public enum LookupFilterType {
    NONE, qi_miao, hong_run, zhong_xia, qing_xi, chao_tuo, ke_da, wei_guang, miu_si
}
