package e.app.base.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selritro.weather.R;

/** The older generation's dialog base: a DialogFragment of getLayoutId() whose buttons answer its listener. */
public abstract class DialogBase extends DialogFragment {
    public interface DialogListener {
        void onConfirm();

        void onClose();
    }

    public DialogListener listener;

    public abstract int getLayoutId();

    /** Binds the layout's confirm and close buttons to the listener; confirm also closes the dialog. */
    public void initView(View view) {
        view.findViewById(R.id.app_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        view.findViewById(R.id.app_dialog_close).setOnClickListener(v -> listener.onClose());
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }
}
