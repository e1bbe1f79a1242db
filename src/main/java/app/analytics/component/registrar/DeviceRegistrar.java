/*
 * Registers the Device service, with Analytics as a required dependency. When the factory runs, it
 * checks whether AppLog already holds a device id. If one exists, it returns a new DeviceImpl.
 * Otherwise it registers a DeviceDataObserver, handing it this factory and the container, and
 * returns null.
 */
package app.analytics.component.registrar;

import app.analytics.impl.DeviceImpl;
import app.analytics.impl.DeviceDataObserver;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;
import com.volcengine.onekit.service.Analytics;
import com.volcengine.onekit.service.Device;

import java.util.Arrays;
import java.util.List;

public class DeviceRegistrar implements ComponentRegistrar {
    @Override
    public List<Component> getComponents() {
        return Arrays.asList(
                Component.builder(Device.class)
                        .addDependency(Dependency.required(Analytics.class))
                        .enablePrivacy()
                        .factory(new ComponentFactory<Device>() {
                            @Override
                            public Device create(ComponentContainer container) {
                                Device device = null;
                                // TextUtils.isEmpty treats both null and "" as having no device
                                // id.
                                if (!TextUtils.isEmpty(AppLog.getDid())) {
                                    device = new DeviceImpl();
                                } else {
                                    // 监听did是否变化
                                    AppLog.addDataObserver(new DeviceDataObserver(this, container));
                                }
                                // This is null on the observer path, and each such create call
                                // registers a new observer.
                                return device;
                            }
                        })
                        .build()
        );
    }
}
