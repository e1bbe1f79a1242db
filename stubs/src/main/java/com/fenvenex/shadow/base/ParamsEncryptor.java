/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.base): encrypts request parameters. */
package com.fenvenex.shadow.base;

import java.util.Map;

public interface ParamsEncryptor {
    Map<String, String> encrypt(Map<String, String> params);
}
