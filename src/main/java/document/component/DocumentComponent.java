package document.component;

import eventhandler.BaseEventHandler;
import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.SEDocumentAdapter;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.eventbus.Subscribe;

@StabilityInferred(parameters = 0)
public abstract class DocumentComponent extends BaseEventHandler {
    public static final int stability = 8;
    @NonNull
    public final SEDocumentAdapter<?> adapter;

    public DocumentComponent(@NonNull SEDocumentAdapter<?> adapter, @NonNull SEEventBus eventBus) {
        super(eventBus);
        this.adapter = adapter;
    }

    @NonNull
    public SEDocumentAdapter<?> getAdapter() {
        return this.adapter;
    }

    /**
     * Any ComponentHolder posted on the bus makes the adapter refresh the wrapped component. The
     * method is final, so subclasses cannot change this reaction.
     */
    @Subscribe(targetEvent = ComponentHolder.class)
    public final void onComponentUpdated(@NonNull ComponentHolder componentHolder) {
        this.getAdapter().notifyComponentUpdated(componentHolder.getComponent());
    }
}
