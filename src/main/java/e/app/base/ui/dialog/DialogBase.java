package e.app.base.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The older generation's dialog base: a DialogFragment of getLayoutId() whose buttons answer its listener. */
public abstract class DialogBase extends DialogFragment {
    public interface DialogListener {
        void onConfirm();

        void onClose();
    }

    public DialogListener listener;

    public abstract int getLayoutId();

    public abstract void initView(View view);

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
