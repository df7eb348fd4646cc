package com.weltetia.app.mall.bundle.libwjlogin;

public final class R {
    public static final class string {
        public static final int libwjlogin_jdsdk_name = 2131689597;
    }
}
