/*
 * Holds a strategy domain and a report domain, both set once by the constructor. The private
 * fields have no setters, so an instance never changes after it is created.
 */
package com.weltetia.jdma.minterface;

public class DomainInterface {
	private String mStrategyDomain;
	private String mReportDomain;
	
	public DomainInterface(String strategydomain,String reportdomain) {
		mStrategyDomain = strategydomain;
		mReportDomain = reportdomain;
	}
	//返回策略更新域名
	public String getStrategyDomain() {
		return mStrategyDomain;
	}
	//返回数据上报域名
	public String getReportDomain() {
		return mReportDomain;
	}
}
