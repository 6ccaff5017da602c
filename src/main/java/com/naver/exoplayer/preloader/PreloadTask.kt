package com.naver.exoplayer.preloader

import com.naver.exoplayer.preloader.downloader.HlsSegmentDownloader
import androidx.media3.common.util.Util
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import androidx.media3.exoplayer.offline.Downloader

@Suppress("UNCHECKED_CAST")
internal class PreloadTask @JvmOverloads constructor(
    val id: String,
    private val downloader: Downloader,
    private val enqueueTime: Long = System.currentTimeMillis(),
    callable: Callable<TaskResult>
) : FutureTask<PreloadTask.TaskResult>(callable), Comparable<PreloadTask> {

    /**
     * [PreloadTask]의 팩토리
     */
    companion object Factory {
        /**
         * [PreloadTask] 를 생성합니다. [DownloadSource]가 사전다운로드를 지원하지 않는 경우엔 `null`을
         * 반환합니다.
         *
         * @param source 사전다운로드할 [DownloadSource] 객체
         * @param listener 다운로드에 전달할 콜백
         */
        @JvmStatic
        fun create(source: DownloadSource, listener: Downloader.ProgressListener? = null): PreloadTask? {
            // Only the code 2 (HLS) from Util.inferContentType yields a downloader; every other value makes create
            // return null.
            val downloader = when (Util.inferContentType(source.uri)) {
                2 -> HlsSegmentDownloader.createDownloader(source)
                else -> null
            } ?: return null
            return PreloadTask(
                callable = Callable {
                    // 사전다운로드를 실행합니다.
                    downloader.download(listener)
                    TaskResult.Success
                },
                id = source.id,
                downloader = downloader,
                enqueueTime = source.queueTimestamp
            )
        }
    }

    /**
     * [PreloadTask]의 실행 결과
     */
    sealed class TaskResult {
        /**
         * 성공
         */
        object Success : TaskResult()

        /**
         * 취소
         */
        object Cancelled : TaskResult()

        /**
         * 실패
         */
        data class Failure(val throwable: Throwable) : TaskResult()
    }

    /**
     * 나중에 생성된 작업일수록 앞에 오도록 정렬하는 비교함수입니다.
     */
    override fun compareTo(other: PreloadTask): Int {
        // Newer tasks sort first: with this enqueued at 2000 and other at 1000, 1000 - 2000 =
        // -1000, so this comes before other.
        return (other.enqueueTime - enqueueTime).toInt()
    }

    /**
     * [PreloadTask]의 생성자에서 전달받은 [Callable]을 실행한 결과를 반환합니다. 실패하는 경우엔
     * 예외를 [PreloadErrors.asResult]로 변환해서 반환합니다.
     */
    override fun get(): TaskResult = runCatching { super.get() as TaskResult }
            .getOrElse(PreloadErrors::asResult)

    /**
     * Downloader 를 cancel한다.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // The downloader is cancelled first and unconditionally, even when mayInterruptIfRunning
        // is false or the task has already finished.
        downloader.cancel()
        return super.cancel(mayInterruptIfRunning)
    }

    /**
     * [PreloadTask]의 생성자에서 전달받은 [Callable]의 실행 결과를 타임아웃을 적용해서 반환합니다.
     * 기한 내에 종료되지 못하거나 실패하는 경우엔 예외를 [PreloadErrors.asResult]로 변환해서
     * 반환합니다.
     */
    override fun get(timeout: Long, unit: TimeUnit): TaskResult =
            runCatching { super.get(timeout, unit) as TaskResult }
                    .getOrElse(PreloadErrors::asResult)
}
