// Stand-in for the JD HTTP SDK provider hook CacheOption (set through HttpToolkit's builder; the SDK's own default is used otherwise).
package com.weltetia.jdsdk.http.provider;

public interface CacheOption {
}
