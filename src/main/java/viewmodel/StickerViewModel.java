package viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.Repository;
import data.StickerPackRepository;
import request.StickerPackRequest;
import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.ui.StickerPackAdapter;
import sticker.naver.com.nsticker.ui.model.StickerPackState;
import sticker.naver.com.nsticker.ui.preview.StickerPreview;

/**
 * The sticker panel's pack list: each request's answer is posted (null when it failed).
 */
public class StickerViewModel extends ViewModel {

    private final MutableLiveData<StickerPackState> stickerPackListData = new MutableLiveData<>();
    private final StickerPackRepository repository = new StickerPackRepository();

    public StickerViewModel() {
        repository.setCallback(new Repository.Callback<StickerPackState>() {
            @Override
            public void fetch(@NonNull StickerPackState state) {
                stickerPackListData.postValue(state);
            }

            @Override
            public void fail(@Nullable Throwable e) {
                stickerPackListData.postValue(null);
            }
        });
    }

    public LiveData<StickerPackState> getStickerPackListData() {
        return stickerPackListData;
    }

    public void requestStickerPacks(@NonNull StickerPackRequest request) {
        repository.load(request);
    }

    /** Retry is offered when the list failed and no pack is on screen. */
    public boolean shouldShowRetry(@Nullable StickerPackState state, @NonNull StickerPackAdapter adapter) {
        return state == null && adapter.isStickerPackListEmpty();
    }

    public boolean shouldShowSetting(@Nullable StickerPackState state) {
        return state != null && state.isSettingShown();
    }

    /** A click on the sticker the preview already shows is consumed (the second click selects it). */
    public boolean handleStickerClick(@Nullable Sticker sticker, @NonNull StickerPreview preview) {
        Sticker shown = preview.getSticker();
        return sticker != null && shown != null && preview.getVisibility() == android.view.View.VISIBLE
                && sticker.getCode() != null && sticker.getCode().equals(shown.getCode());
    }
}
