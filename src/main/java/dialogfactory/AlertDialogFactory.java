/*
 * A single shared factory; each call returns a new dialog.
 */
package dialogfactory;

import dialog.AlertDialogFragment;

/**
 * Makes the image editor's alert dialogs.
 */
public class AlertDialogFactory {
    private static final AlertDialogFactory INSTANCE = new AlertDialogFactory();

    public static AlertDialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new fragment each time, with no message or action set.
     */
    public AlertDialogFragment newInstance() {
        return new AlertDialogFragment();
    }
}
