package com.jd.galrelix;

public final class R {
}
