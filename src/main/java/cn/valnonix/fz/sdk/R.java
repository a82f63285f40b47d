package cn.valnonix.fz.sdk;

public final class R {
    private R() {
    }
}
