package com.renvalor.gjdj.event;

/** WeChat's sign-in answered with this code. */
public class WechatAuthEvent {
    private final String code;

    /**
     * Immutable once posted, so every subscriber reads the same code.
     */
    public WechatAuthEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
