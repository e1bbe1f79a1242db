/*
 * The listener lives only in a field that newInstance sets, not in the arguments, so recreation
 * keeps the message and loses the listener. Each button calls its listener method, and the
 * AlertDialog then closes itself.
 */
package lib.weather.common.business.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A message with continue and cancel, answered to its listener. */
public class ConfirmDialog extends DialogFragment {
    public interface ConfirmListener {
        /**
         * onCancel answers only the cancel button; closing by back or by a touch outside calls
         * neither method.
         */
        void onConfirm();

        void onCancel();
    }

    private ConfirmListener listener;

    public static ConfirmDialog newInstance(String message, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it has lost its listener; the host asks again, so this copy goes.
        if (listener == null) {
            // Turning off showsDialog first keeps this copy from creating and showing a dialog.
            // The state-loss-tolerant dismissal avoids an exception if the host's state was
            // already saved.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton("继续", (d, w) -> { if (listener != null) listener.onConfirm(); })
                .setNegativeButton("取消", (d, w) -> { if (listener != null) listener.onCancel(); })
                .create();
    }
}
