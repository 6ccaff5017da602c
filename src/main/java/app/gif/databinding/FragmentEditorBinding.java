package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gifeditor.ResourceIds;
import com.navercorp.fennonia.gifeditor.editor.GifEditor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the views of the se_gif_fragment_editor layout and its GifEditor variable. The subclass
 * supplies setViewModel and the rebind logic. Every view field is final and set once in the
 * constructor.
 */
public abstract class FragmentEditorBinding extends ViewDataBinding {
    @NonNull
    
    public final ImageButton backButton;
    @NonNull
    
    public final ConstraintLayout bottomControls;
    @NonNull
    
    public final LinearLayout bottomEditingControls;
    @NonNull
    
    public final ImageButton finishButton;
    @NonNull
    
    public final FrameLayout frameStreamController;
    @NonNull
    
    public final LinearLayout frameStreamPreview;
    @NonNull
    
    public final TextView guide;
    /**
     * This is the binding of an included layout, not a plain view. Its views are reached through
     * it.
     */
    @NonNull
    
    public final SeGifLoadingLayoutBinding optionPreview;
    @NonNull
    
    public final FrameLayout loadingContainer;
    @NonNull
    
    public final View notSelectedAreaLeft;
    @NonNull
    
    public final View notSelectedAreaRight;
    /**
     * This is also an included layout's binding, bound separately from the views above.
     */
    @NonNull
    
    public final GifOptionPreviewBinding loadingLayout;
    @NonNull
    
    public final ImageView previewAnimation;
    @NonNull
    
    public final ConstraintLayout previewAnimationContainer;
    @NonNull
    
    public final View previewBackground;
    @NonNull
    
    public final ImageView previewOverlayLeft;
    @NonNull
    
    public final ImageView previewOverlayRight;

    /**
     * 뷰 바인딩에 사용하는 변수 - 뷰 모델
     */

    @Bindable
    public GifEditor viewModel;
    /**
     * 클래스 생성자
     * @param bindingComponent 바인딩 컴포넌트 객체
     * @param root 루트 뷰 객체
     * @param localFieldCount 로컬 필드 수
     * @param backButton 뷰 객체
     * @param bottomControls 뷰 객체
     * @param bottomEditingControls 뷰 객체
     * @param finishButton 뷰 객체
     * @param frameStreamController 뷰 객체
     * @param frameStreamPreview 뷰 객체
     * @param guide 뷰 객체
     * @param optionPreview 뷰 객체
     * @param loadingContainer 뷰 객체
     * @param notSelectedAreaLeft 뷰 객체
     * @param notSelectedAreaRight 뷰 객체
     * @param loadingLayout 뷰 객체
     * @param previewAnimation 뷰 객체
     * @param previewAnimationContainer 뷰 객체
     * @param previewBackground 뷰 객체
     * @param previewOverlayLeft 뷰 객체
     * @param previewOverlayRight 뷰 객체
     */
    public FragmentEditorBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton backButton
        , ConstraintLayout bottomControls
        , LinearLayout bottomEditingControls
        , ImageButton finishButton
        , FrameLayout frameStreamController
        , LinearLayout frameStreamPreview
        , TextView guide
        , SeGifLoadingLayoutBinding optionPreview
        , FrameLayout loadingContainer
        , View notSelectedAreaLeft
        , View notSelectedAreaRight
        , GifOptionPreviewBinding loadingLayout
        , ImageView previewAnimation
        , ConstraintLayout previewAnimationContainer
        , View previewBackground
        , ImageView previewOverlayLeft
        , ImageView previewOverlayRight
    ) {
        // localFieldCount sizes the superclass's observer slots. The subclass passes 7, for local
        // field ids 0 to 6.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.bottomControls = bottomControls;
        this.bottomEditingControls = bottomEditingControls;
        this.finishButton = finishButton;
        this.frameStreamController = frameStreamController;
        this.frameStreamPreview = frameStreamPreview;
        this.guide = guide;
        this.optionPreview = optionPreview;
        this.loadingContainer = loadingContainer;
        this.notSelectedAreaLeft = notSelectedAreaLeft;
        this.notSelectedAreaRight = notSelectedAreaRight;
        this.loadingLayout = loadingLayout;
        this.previewAnimation = previewAnimation;
        this.previewAnimationContainer = previewAnimationContainer;
        this.previewBackground = previewBackground;
        this.previewOverlayLeft = previewOverlayLeft;
        this.previewOverlayRight = previewOverlayRight;
    }

    /**
     * 레이아웃 팩토리 메소드
     * @param inflater 레이아웃 인플레이터
     * 
     */
    @NonNull
public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload with the default component. That overload
        // inflates with no parent and does not attach.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());    
    }
	/**
	 * 레이아웃 팩토리 메소드
     * @param inflater 레이아웃 인플레이터
     * @param parent 뷰 그룹
     * @param attachToParent 부모에 붙이기 여부
     * 
     */
    @NonNull
public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the root's layout params. With attachToParent true the root is also
        // added to parent.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

	/**
	 * 뷰 바인딩 생성 메소드
     * @param inflater 레이아웃 인플레이터
     * @param parent 뷰 그룹
     * @param attachToParent 부모에 붙이기 여부
     * @param bindingComponent 바인딩 컴포넌트 객체
     * 
     */
    
@Deprecated
    @NonNull
    public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The layout id is fixed here, so the returned binding always belongs to
        // se_gif_fragment_editor.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.se_gif_fragment_editor, parent, attachToParent, bindingComponent);
    }

	/**
	 * 뷰 바인딩 생성 메소드
     * @param inflater 레이아웃 인플레이터
     * @param bindingComponent 바인딩 컴포넌트
     * 
     */
    
@Deprecated
    @NonNull
    public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent means the root's layout_ attributes from the XML are not applied until the
        // view is added somewhere.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.se_gif_fragment_editor, null, false, bindingComponent);
    }

    /**
     * 뷰 바인딩
     * @param view 바인딩할 뷰
     * 
     */
    
public static FragmentEditorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * 뷰 바인딩
     * @param view 바인딩할 뷰
     * @param bindingComponent 바인딩 컴포넌트
     * 
     */
    
@Deprecated
    public static FragmentEditorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of se_gif_fragment_editor.
        return (FragmentEditorBinding)ViewDataBinding.bind(bindingComponent, view, ResourceIds.layout.se_gif_fragment_editor);
    }

    /**
     * 뷰 모델 반환
     * @return 뷰 모델
     * 
     */
    public @Nullable GifEditor getViewModel() {
        // Returns the field as last assigned, or null if nothing was assigned. Writing the public
        // field directly skips setViewModel, so no rebind is scheduled.
        return viewModel;
    }

    /**
     * 뷰 모델 set 액션
     * @param viewModel 뷰 모델
     * 
     */
    public abstract void setViewModel(@Nullable GifEditor viewModel);

}
