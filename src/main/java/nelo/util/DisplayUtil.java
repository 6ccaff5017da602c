/*
 * Produces a text description of every display: height, width and rotation, each prefixed with the
 * display id. getDisplayInfo reaches the display manager through reflection and joins the
 * describeDisplay output of each display. getRotationInfo turns the rotation index into a label.
 */
package nelo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;

public class DisplayUtil {

    public static Object describeDisplay(Display display) throws Exception {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Example for display 0 at 1080 by 2340: "0.height: 2340, 0.width: 1080, 0.rotation:
        // ROTATION_0" followed by a newline.
        return display.getDisplayId() + ".height: " + display.getHeight() +
                ", " + display.getDisplayId() + ".width: " + display.getWidth() +
                ", " + getRotationInfo(display);
    }

    public static String getDisplayInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            Display[] displays = null;
            try {
                Class managerClass = context.getClass();
                // The service name is read as a static field through the context's class, and
                // getDisplays is invoked by name on the returned service.
                Object manager = context.getSystemService((String)managerClass.getField("DISPLAY_SERVICE").get(null));
                displays = (Display[]) manager.getClass().getMethod("getDisplays").invoke(manager);
            } catch (IllegalArgumentException |  SecurityException |  IllegalAccessException | NoSuchFieldException | NoSuchMethodException | InvocationTargetException err) {
                // Reflection failures are only logged; displays stays null and the result is an
                // empty string.
                NeloLogUtil.getLogger().warn("DisplayUtil, Error while collecting DisplayManager data: ", err);
            }

            if (displays != null) {
                for (Display display : displays) {
                    Object displayInfo = describeDisplay(display);
                    builder.append(displayInfo);
                }
            }
        } catch (Exception err) {
            // Any other failure, including one from describeDisplay, discards the descriptions
            // already built.
            builder = new StringBuilder("No Information");
        }

        return builder.toString();
    }

    public static Object getRotationInfo(Display display) {
        StringBuilder builder = new StringBuilder();
        try {
            int rotation = (Integer)display.getClass().getMethod("getRotation").invoke(display);
            builder.append(display.getDisplayId());
            builder.append(".rotation: ");
            // Values 0 to 3 become labels, and any other value is printed as the raw number.
            switch (rotation) {
                case 0: {
                    builder.append("ROTATION_0");
                    break;
                }
                case 1: {
                    builder.append("ROTATION_90");
                    break;
                }
                case 2: {
                    builder.append("ROTATION_180");
                    break;
                }
                case 3: {
                    builder.append("ROTATION_270");
                    break;
                }
                default: {
                    builder.append(rotation);
                }
            }
            builder.append('\n');

        } catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException err) {
        }
        // A reflection failure leaves the builder empty, so the caller gets an empty rotation
        // part.
        return builder.toString();
    }
}
