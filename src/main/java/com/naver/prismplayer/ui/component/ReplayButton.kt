/*
 * Acts as the replay control shown after playback finishes, with its icon to the left of the text
 * for SMALL or above it for LARGE. Paddings and drawables come from style attributes, with
 * built-in defaults, and the type setter applies whichever pair matches the type. Once bound,
 * changes to player state or finish behavior recompute visibility, and so does a configuration
 * change. A given instance shows only when its type matches the layout picked from the related
 * items and the orientation. A click asks the bound context for a replay only if no video request
 * is already marked.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import androidx.core.content.ContextCompat

open class ReplayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    /**
     * 버튼의 종류를 나타냅니다.
     */
    enum class Type {
        SMALL, LARGE;
    }

    /**
     * Default gap in pixels between icon and text for LARGE, replaced in init when the style sets
     * one.
     */
    private var largeDrawablePadding = this.resources.displayMetrics.dpToPxWithMetrics(1f)

    private var smallDrawablePadding = this.resources.displayMetrics.dpToPxWithMetrics(6f)

    /**
     * Default icons, kept in init only when the style supplies no drawable of its own.
     */
    private var largeDrawable: Drawable? = ContextCompat.getDrawable(context, ResourceIds.drawable.prismplayer_replay_large_button)

    private var smallDrawable: Drawable? = ContextCompat.getDrawable(context, ResourceIds.drawable.prismplayer_replay_small_button)

    /**
     * 버튼의 종류
     */
    var type = Type.SMALL
        set(value) {
            field = value
            // Takes effect at once, so changing the type later also swaps the icon position and
            // the padding.
            when (value) {
                Type.SMALL -> {
                    compoundDrawablePadding = smallDrawablePadding
                    setCompoundDrawablesWithIntrinsicBounds(smallDrawable, null, null, null)
                }
                Type.LARGE -> {
                    compoundDrawablePadding = largeDrawablePadding
                    setCompoundDrawablesWithIntrinsicBounds(null, largeDrawable, null, null)
                }
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.ReplayButton)
        largeDrawablePadding =
            a.getDimensionPixelSize(ResourceIds.styleable.ReplayButton_prismplayer_large_drawable_padding, largeDrawablePadding)
        smallDrawablePadding =
            a.getDimensionPixelSize(ResourceIds.styleable.ReplayButton_prismplayer_small_drawable_padding, smallDrawablePadding)

        largeDrawable = a.getDrawable(ResourceIds.styleable.ReplayButton_prismplayer_replay_large_drawable) ?: largeDrawable
        smallDrawable = a.getDrawable(ResourceIds.styleable.ReplayButton_prismplayer_replay_small_drawable) ?: smallDrawable

        // Without the attribute, the button is LARGE. Set after the paddings and drawables so
        // that it applies the ones the attributes give.
        type = if (a.hasValue(ResourceIds.styleable.ReplayButton_prismplayer_type)) {
            // The attribute's int indexes Type.values(), so 0 gives SMALL and 1 gives LARGE,
            // following declaration order.
            Type.values()[a.getInt(ResourceIds.styleable.ReplayButton_prismplayer_type, 0)]
        } else {
            Type.LARGE
        }

        // Must come after every read from the typed array, since the array cannot be used once
        // recycled.
        a.recycle()

        text = resources.getString(ResourceIds.string.prismplayer_player_replay)
        // A plain text view built from the same context has the default size, so equal sizes mean
        // neither the layout nor the style set one, and the size falls back to 15 sp.
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 15f
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }

    /**
     * Set by bind and cleared by unbind; while it is null the button stays hidden and clicks
     * request nothing.
     */
    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        if (uiContext?.playerState?.readValue() == PrismPlayer.State.FINISHED &&
            uiContext?.videoFinishBehavior?.readValue() == VideoFinishBehavior.REPLAY_VIEW
        ) {
            // 관련 영상 목록이 있고 가로 모드일 때는 작은 버튼을, 그 외에는 큰 버튼을 보여준다
            val relatedSection = uiContext?.relatedList?.readValue()
            val relatedList = relatedSection?.relatedItems
            // With two buttons of different types, landscape with two related items shows SMALL
            // and hides LARGE; portrait, or an empty list, shows LARGE and hides SMALL.
            visibility =
                if (uiContext == null || relatedList == null || relatedSection == null || relatedList.isEmpty() || resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (type == Type.LARGE) View.VISIBLE else View.GONE
                } else {
                    if (type == Type.SMALL) View.VISIBLE else View.GONE
                }
        } else {
            visibility = View.GONE
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Either change re-evaluates visibility, and the related list is read at that moment.
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Afterwards updateVisibility reads null for the state, which is not FINISHED, so the
        // button turns GONE.
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A rotation can switch which type should be showing.
        updateVisibility()
    }

    override fun performClick(): Boolean {
        uiContext?.apply {
            // 아직 영상을 요청하지 않았을 때만 리플레이를 요청한다.
            if (!isVideoRequested.readValue()) {
                isVideoRequested.writeValue(true)
                // The flag is written first, so a later tap sees it set and sends no second
                // request.
                dispatch {
                    onRequestReplay(true, ReplayButtonType.REPLAY)
                }
            }
        }
        // Runs whether or not a replay was requested, so click listeners still fire.
        return super.performClick()
    }
}
