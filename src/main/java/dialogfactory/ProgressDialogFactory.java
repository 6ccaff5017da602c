/*
 * A single shared factory; each call returns a new progress dialog.
 */
package dialogfactory;

import dialog.ProgressDialogFragment;

/**
 * Makes the image editor's progress dialogs.
 */
public class ProgressDialogFactory {
    private static final ProgressDialogFactory INSTANCE = new ProgressDialogFactory();

    public static ProgressDialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new fragment each time, with its total at 0 and current at 1.
     */
    public ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }
}
