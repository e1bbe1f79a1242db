/* Stand-in for the ad SDK's video views (sdk.ads.base.view.dialog): told when the end-of-video dialog shows and goes. */
package sdk.ads.base.view.dialog;

public interface TailDialogListener {
    void onDialogShown();

    void onDialogDismissed();
}
