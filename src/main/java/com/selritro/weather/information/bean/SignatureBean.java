/*
 * Serializable holder of five public string fields (nonce, oaid, signature, timestamp and uuid),
 * with no behavior.
 */
package com.selritro.weather.information.bean;

import java.io.Serializable;

public class SignatureBean implements Serializable {

    public String nonce;
    public String oaid;
    public String signature;
    public String timestamp;
    public String uuid;
}
