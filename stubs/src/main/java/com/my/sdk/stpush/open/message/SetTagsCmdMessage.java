/* Stand-in for the ST push SDK (com.my.sdk.stpush.open.message): the result of setting the tags. */
package com.my.sdk.stpush.open.message;

public class SetTagsCmdMessage extends STCmdMessage {
    public SetTagsCmdMessage(int code) {
        super(code);
    }
}
