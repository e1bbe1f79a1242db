/*
 * Collects the app's endpoint addresses in one object. Constant strings are fixed, but
 * queryParams, policyUrl and agreeUrl are computed once, when the object is first initialized.
 * That makes the timestamp in queryParams the time of first access.
 */
package app.common.base.core.config

import app.channel.sdk.util.TextConverter
import com.melrivik.baselibrary.utils.AppContextHolder
import app.lib.core.utils.AppInfoUtils

/**
 * The const vals are inlined at their use sites, so only reading one of the vars triggers this
 * object's initialization.
 */
object AppUrls {

    const val ADD_WIDGET_URL = "http://h5.app-server.example/event/addWidget/pro/index.html"

    const val SERVER_TYPE = "server"

    const val CONSOLE_SDK_API_URL = "https://console-sdk-api.app-server.example"

    const val ADD_WIDGET_TEST_URL = "http://h5.app-server.example/event/addWidget/test/index.html"

    private const val RULE_URL = "http://rule.policy-site.example/rule.html"

    const val CONSOLE_SDK_API_ALT_URL = "http://console-sdk-api.partner-sdk.example"

    const val RISK_TYPE = "risk"


    const val BEIAN_URL = "https://beian.miit.gov.cn/"

    // Shared query string: timestamp, package name and channel
    var queryParams = "?v=" + System.currentTimeMillis() + "&pkgName=" + AppInfoUtils.getPackageName() + "&channel=" + TextConverter.getChannel(AppContextHolder.getApplication())
                      /**
                       * Reads queryParams, so it must be declared after it. Later changes to
                       * queryParams do not reach policyUrl or agreeUrl. The two differ only in the
                       * notify value.
                       */
                      var   policyUrl = RULE_URL + queryParams + "&notify=policy"
                      var     agreeUrl = RULE_URL + queryParams + "&notify=agree"


    var testRiskUrl = "http://test-risk.risk-service.example"         // 测试地址

    var riskUrl = "https://risk.risk-service.example"                 // 正式地址
}
