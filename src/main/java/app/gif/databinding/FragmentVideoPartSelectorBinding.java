package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
import com.navercorp.fennonia.gifeditor.videopartselector.VideoPartSelectorViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the views of se_gif_fragment_video_part_selector and its VideoPartSelectorViewModel
 * variable. The subclass supplies setViewModel and the rebind logic. Every view field is final and
 * set once in the constructor.
 */
public abstract class FragmentVideoPartSelectorBinding extends ViewDataBinding {
    @NonNull
    
    public final ImageButton backButton;
    @NonNull
    
    public final ConstraintLayout rootControls;
    @NonNull
    
    public final TextView titleText;
    /**
     * This is an included layout's binding, not a plain view. includedLoading has the same type
     * but is a separate instance.
     */
    @NonNull
    
    public final SeGifLoadingLayoutBinding includedPreview;
    @NonNull
    
    public final FrameLayout videoFrame;
    @NonNull
    
    public final ImageButton playButton;
    @NonNull
    
    public final View startHandle;
    @NonNull
    
    public final View endHandle;
    @NonNull
    
    public final TextureView textureView;
    @NonNull
    
    public final FrameLayout progressContainer;
    @NonNull
    
    public final SeGifLoadingLayoutBinding includedLoading;
    @NonNull
    
    public final ImageView thumbnail;
    @NonNull
    
    public final LinearLayout bottomBar;
    @NonNull
    
    public final FrameLayout timelineContainer;

    /**
     * 뷰 바인딩에 사용하는 변수 - 뷰 모델
     */

    @Bindable
    public VideoPartSelectorViewModel viewModel;
    /**
     * 클래스 생성자
     * @param bindingComponent 바인딩 컴포넌트 객체
     * @param root 루트 뷰 객체
     * @param localFieldCount 로컬 필드 수
     * @param backButton 뷰 객체
     * @param rootControls 뷰 객체
     * @param titleText 뷰 객체
     * @param includedPreview 뷰 객체
     * @param videoFrame 뷰 객체
     * @param playButton 뷰 객체
     * @param startHandle 뷰 객체
     * @param endHandle 뷰 객체
     * @param textureView 뷰 객체
     * @param progressContainer 뷰 객체
     * @param includedLoading 뷰 객체
     * @param thumbnail 뷰 객체
     * @param bottomBar 뷰 객체
     * @param timelineContainer 뷰 객체
     */
    public FragmentVideoPartSelectorBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton backButton
        , ConstraintLayout rootControls
        , TextView titleText
        , SeGifLoadingLayoutBinding includedPreview
        , FrameLayout videoFrame
        , ImageButton playButton
        , View startHandle
        , View endHandle
        , TextureView textureView
        , FrameLayout progressContainer
        , SeGifLoadingLayoutBinding includedLoading
        , ImageView thumbnail
        , LinearLayout bottomBar
        , FrameLayout timelineContainer
    ) {
        // localFieldCount sizes the superclass's observer slots, one per observed field.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.rootControls = rootControls;
        this.titleText = titleText;
        this.includedPreview = includedPreview;
        this.videoFrame = videoFrame;
        this.playButton = playButton;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.textureView = textureView;
        this.progressContainer = progressContainer;
        this.includedLoading = includedLoading;
        this.thumbnail = thumbnail;
        this.bottomBar = bottomBar;
        this.timelineContainer = timelineContainer;
    }

    /**
     * 레이아웃 팩토리 메소드
     * @param inflater 레이아웃 인플레이터
     * 
     */
    @NonNull
public static FragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater) {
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
public static FragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
    public static FragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The layout id is fixed here, so the returned binding always belongs to
        // se_gif_fragment_video_part_selector.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.se_gif_fragment_video_part_selector, parent, attachToParent, bindingComponent);
    }

	/**
	 * 뷰 바인딩 생성 메소드
     * @param inflater 레이아웃 인플레이터
     * @param bindingComponent 바인딩 컴포넌트
     * 
     */
    
@Deprecated
    @NonNull
    public static FragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent means the root's layout_ attributes from the XML are not applied until the
        // view is added somewhere.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.se_gif_fragment_video_part_selector, null, false, bindingComponent);
    }

    /**
     * 뷰 바인딩
     * @param view 바인딩할 뷰
     * 
     */
    
public static FragmentVideoPartSelectorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * 뷰 바인딩
     * @param view 바인딩할 뷰
     * @param bindingComponent 바인딩 컴포넌트
     * 
     */
    
@Deprecated
    public static FragmentVideoPartSelectorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of se_gif_fragment_video_part_selector.
        return (FragmentVideoPartSelectorBinding)ViewDataBinding.bind(bindingComponent, view, ResourceIds.layout.se_gif_fragment_video_part_selector);
    }

    /**
     * 뷰 모델 반환
     * @return 뷰 모델
     * 
     */
    public @Nullable VideoPartSelectorViewModel getViewModel() {
        // Returns the field as last assigned, or null if nothing was assigned. Writing the public
        // field directly skips setViewModel, so no rebind is scheduled.
        return viewModel;
    }

    /**
     * 뷰 모델 set 액션
     * @param viewModel 뷰 모델
     * 
     */
    public abstract void setViewModel(@Nullable VideoPartSelectorViewModel viewModel);

}
