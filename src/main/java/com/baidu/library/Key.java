package com.baidu.library;

public enum Key {
    APP_ID(0),
    APP_DATA_PATH(7),
    USER_AGENT(9),
    NETWORK_TYPE(12),
	// 0:平台具体设置(与以前一致)
	// 1:强制关闭debug模式（断点需要插件打印）
	// 2:强制开启debug模式 （断点需要插件打印）
	DEBUG_MODE(15),

    UNRESOLVED(100),
    ;

    public int value;

    Key(int value) { this.value = value; }

    /**
     * Matches by value: 7 gives APP_DATA_PATH, and an unknown value gives UNRESOLVED.
     */
    public static Key fromInteger(int intValue) {
        for (Key key : KEY_VALUES) {
            if (key.value == intValue) {
                return key;
            }
        }
        return UNRESOLVED;
    }

    private static final Key[] KEY_VALUES;

    static {
        KEY_VALUES = values();
    }
}
