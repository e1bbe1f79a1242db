/* Stand-in for the XM common SDK (com.xm.xmcommon.interfaces): receives install attribution info. */
package com.xm.xmcommon.interfaces;

public interface IAttributionInfoListener {
    void callback(String info, String extra);
}
