/*
 * Supplies the key config without a key: nIix logs an error and returns null on every call.
 */
package app.alvenix.bridge;

import com.bytedance.common.utility.Logger;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBKeyConfig;

/**
 *描 述：兼容基础库的服务
 */
public class KeyConfigAdapter implements ILuckyCatToBKeyConfig {
    public String nIix() {
        Logger.e("IAlveNix", "getWeiXinKey() null");
        return null;
    }
}
