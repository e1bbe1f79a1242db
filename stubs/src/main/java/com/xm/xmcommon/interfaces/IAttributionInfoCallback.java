/* Stand-in for the XM common SDK (com.xm.xmcommon.interfaces): result of an attribution request. */
package com.xm.xmcommon.interfaces;

public interface IAttributionInfoCallback {
    void onSuccess(String info, String extra);

    void onFail();
}
