/*
 * Routes button-click events to one optional logger callback held in a static field. Each
 * ButtonEvents method reads the callback through the shared GalvazoEvents instance. If a callback
 * is set, the method invokes it with the module name, the category "btn" and an action name. With
 * no callback set, the click is dropped silently. The callback is process-wide state, so setting
 * it anywhere replaces it for every caller.
 */
package app.galvazo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Galvazo action events.
 */
public final class GalvazoEvents {
    @NonNull
    public static final GalvazoEvents instance = new GalvazoEvents();

    /**
     * Event logger callback.
     */
    @Nullable
    public static Function3<? super String, ? super String, ? super String, Unit> callback;

    @Nullable
    public Function3<String, String, String, Unit> getCallback() {
        // The cast is unchecked. The stored function accepts String or any supertype for each
        // argument, so invoking it with Strings matches what it was declared to take.
        return (Function3<String, String, String, Unit>) callback;
    }

    public void setCallback(@Nullable Function3<? super String, ? super String, ? super String, Unit> callback) {
        // Writes the static field, so every instance and ButtonEvents share this single callback.
        GalvazoEvents.callback = callback;
    }

    /**
     * Button events.
     */
    public static final class ButtonEvents {
        @NonNull
        public static final app.galvazo.GalvazoEvents.ButtonEvents instance = new app.galvazo.GalvazoEvents.ButtonEvents();

        @NonNull
        public static final String module = "galvazo";

        public void logAllClick() {
            // The callback is read once into a local, so the null check and the invoke use the
            // same reference even if the field is reset in between.
            final Function3<String, String, String, Unit> callback = app.galvazo.GalvazoEvents.instance.getCallback();
            // Arguments are module, category and action, e.g. ("galvazo", "btn", "all").
            if (callback != null) callback.invoke(module, "btn", "all");
        }
        
        public void logConfirmClick() {
            final Function3<String, String, String, Unit> callback = app.galvazo.GalvazoEvents.instance.getCallback();
            if (callback != null) callback.invoke(module, "btn", "confirm");
        }
        
        public void logCancelClick() {
            final Function3<String, String, String, Unit> callback = app.galvazo.GalvazoEvents.instance.getCallback();
            if (callback != null) callback.invoke(module, "btn", "cancel");
        }
    }
}
