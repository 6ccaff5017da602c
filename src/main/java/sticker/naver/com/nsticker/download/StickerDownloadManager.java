/*
 * Keeps a single process-wide queue of sticker packs and downloads them one at a time.
 * requestDownload adds a pack if it is not already queued and calls startNextDownload. That method
 * finds the head pack's view model in StickerPageViewModelCache, attaches a completion listener
 * and asks the view model to download. When the listener fires for the pack still at the head,
 * finishCurrentDownload removes it and starts the next one. A head pack with no cached view model
 * is dropped the same way. Each single list call is synchronized.
 */
package sticker.naver.com.nsticker.download;

import viewmodel.StickerPageViewModel;

import app.log4.StickerLogger;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.DownloadCompleteListener;

import sticker.naver.com.nsticker.cache.StickerPageViewModelCache;
import sticker.naver.com.nsticker.network.model.StickerPack;

/**
 * 스티커 다운로드 관리를 위한 클래스입니다.
 */
public enum StickerDownloadManager {
    INSTANCE;

    /**
     * Index 0 is the pack currently being downloaded; the rest wait in request order.
     */
    private final List<StickerPack> queue = Collections.synchronizedList(new ArrayList<StickerPack>());

    public final boolean isQueueEmpty() {
        return queue.isEmpty();
    }

    private DownloadCompleteListener createDownloadCompleteListener(final StickerPack stickerPack) {
        return new DownloadCompleteListener() {
            @Override
            public void onDownloadComplete() {
                // The listener acts only while its pack is still at the head (compared with
                // equals). After clear() or removal, a late completion does nothing.
                if (!isQueueEmpty() && stickerPack.equals(queue.get(0))) {
                    finishCurrentDownload();
                }
            }
        };
    }

    public final void startNextDownload() {
        if (isQueueEmpty()) {
            return;
        }

        StickerPack urlInfo = queue.get(0);
        StickerPageViewModel viewModel = StickerPageViewModelCache.INSTANCE.get(urlInfo);
        // With no view model, the pack is dropped. finishCurrentDownload calls back into
        // startNextDownload, so this repeats until a pack with a view model is found or the queue
        // is empty.
        if (viewModel == null) {
            finishCurrentDownload();
            return;
        }

        // If a download is already running for the head, the method returns without attaching a
        // second listener, and the queue waits for the earlier one.
        if (viewModel.isDownloadRequested()) {
            StickerLogger.debug(StickerDownloadManager.class, urlInfo.getPack() + " viewModel requestDownload executed");
            return;
        }
        // 리스너를 저장합니다.
        viewModel.setDownloadCompleteListener(createDownloadCompleteListener(urlInfo));
        // The listener is attached before the request so a completion reported by requestDownload
        // is not missed.
        viewModel.requestDownload(urlInfo);
        StickerLogger.info(StickerDownloadManager.class, urlInfo.getPack() + " request requestDownload");
    }

    public final void finishCurrentDownload() {
        if (!isQueueEmpty()) {
            StickerLogger.debug(StickerDownloadManager.class, "다운로드 Queue의 첫 번째 아이템을 삭제합니다.");
            queue.remove(0);
        }

        StickerLogger.debug(StickerDownloadManager.class, "다음 다운로드를 수행합니다.");
        // Runs even when the queue was already empty; startNextDownload then returns at once.
        startNextDownload();
    }

    public void clear() {
        // Only empties the queue. Listeners for downloads already in progress will then fail the
        // head check and do nothing.
        queue.clear();
    }

    public boolean isExistDownloadQueue(StickerPack stickerPack) {
        if (stickerPack == null) {
            return false;
        }

        for (int i = 0, size = queue.size() ; i < size ; i++ ) {
            if (queue.get(i).equals(stickerPack)) {
                return i >= 0;
            }
        }

        return false;
    }

    public void requestDownload(@Nullable StickerPack stickerPack) {
        if (stickerPack == null) {
            return;
        }

        // contains uses equals, so a repeat request keeps one entry in its original place.
        // startNextDownload is still called and only logs if the head is already downloading.
        boolean isExist = queue.contains(stickerPack);
        if (!isExist) {
            StickerLogger.debug(StickerDownloadManager.class, stickerPack.getPack() +" 은 다운로드 큐에 존재하지 않음으로 큐에 추가합니다.");
            queue.add(stickerPack);
        }

        startNextDownload();
    }
}
