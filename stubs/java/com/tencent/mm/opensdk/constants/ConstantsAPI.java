// Stand-in for com.tencent.mm.opensdk.constants.ConstantsAPI (WeChat OpenSDK): the sign-in command type.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;

    private ConstantsAPI() {
    }
}
