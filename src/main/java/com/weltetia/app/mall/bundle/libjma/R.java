package com.weltetia.app.mall.bundle.libjma;

public final class R {
    public static final class string {
        public static final int libjma_jdsdk_name = 2131689596;
    }
}
