package com.quickblox;

public final class R {
    private R() {
    }
}
