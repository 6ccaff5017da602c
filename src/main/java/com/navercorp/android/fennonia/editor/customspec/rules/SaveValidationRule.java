package com.navercorp.android.fennonia.editor.customspec.rules;

import android.content.Context;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 문서 저장 가능 여부와 저장 완료 메시지를 제공한다.
 */
public class SaveValidationRule {

    /**
     * Public and mutable. This class never writes it, and isChanged only reads it.
     */
    public boolean changed;

    public boolean isChanged() {
        return changed;
    }

    /**
     * 문서 저장을 트리거할 수 있는지 판단한다.
     * @param viewModels 컴포넌트 뷰모델 리스트
     */
    public boolean canSave(@NonNull List<? extends SEBaseViewModel<?>> viewModels) {
        // Three conditions must all hold to return true: a title view model exists, at least one
        // title is not blank, and some other view model is focusable. An empty list returns false.
        List<SEEditorDocumentTitleViewModel> titles = viewModels.stream()
                // 본문 제목 추출
                .filter(viewModel -> viewModel instanceof SEEditorDocumentTitleViewModel)
                .map(viewModel -> (SEEditorDocumentTitleViewModel) viewModel)
                .collect(Collectors.toList());
        if (titles.isEmpty()) {
            return false;
        }
        // 본문 제목 중 하나라도 값이 있어야 한다
        boolean anyTitleValid = titles.stream().anyMatch(SEEditorDocumentTitleViewModel::isTitleNotBlank);
        if (anyTitleValid) {
            List<SEBaseViewModel<?>> nonTitleViewModels = viewModels.stream()
                    .filter(viewModel -> !(viewModel instanceof SEEditorDocumentTitleViewModel))
                    .collect(Collectors.toList());
            if (nonTitleViewModels.isEmpty()) {
                // 본문 제목 외에 컴포넌트가 없을 때는 무조건 비활성화
                return false;
            } else {
                // 본문 제목 외에, 컴포넌트 중 포커스를 갖는 컴포넌트가 하나라도 있으면 활성화
                return nonTitleViewModels.stream().anyMatch(SEBaseViewModel::isFocusable);
            }
        } else {
            return false;
        }
    }

    @NonNull
    public List<Component> asDocumentComponents(@NonNull List<? extends Component> viewModels) {
        // Returns the same list, not a copy. The unchecked cast only widens the element type to
        // Component.
        return (List<Component>) viewModels;
    }

    @NonNull
    public String getSaveCompleteMessage(@NonNull Context context, @NonNull List<? extends Component> components) {
        // The components argument is not consulted, so the message is the same for every document.
        return context.getString(R.string.se_popup_message_template_save_complete);
    }
}
