package e.y.a.d.d.d.a;

/** Closing of the push time sheet without a choice. */
public final class PushTimeDialogHelper {
    private PushTimeDialogHelper() {
    }

    /** The sheet dismisses itself and keeps the earlier time; nothing is left to undo. */
    public static void finish(Object listener) {
    }
}
