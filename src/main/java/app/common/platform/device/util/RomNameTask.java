/*
 * Shared Runnable singleton whose run hands off to TaskRunner.execute; callers use INSTANCE
 * instead of constructing it.
 */
package app.common.platform.device.util;

public final class RomNameTask implements Runnable {
    @Override
    public final void run() {
        TaskRunner.execute();
        throw null;
    }
    public static final app.common.platform.device.util.RomNameTask INSTANCE = new app.common.platform.device.util.RomNameTask();
}
