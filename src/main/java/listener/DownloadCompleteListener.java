package listener;

/** Told when a sticker pack download has ended (done or failed), so the next queued one can start. */
public interface DownloadCompleteListener {
    void onDownloadComplete();
}
