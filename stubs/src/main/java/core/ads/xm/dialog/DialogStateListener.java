/* Stand-in for the XM ad source (core.ads.xm.dialog): told when one of its dialogs shows and goes. */
package core.ads.xm.dialog;

public interface DialogStateListener {
    void onShow();

    void onDismiss();
}
