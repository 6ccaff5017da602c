package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.BR
import androidx.annotation.MainThread

/**
 * 리사이클러 뷰의 웹툰 뷰홀더들이 공통으로 가지는 상태(뷰모델, 바인딩)를 둔 기반 클래스로, 이를 상속해서 사용한다.
 */
abstract class BaseWebtoonViewHolder<out T : ViewDataBinding, D : SEWebtoonItem>(
    val viewModel: WebtoonEditorViewModel,
    val binding: T
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind the view model before any item is bound so that every layout expression can read it
     * from the first bind.
     */
    init {
        binding.setVariable(BR.viewModel, viewModel)
        // The owner is found through the view tree. If the root is not yet attached under one,
        // it is looked up again when the root is attached, so LiveData in the layout is observed.
        binding.lifecycleOwner = binding.root.findViewTreeLifecycleOwner()
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.findViewTreeLifecycleOwner()?.let { binding.lifecycleOwner = it }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    /**
     * SEWebtoonItem 데이터를 ViewHolder 에 바인딩하는 메서드
     *
     * @param item 바인딩할 SEWebtoonItem 아이템
     */
    @MainThread
    open fun bind(item: D) {
        // Applies pending variables now rather than on the next frame. Subclasses should set their
        // variables first, then call super.
        binding.executePendingBindings()
    }
}
