/*
 * Defers a RecyclerView scroll by posting it to a Handler on the calling thread's Looper, so it
 * runs after the current message; the calling thread needs a Looper.
 */
package util;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

  public static void scrollToPositionDelayed(final RecyclerView recyclerView, final int position) {

    new Handler().post(new Runnable() {
      @Override
      public void run() {
        recyclerView.scrollToPosition(position);
      }
    });
  }
}
