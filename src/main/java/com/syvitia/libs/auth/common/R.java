package com.syvitia.libs.auth.common;

public final class R {
    private R() {
    }
}
