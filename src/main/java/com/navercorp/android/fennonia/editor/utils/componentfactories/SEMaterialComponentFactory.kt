/*
 * Turns a material browser result into a document component: an Item result becomes a
 * MaterialComponent shaped by its material subtype, and a Photo result becomes an ImageComponent
 * built from an already uploaded photo. convert is the entry point and routes Item results to
 * createComponent and Photo results to processPhotoItem, which suspends while it reads the image
 * domain from the service config. Each per-type builder starts from baseComponent, which copies
 * the shared fields, then appends rows to detailInfo through addSingleValue or addListValue, so
 * the row order is the call order. Photo failures are logged and become null, while an unknown
 * material subtype throws.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import android.content.Context
import android.text.SpannableString
import app.document.component.ImageComponent
import app.document.component.ContentKeys
import app.document.component.MaterialComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.material.MaterialBrowserResultContract
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialPhotoResult
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow
import com.navercorp.android.fennonia.network.model.material.MaterialTravel
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.utils.applySpanToRange
import document.subcomponent.ImageOriginSubComponent
import document.subcomponent.ItemSubComponent
import document.subcomponent.ThumbnailSubComponent
import document.subcomponent.ValueSubComponent

object SEMaterialComponentFactory {

    /**
     * Returns null in three cases: a Photo result with a null imageSpec, a Photo result where
     * anything in processPhotoItem throws, including a missing image domain, and any result that
     * is neither Photo nor Item. Item results are not wrapped in runCatching, so an exception from
     * createComponent reaches the caller.
     */
    suspend fun convert(
        context: Context,
        result: MaterialBrowserResultContract.Result,
        key: EditorKey,
        configs: EditorConfigs,
        imageSpec: ImageSpec?,
    ): Component? {
        return when (result) {
            is MaterialBrowserResultContract.Result.Photo -> {
                if (imageSpec != null) {
                    runCatching {
                        processPhotoItem(
                            result = result.photoResult,
                            configs = configs,
                            imageSpec = imageSpec,
                            key = key,
                        )
                    }.onFailure {
                        // The throwable is logged before getOrNull replaces the failure with null,
                        // so the caller only sees a missing component.
                        SEOneLogger.errorThrowable(TAG, it, true)
                    }.getOrNull()
                } else {
                    null
                }
            }

            is MaterialBrowserResultContract.Result.Item -> {
                createComponent(context, result.materialItem)
            }

            else -> null
        }
    }

    /**
     * Always appends exactly one row, even when there is no value. A null or empty string gives a
     * row with values = null. Any other string gives one ValueSubComponent. For example, a
     * publisher of "" gives the row (publisher label, "publisher", null). A blank string such as "
     * " is not empty, so it is kept as a value.
     */
    private fun MutableList<ItemSubComponent>.addSingleValue(
        name: String,
        key: String,
        value: String?,
    ) {
        value?.ifEmpty { null }?.let {
            add(element = ItemSubComponent(labelName = name, label = key, values = listOf(ValueSubComponent(value = it))))
        } ?: add(element = ItemSubComponent(labelName = name, label = key, values = null))
    }

    /**
     * Follows the same one-row rule for lists. An empty list is not turned into null here, so it
     * produces a row whose values list is empty. Callers that want null must convert the list
     * first, as movieComponent does.
     */
    private fun MutableList<ItemSubComponent>.addListValue(
        name: String,
        key: String,
        value: List<String>?,
    ) {
        value?.let { names ->
            add(element = ItemSubComponent(labelName = name, label = key, values = names.map { ValueSubComponent(value = it) }))
        } ?: add(element = ItemSubComponent(labelName = name, label = key, values = null))
    }

    /**
     * Dispatches on the runtime subtype of the item. The news and shopping builders use fixed
     * literal labels, so they take no Context. Any other MaterialItem subtype throws
     * IllegalStateException.
     */
    fun createComponent(context: Context, item: MaterialItem): MaterialComponent {
        return when (item) {
            is MaterialBook -> bookComponent(item, context)
            is MaterialBroadcast -> broadcastComponent(item, context)
            is MaterialMovie -> movieComponent(item, context)
            is MaterialMusic -> musicComponent(item, context)
            is MaterialShow -> showComponent(item, context)
            is MaterialNews -> newsComponent(item)
            is MaterialShopping -> shoppingComponent(item)
            is MaterialTravel -> travelComponent(item, context)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Copies type, title, link and dataId. A thumbnail is created only when image is non-null and
     * not blank, and it carries the item's width and height unchanged. Otherwise thumbnail keeps
     * MaterialComponent's default. Subtype builders run after this, so they may overwrite these
     * fields.
     */
    private fun baseComponent(item: MaterialItem): MaterialComponent {
        return MaterialComponent().apply {
            type = item.materialType
            title = item.title
            link = item.link
            dataId = item.dataId
            item.image?.takeIf { it.isNotBlank() }?.let {
                thumbnail = ThumbnailSubComponent().apply {
                    src = it
                    width = item.imageWidth
                    height = item.imageHeight
                }
            }
        }
    }

    /**
     * subId comes from subtype, the same value that selects the overseas key below. The nameEn row
     * uses the literal "nameEn" both as its display name and as its key, not a localized string.
     */
    private fun travelComponent(travel: MaterialTravel, context: Context): MaterialComponent {
        return baseComponent(travel).apply {
            subId = travel.subtype

            detailInfo.addListValue(name = "nameEn", key = "nameEn", value = travel.subtitle)
            detailInfo.addListValue(
                name = context.getString(
                    R.string.se_text_material_travel_desc,
                ),
                key = "description",
                value = travel.descriptions,
            )
            // secondaryHeading is used as a string resource id. The extra entry is added only when
            // it is present and ContentKeys.OVERSEAS_FIELD_MAP has a key for this subtype, otherwise it is skipped
            // silently.
            travel.secondaryHeading?.let { pluginDisplayResId ->
                val baseKey = ContentKeys.OVERSEAS_FIELD_MAP[travel.subtype]
                if (baseKey != null) {
                    detailInfo.addListValue(
                        name = context.getString(pluginDisplayResId),
                        key = baseKey,
                        value = travel.secondaryDescriptions,
                    )
                }
            }
        }
    }

    private fun bookComponent(book: MaterialBook, context: Context): MaterialComponent {
        return baseComponent(book).apply {
            // Replaces the title that baseComponent copied from item.title. This works only
            // because apply runs after baseComponent has filled the fields.
            title = book.formattedTitle

            detailInfo.addSingleValue(
                name = context.getString(R.string.se_text_material_book_author),
                key = "author",
                value = book.formattedAuthor,
            )
            detailInfo.addSingleValue(
                name = context.getString(R.string.se_text_material_book_publisher),
                key = "publisher",
                value = book.publisher,
            )
            detailInfo.addSingleValue(
                name = context.getString(
                    R.string.se_text_material_book_release_date,
                ),
                key = "publishDay",
                value = book.formattedPublishDay,
            )
            // subId is set after the rows, and this has no effect on the detailInfo order.
            subId = book.subId
        }
    }

    private fun shoppingComponent(shopping: MaterialShopping): MaterialComponent {
        return baseComponent(shopping).apply {
            // The safe call keeps a null productType as null, so the row is still added but with
            // values = null.
            detailInfo.addSingleValue(name = "type", key = "type", value = shopping.productType?.toString())
            detailInfo.addSingleValue(name = "nPayPcType", key = "nPayPcType", value = shopping.nPayPcType)
            detailInfo.addSingleValue(name = "nPayMblType", key = "nPayMblType", value = shopping.nPayMblType)
            detailInfo.addSingleValue(name = "mallNameOrg", key = "mallNameOrg", value = shopping.mallNameOrg)
            detailInfo.addSingleValue(name = "price", key = "price", value = shopping.formattedPrice)
        }
    }

    private fun newsComponent(news: MaterialNews): MaterialComponent {
        return baseComponent(news).apply {
            // The "subcontent" row is filled from the subscription field, and "officeHname" from
            // officeName.
            detailInfo.addSingleValue(name = "subcontent", key = "subcontent", value = news.subscription)
            detailInfo.addSingleValue(name = "officeHname", key = "officeHname", value = news.officeName)
            subId = news.subId
        }
    }

    private fun musicComponent(music: MaterialMusic, context: Context): MaterialComponent {
        return baseComponent(music).apply {
            // Overrides the base title with formattedTitle, as bookComponent does.
            title = music.formattedTitle

            detailInfo.addSingleValue(
                name = context.getString(R.string.se_text_material_music_artist),
                key = "artist",
                value = music.formattedArtist,
            )
            detailInfo.addSingleValue(
                name = context.getString(R.string.se_text_material_music_release_date),
                key = "release",
                value = music.formattedReleaseDate,
            )
        }
    }

    private fun broadcastComponent(broadcast: MaterialBroadcast, context: Context): MaterialComponent {
        return baseComponent(broadcast).apply {
            // The producer list is stored under the key "directors" and the guest list under
            // "actors". These are the same keys that movieComponent uses for its directors and
            // actors.
            detailInfo.addListValue(
                name = context.getString(R.string.se_text_material_broadcast_director),
                key = "directors",
                value = broadcast.producer,
            )
            detailInfo.addListValue(
                name = context.getString(R.string.se_common_casting),
                key = "actors",
                value = broadcast.guest,
            )
            detailInfo.addSingleValue(
                name = context.getString(
                    R.string.se_text_material_broadcast_date,
                ),
                key = "makingYear",
                value = broadcast.dateText,
            )
        }
    }

    private fun showComponent(show: MaterialShow, context: Context): MaterialComponent {
        return baseComponent(show).apply {
            title = show.formattedTitle

            detailInfo.addSingleValue(
                name = context.getString(R.string.se_text_material_show_genre_android),
                key = "genre",
                value = show.genreName,
            )
            detailInfo.addSingleValue(
                name = context.getString(R.string.se_text_material_show_place_android),
                key = "locationName",
                value = show.placeName,
            )
            detailInfo.addSingleValue(
                name = context.getString(
                    R.string.se_text_material_show_period_android,
                ),
                key = "period",
                value = show.formattedPeriod,
            )
        }
    }

    private fun movieComponent(movie: MaterialMovie, context: Context): MaterialComponent {
        return baseComponent(movie).apply {
            detailInfo.addListValue(
                name = context.getString(
                    R.string.se_text_material_movie_director,
                ),
                key = "directors",
                value = movie.directors?.directors?.mapNotNull { it.name }?.ifEmpty { null },
            )
            detailInfo.addListValue(
                name = context.getString(
                    R.string.se_text_material_movie_actor,
                ),
                key = "actors",
                value = movie.actors?.actors?.mapNotNull { it.name }?.ifEmpty { null },
            )
            // The release date row goes through addListValue under the key "makingYear", the same
            // key as the broadcast date row. It is not converted with ifEmpty, so an empty list
            // stays an empty values list.
            detailInfo.addListValue(
                name = context.getString(
                    R.string.se_text_material_movie_release_date,
                ),
                key = "makingYear",
                value = movie.releaseDate,
            )
        }
    }

    /**
     * Builds an ImageComponent from two sources. The upload result supplies the file name, size,
     * dimensions and the URL used as path. The material photo supplies src, the caption and the
     * origin. getServiceConfig is called on every invocation, and requireNotNull throws
     * IllegalArgumentException if infraInfo, photoInfra or imageDomain is null. convert catches
     * that exception and returns null.
     */
    private suspend fun processPhotoItem(
        result: MaterialPhotoResult,
        configs: EditorConfigs,
        imageSpec: ImageSpec,
        key: EditorKey,
    ): ImageComponent {
        val fileName = result.photoUploadResult.fileName

        val width = result.photoUploadResult.width
        val height = result.photoUploadResult.height

        // orEmpty keeps src non-null when urls or img is missing, while path still comes from the
        // upload result.
        val src = result.materialPhoto.urls?.img.orEmpty()
        val url = result.photoUploadResult.url

        // A caption exists only when the photo has a link. The link span covers the whole credit
        // text, from 0 to text.length, so the entire line links to the source. It is then split
        // into paragraphs.
        val caption = result.materialPhoto.urls?.link?.let { link ->
            val text = "© ${result.materialPhoto.username}, 출처 ${result.materialPhoto.providerDisplayName}"
            SpannableString(text).apply {
                applySpanToRange(SELinkSpan(link), 0, text.length)
            }.toParagraphs()
        }

        val fileSize = result.photoUploadResult.fileSize

        val imgOriginSub = ImageOriginSubComponent(
            srcFrom = result.materialPhoto.provider.orEmpty(),
            externalId = result.materialPhoto.dataId,
        )

        // The small mode is decided from the uploaded width alone. For example, a width of 300
        // with a smallMediaWidthPixel of 400 gives true, and imageSpec then supplies its default
        // content mode for small media.
        val isSmallMode = width < configs.smallMediaWidthPixel
        val contentMode = imageSpec.getDefaultContentMode(isSmallMode).value

        val imageDomain = requireNotNull(
            EditorApi(key.config)
                .getServiceConfig(true).infraInfo?.photoInfra?.imageDomain
        )

        // internalResource is always true for photos made here. A null caption stays null, and a
        // non-null one is copied into a mutable list.
        return ImageComponent(
            fileName = fileName,
            caption = caption?.toMutableList(),
            src = src,
            internalResource = true,
            path = url,
            domain = imageDomain,
            fileSize = fileSize,
            width = width,
            height = height,
            origin = imgOriginSub,
            contentMode = contentMode,
        )
    }

    /**
     * This is the tag used when a photo conversion failure is logged in convert.
     */
    private const val TAG = "SEMaterialComponentFactory"
}
