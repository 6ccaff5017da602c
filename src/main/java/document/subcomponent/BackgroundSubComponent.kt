/*
 * Holds a background image and a point, both mapped as required. The defaults are an empty
 * ImageComponent and a point at (50.0, 50.0), and @JvmOverloads gives Java callers a no-argument
 * constructor.
 */
package document.subcomponent

import app.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * 배경 이미지 정보를 나타내는 서브 컴포넌트
 */
data class BackgroundSubComponent @JvmOverloads constructor(
    @FieldMapping(name = "image", required = true)
    var image: ImageComponent = ImageComponent(),

    @FieldMapping(name = "point", required = true)
    var point: PointSubComponent = PointSubComponent(50.0, 50.0),

    ) : BaseComponent() {

    /**
     * Returns the companion constant, so every instance reports the same type tag.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "background"
    }
}
