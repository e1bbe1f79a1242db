/*
 * Status codes 0 to 4 for onStatusChanged, plus a separate success hook.
 */
package app.analytics.component.callback;

public interface InitCallback {
    int STATUS_IDLE = 0;
    int STATUS_LOADING = 1;
    int STATUS_SUCCESS = 2;
    int STATUS_FAILED = 3;
    int STATUS_CANCELED = 4;

    void onSuccess();

    void onStatusChanged(int status);
}
