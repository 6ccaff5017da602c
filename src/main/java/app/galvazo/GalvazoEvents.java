package app.galvazo;

import Nullability.NonNull2;
import Nullability.Nullable2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Galvazo action events.
 */
public final class GalvazoEvents {
    @NonNull2
    public static final GalvazoEvents instance = new GalvazoEvents();

    /**
     * Event logger callback.
     */
    @Nullable2
    public static Function3<? super String, ? super String, ? super String, Unit> callback;

    @Nullable2
    public Function3<String, String, String, Unit> getCallback() {
        return (Function3<String, String, String, Unit>) callback;
    }

    /**
     * Stores into the static field, so every caller of instance shares one callback; passing null
     * turns all event logging off.
     */
    public void setCallback(@Nullable2 Function3<? super String, ? super String, ? super String, Unit> callback) {
        GalvazoEvents.callback = callback;
    }

    /**
     * Button events.
     */
    public static final class ButtonEvents {
        @NonNull2
        public static final app.galvazo.GalvazoEvents.ButtonEvents instance = new app.galvazo.GalvazoEvents.ButtonEvents();

        @NonNull2
        public static final String module = "galvazo";

        public void logAllClick() {
            // Reading the callback once into a local keeps the null check and the invoke on the
            // same value even if it is replaced meanwhile.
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
