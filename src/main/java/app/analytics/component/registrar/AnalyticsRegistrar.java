/*
 * Registers the Analytics service with the onekit component system. The single component declares
 * Context, AppInfo and InitOptions as required dependencies and is marked privacy-gated. Its
 * factory returns a new AnalyticsImpl on every call.
 */
package app.analytics.component.registrar;

import app.analytics.impl.AnalyticsImpl;

import android.content.Context;

import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;
import com.volcengine.onekit.model.InitOptions;
import com.volcengine.onekit.service.Analytics;
import com.volcengine.onekit.service.AppInfo;

import java.util.Arrays;
import java.util.List;

public class AnalyticsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component> getComponents() {
        // Arrays.asList returns a fixed-size list that holds only this one component.
        return Arrays.asList(
                Component.builder(Analytics.class)
                        .addDependency(Dependency.required(Context.class))
                        .addDependency(Dependency.required(AppInfo.class))
                        .addDependency(Dependency.required(InitOptions.class))
                        .enablePrivacy()
                        .factory(new ComponentFactory<Analytics>() {
                            @Override
                            public Analytics create(ComponentContainer container) {
                                // The container is not read here, and AnalyticsImpl is built with
                                // no arguments.
                                return new AnalyticsImpl();
                            }
                        })
                        .build()
        );
    }
}
