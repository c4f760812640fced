/*
 * Maps login methods to the int that UserSession stores; fromValue turns an unknown int such as 7
 * into NONE.
 */
package com.renvalor.gjdj.config.type;

public enum LoginType {
    NONE(0), PHONE(1), WECHAT(2), QQ(3);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LoginType fromValue(int value) {
        for (LoginType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
