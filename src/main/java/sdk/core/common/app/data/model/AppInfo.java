package sdk.core.common.app.data.model;

import org.json.JSONObject;

/**
 * 应用信息
 */
public final class AppInfo {
	/**
	 * 应用包名
	 */
	public String packageName;
	/**
	 * 优先级
	 */
	public int priority;
	/**
	 * 从JSON创建对象
	 * @param json 应用信息JSON对象
	 * @return AppInfo对象
	 */
	public static AppInfo fromJson(JSONObject json) {
		AppInfo app = new AppInfo();
		// A missing "appPackage" gives an empty string and a missing "priority" gives 0, never
		// null.
		app.packageName = json.optString("appPackage"); // 应用包名
		app.priority = json.optInt("priority"); // 应用优先级
		return app;
	}

}
