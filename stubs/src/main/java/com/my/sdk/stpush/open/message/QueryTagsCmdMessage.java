/* Stand-in for the ST push SDK (com.my.sdk.stpush.open.message): the result of asking for the tags. */
package com.my.sdk.stpush.open.message;

public class QueryTagsCmdMessage extends STCmdMessage {
    public QueryTagsCmdMessage(int code) {
        super(code);
    }
}
