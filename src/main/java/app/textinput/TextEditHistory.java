/*
 * Applies one TextEditCommand backwards or forwards to state. It replaces a range of the buffer
 * from state.m(), sets the selection, builds a k_2 from the buffer's text and two further buffer
 * values, and passes it to o_2.b.
 */
package app.textinput;

import androidx.annotation.NonNull;

import androidx.compose.foundation.text.input.internal.G_2;
import androidx.compose.foundation.text.input.k_2;
import androidx.compose.foundation.text.input.o_2;
import androidx.compose.ui.text.Y_2;

public final class TextEditHistory {

    /**
     * Replaces the span from index to index plus postText length with preText, then applies
     * preSelection. Example: with index 4, preText "ab" and postText "xyz", positions 4 to 7
     * become "ab".
     */
    public static final void undo(@NonNull o_2 state, @NonNull TextEditCommand cmd) {
        state.m().f().e();
        G_2 buffer = state.m();
        buffer.q(cmd.getIndex(), cmd.getIndex() + cmd.getPostText().length(), cmd.getPreText());
        buffer.v(Y_2.n(cmd.getPreSelection()), Y_2.i(cmd.getPreSelection()));
        k_2 undone = new k_2(state.m().toString(), state.m().m(), state.m().g(), null, 8, null);
        o_2.b(state, state.t(), undone, true);
    }

    /**
     * Mirror of undo. In the same example, the span from index to index plus preText length, 4 to
     * 6, becomes "xyz", and then postSelection is applied.
     */
    public static final void redo(@NonNull o_2 state, @NonNull TextEditCommand cmd) {
        state.m().f().e();
        G_2 buffer = state.m();
        buffer.q(cmd.getIndex(), cmd.getIndex() + cmd.getPreText().length(), cmd.getPostText());
        buffer.v(Y_2.n(cmd.getPostSelection()), Y_2.i(cmd.getPostSelection()));
        k_2 redone = new k_2(state.m().toString(), state.m().m(), state.m().g(), null, 8, null);
        o_2.b(state, state.t(), redone, true);
    }

}
