/*
 * Holds one upgrade-polling result; UpdateChecker copies each text field as a string from the
 * reply's info object.
 */
package app.common.upgrade.checker;

public class UpdateInfo {

    public boolean hasUpdate;
    // 更新类型
    public String updateType;

    // 更新描述
    public String updateDesc;

    // 间隔
    public String interval;

    // 展示次数
    public String showNum;

    // 升级版本号
    public String upgradeVersion;

}
