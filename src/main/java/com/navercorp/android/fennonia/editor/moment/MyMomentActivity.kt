/*
 * Shows the user's moments in a grid and returns the chosen one to the caller as the activity
 * result. The view model publishes a list of MyMomentData rows, which the adapter diffs into the
 * RecyclerView. The view model also publishes one-shot events, and a selection event ends the
 * activity with RESULT_OK. The cancel button in the top bar ends it with RESULT_CANCELED. The
 * intent, binding, view model and adapter are created lazily on first use, so nothing touches them
 * before onCreate.
 */
package com.navercorp.android.fennonia.editor.moment

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.navercorp.android.fennonia.commons.gnb.SEGnb
import com.navercorp.android.fennonia.commons.util.EventObserver
import com.navercorp.android.smarteditor.editor.databinding.SeMyMomentActivityBinding
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.network.model.moment.MyMoment

class MyMomentActivity : AppCompatActivity(), SEGnb.EventListener {
    /**
     * Read from the launching intent, so it must not be accessed before the activity has its
     * intent.
     */
    private val editorKey by lazy {
        MyMomentStartIntent.Reader(intent).editorKey
    }
    private val binding: SeMyMomentActivityBinding by lazy {
        SeMyMomentActivityBinding.inflate(layoutInflater)
    }
    /**
     * The factory needs editorKey, so the key is read the first time the view model is accessed.
     */
    private val viewModel: MyMomentViewModel by viewModels {
        MyMomentViewModelFactory(editorKey)
    }
    /**
     * Shares the activity's view model, which the view holders get through
     * BaseMyMomentViewHolder.create.
     */
    private val momentAdapter by lazy {
        MyMomentAdapter(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initUi and observeViewModel touch binding.list and
        // the view model.
        setContentView(binding.root)

        initUi()
        observeViewModel()
    }

    private fun initUi() {
        // RecyclerView Adapter, decoration, layoutManager 설정
        val resources = binding.list.resources
        binding.list.apply {
            adapter = momentAdapter
            addItemDecoration(MyMomentDecoration(resources))
            (layoutManager as GridLayoutManager).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // A MyMomentItem takes one span and every other row takes two. In a
                        // two-span grid, items sit in pairs and the other rows span the full
                        // width. The lookup reads the adapter's current list, so it stays in step
                        // with the diffed data.
                        return when (momentAdapter.list[position]) {
                            is MyMomentItem -> 1
                            else -> 2
                        }
                    }
                }
            }
        }

        // GNB 설정
        binding.seMyMomentGnbContainer.setListener(this)
    }

    private fun observeViewModel() {
        // Each emitted list goes through the adapter's AsyncListDiffer, so the displayed rows
        // change only after the diff completes.
        viewModel.myMomentsItems.observe(this) { momentAdapter.list = it }
        viewModel.event.observe(this, object : EventObserver<MyMomentEvent> {
            override fun onChanged(value: MyMomentEvent) = EventObserver.DefaultImpls.onChanged(this, value)

            // Only MomentItemSelectEvent is handled, and any other MyMomentEvent subtype is
            // ignored.
            override fun onUnhandled(event: MyMomentEvent) {
                when (event) {
                    is MomentItemSelectEvent -> onMomentItemSelected(event.myMoment)
                }
            }
        })
    }

    private fun onMomentItemSelected(moment: MyMoment) {
        SENClicks.send("rle.attach")
        // Hands the chosen moment back to the caller in the result intent, then closes this
        // screen.
        setResult(RESULT_OK, MyMomentResultIntent.buildResultData(moment))
        finish()
    }

    override fun onCancelClicked() {
        SENClicks.send("rle.close")
        // Closing from the top bar returns no data.
        setResult(RESULT_CANCELED)
        finish()
    }
}
