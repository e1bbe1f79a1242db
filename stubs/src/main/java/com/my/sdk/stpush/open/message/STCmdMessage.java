/* Stand-in for the ST push SDK (com.my.sdk.stpush.open.message): the result of a push command. */
package com.my.sdk.stpush.open.message;

public class STCmdMessage {
    private final int code;

    public STCmdMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
