/*
 * Defines every color and text style for a video metadata editing screen as one immutable value
 * tree. VideoMetaStyle groups one style per screen section: status bar, video selection list,
 * title, description, tags and AI info. Every constructor parameter has a default, so
 * VideoMetaStyle() builds the full base look, and the companion exposes that instance plus an
 * alternate derived from it by copy. The nested data classes hold values only and contain no
 * behavior, so callers pick an instance and read fields from it. Each type is a data class marked
 * @Immutable, so instances compare structurally and Compose may treat them as stable.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.SESelectableColors
import app.ui.theme.ColorPalette

/**
 * Root style holder extending DefaultStyle. Each parameter is one screen section, marked by a
 * Korean comment above it, and its default is the base value. A caller can override one section
 * through a named argument or copy while the other sections keep their defaults. In the tag
 * section, CompleteContainerStyle is passed positionally, which compiles only because it sits
 * fifth, matching completeContainerStyle in TagStyle's parameter order. aiInfoStyle omits
 * toggleBackground, so it takes ColorPalette.cloud from AiInfoStyle.
 */
@Immutable
data class VideoMetaStyle (
    // 상태바 영역
    val statusBarStyle: StatusBarStyle = StatusBarStyle(
        backgroundColor = Color(0xFFFBFCFC),
        statusTextStyle = TextStyle(
            color = ColorPalette.denim,
            fontSize = 13.sp
        ),
        countTextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 13.sp,
            letterSpacing = (-0.2).sp
        ),
        bytesTextStyle = TextStyle(
            color = ColorPalette.mist,
            fontSize = 13.sp,
            letterSpacing = (-0.2).sp
        ),
        retryIconTint = ColorPalette.silver,
        deleteIconTint = ColorPalette.silver,
        progressBarColor = Color(0xFFE3E3E3)
    ),
    // 비디오 선택 리스트 컨테이너 영역
    val videoSelectItemsStyle: VideoSelectItemsStyle = VideoSelectItemsStyle(
        videoWithStatusStyle = VideoSelectItemsStyle.VideoWithStatusStyle(
            itemColors = VideoSelectItemsStyle.BackgroundAndBorderColors(
                background = SESelectableColors(
                    selected = Color(0xFFE4F7F9),
                    unselected = Color.White
                ),
                border = SESelectableColors(
                    selected = Color(0x1400661F),
                    unselected = Color(0x19000000)
                )
            ),
            imageColors = VideoSelectItemsStyle.BackgroundAndBorderColors(
                background = SESelectableColors(
                    selected = Color(0xFFDBF0E2),
                    unselected = Color(0xFFF6F6F6)
                ),
                border = SESelectableColors(
                    selected = Color(0x1400661F),
                    unselected = Color(0x14000000)
                )
            ),
            indexStyle = VideoSelectItemsStyle.VideoWithStatusStyle.IndexStyle(
                backgroundColor = Color(0xB2000000),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.1).sp
                )
            ),
            statusTextStyle = TextStyle(
                color = Color(0xFF666666),
                fontSize = 13.sp
            ),
        ),
        videoWithoutStatusStyle = VideoSelectItemsStyle.VideoWithoutStatusStyle(
            itemColors = VideoSelectItemsStyle.BackgroundAndBorderColors(
                background = SESelectableColors(
                    selected = Color.Unspecified,
                    unselected = Color.Unspecified
                ),
                border = SESelectableColors(
                    selected = Color(0x19000000),
                    unselected = Color(0x19000000)
                )
            )
        ),
        bottomDividerColors = VideoSelectItemsStyle.BottomDividerColors(
            backgroundColor = Color(0xFFECECEC),
            topBottomDividerColor = Color(0x0CFFFFFF)
        )
    ),
    // 제목 입력 영역
    val titleTextStyle: MetaTextStyle = MetaTextStyle(
        labelStyle = TextStyle(
            color = Color(0xFFCCCCCC),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        ),
        textStyle = TextStyle(
            color = Color.Black,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 30.sp,
            letterSpacing = (-0.3).sp
        ),
        placeholderTextColor = Color(0xFFCCCCCC),
        bottomLineColor = Color(0xFFE6E6E6)
    ),

    // 설명 입력 영역
    val descriptionTextStyle: MetaTextStyle = MetaTextStyle(
        labelStyle = TextStyle(
            color = Color(0xFFCCCCCC),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        ),
        textStyle = TextStyle(
            color = Color(0xFF666666),
            fontSize = 15.sp,
            lineHeight = 24.sp,
            letterSpacing = (-0.3).sp
        ),
        placeholderTextColor = Color(0xFFCCCCCC),
        bottomLineColor = Color(0xFFE6E6E6),
    ),

    // 태그 입력 영역
    val tagStyle: TagStyle = TagStyle(
        labelStyle = TextStyle(
            color = Color(0xFFCCCCCC),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        ),
        subLabelStyle = TextStyle(
            color = Color(0xFFBBBBBB),
            fontSize = 13.sp,
        ),
        textStyle = TextStyle(
            color = Color(0xFF333333),
            fontSize = 16.sp,
        ),
        placeholderTextColor = Color(0xFF999999),
        TagStyle.CompleteContainerStyle(
            backgroundColor = Color(0xFFFAFAFA),
            borderColor = Color(0xFFEBEBEB),
            deleteButtonTint = Color(0xFFE0E0E0),
        ),
        writingContainerBackgroundColor = Color.White,
        writingContainerBorderColor = Color(0xFFEBEBEB),
    ),

    // ai 정보 영역
    val aiInfoStyle: AiInfoStyle = AiInfoStyle(
        labelStyle = TextStyle(
            color = Color(0xFFCCCCCC),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        ),
        subLabelStyle = TextStyle(
            color = Color(0xFFBBBBBB),
            fontSize = 13.sp,
            lineHeight = 13.sp
        ),
    ),
) : DefaultStyle() {

    // Holds shared, ready-made instances. Companion properties initialize in declaration order
    // when the companion is first accessed. default must stay above alternate, because alternate
    // reads default and would otherwise see it before it is set.
    companion object {
        /**
         * Built once from the constructor defaults. Because VideoMetaStyle is a data class, this
         * instance equals any VideoMetaStyle() created later with no arguments.
         */
        val default = VideoMetaStyle()
        /**
         * Derived from default by copy, but all six sections are replaced, so none of default's
         * section values carry over. Sizes, weights and spacings mostly match default, and mainly
         * colors change. There are three exceptions. videoWithoutStatusStyle is identical to
         * default. aiInfoStyle's subLabelStyle drops the 13.sp lineHeight. toggleBackground is set
         * explicitly instead of falling back to ColorPalette.cloud. Some colors come from
         * copy(alpha = ...); for example, Color.Black.copy(alpha = 0.4f) is black at 40% opacity.
         */
        val alternate = default.copy(
            statusBarStyle = StatusBarStyle(
                backgroundColor = Color(0xFF39393C),
                statusTextStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 13.sp
                ),
                countTextStyle = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 13.sp,
                    letterSpacing = (-0.2).sp
                ),
                bytesTextStyle = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 13.sp,
                    letterSpacing = (-0.2).sp
                ),
                retryIconTint = Color(0xFFCCCCCC),
                deleteIconTint = Color(0xFFCCCCCC),
                progressBarColor = Color(0x4CFFFFFF)
            ),
            videoSelectItemsStyle = VideoSelectItemsStyle(
                videoWithStatusStyle = VideoSelectItemsStyle.VideoWithStatusStyle(
                    itemColors = VideoSelectItemsStyle.BackgroundAndBorderColors(
                        background = SESelectableColors(
                            selected = Color(0x3319CE60),
                            unselected = Color(0x0FFFFFFF)
                        ),
                        border = SESelectableColors(
                            selected = Color(0x14FFFFFF),
                            unselected = Color(0x14FFFFFF)
                        )
                    ),
                    imageColors = VideoSelectItemsStyle.BackgroundAndBorderColors(
                        background = SESelectableColors(
                            selected = Color(0x3319CE60),
                            unselected = Color(0xFF292A2C)
                        ),
                        border = SESelectableColors(
                            selected = Color(0x14FFFFFF),
                            unselected = Color(0x14FFFFFF)
                        )
                    ),
                    indexStyle = VideoSelectItemsStyle.VideoWithStatusStyle.IndexStyle(
                        backgroundColor = Color.Black.copy(alpha = 0.4f),
                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.1).sp
                        )
                    ),
                    statusTextStyle = TextStyle(
                        color = Color(0xFFCCCCCC),
                        fontSize = 13.sp
                    ),
                ),
                videoWithoutStatusStyle = VideoSelectItemsStyle.VideoWithoutStatusStyle(
                    itemColors = VideoSelectItemsStyle.BackgroundAndBorderColors(
                        background = SESelectableColors(
                            selected = Color.Unspecified,
                            unselected = Color.Unspecified
                        ),
                        border = SESelectableColors(
                            selected = Color(0x19000000),
                            unselected = Color(0x19000000)
                        )
                    )
                ),
                bottomDividerColors = VideoSelectItemsStyle.BottomDividerColors(
                    backgroundColor = Color.Black.copy(alpha = 0.25f),
                    topBottomDividerColor = Color.Black.copy(alpha = 0.12f)
                )
            ),
            titleTextStyle = MetaTextStyle(
                labelStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                textStyle = TextStyle(
                    color = Color(0xFFEEEEEE),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 30.sp,
                    letterSpacing = (-0.3).sp
                ),
                placeholderTextColor = Color(0xFF666666),
                bottomLineColor = Color(0x19FFFFFF)
            ),

            descriptionTextStyle = MetaTextStyle(
                labelStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                textStyle = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 15.sp,
                    lineHeight = 24.sp,
                    letterSpacing = (-0.3).sp
                ),
                placeholderTextColor = Color(0xFF666666),
                bottomLineColor = Color(0x19FFFFFF),
            ),
            tagStyle = TagStyle(
                labelStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                subLabelStyle = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 13.sp,
                ),
                textStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 16.sp,
                ),
                placeholderTextColor = Color(0xFF666666),
                completeContainerStyle = TagStyle.CompleteContainerStyle(
                    backgroundColor = Color(0x0FFFFFFF),
                    borderColor = Color(0x14FFFFFF),
                    deleteButtonTint = Color.White.copy(alpha = 0.2f),
                ),
                writingContainerBackgroundColor = Color(0x0FFFFFFF),
                writingContainerBorderColor = Color(0x14FFFFFF),
            ),
            aiInfoStyle = AiInfoStyle(
                labelStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                subLabelStyle = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 13.sp
                ),
                toggleBackground = Color(0xFF45474C)
            ),
        )
    }

    // Status bar styles: text styles for status, count and bytes, tints for the retry and delete
    // icons, and a progress bar color. In both companion instances, countTextStyle and
    // bytesTextStyle hold equal values. They remain separate fields, so changing one leaves the
    // other untouched.
    @Immutable
    data class StatusBarStyle(
        val backgroundColor: Color,
        val statusTextStyle: TextStyle,
        val countTextStyle: TextStyle,
        val bytesTextStyle: TextStyle,
        val retryIconTint: Color,
        val deleteIconTint: Color,
        val progressBarColor: Color,
    )

    // Style for the video selection list. It is split between items with a status
    // (VideoWithStatusStyle) and items without one (VideoWithoutStatusStyle), plus
    // BottomDividerColors. A renderer chooses between the first two per item.
    @Immutable
    data class VideoSelectItemsStyle (
        val videoWithStatusStyle: VideoWithStatusStyle,
        val videoWithoutStatusStyle: VideoWithoutStatusStyle,
        val bottomDividerColors: BottomDividerColors,
    ) {
        /**
         * itemColors and imageColors each pair a background with a border, and each of those is a
         * SESelectableColors. An item therefore resolves four colors from its selection state. For
         * example, in default a selected item gets background 0xFFE4F7F9 with image background
         * 0xFFDBF0E2, and both borders are 0x1400661F. The status text has its own style, 13.sp,
         * in both instances.
         */
        @Immutable
        data class VideoWithStatusStyle(
            val itemColors: BackgroundAndBorderColors,
            val imageColors: BackgroundAndBorderColors,
            val indexStyle: IndexStyle,
            val statusTextStyle: TextStyle,
        ) {
            /**
             * Background and text for an item's index label. Both instances use white, bold, 13.sp
             * text with -0.1.sp spacing. Only the background differs: default uses a fixed hex
             * color, and alternate uses Color.Black.copy(alpha = 0.4f).
             */
            @Immutable
            data class IndexStyle(
                val backgroundColor: Color,
                val textStyle: TextStyle,
            )
        }

        /**
         * Carries item colors only, with no image, index or status styles. In both companion
         * instances, the background is Color.Unspecified, Compose's marker for no color, in both
         * states. The border is 0x19000000 in both states, so selection does not change any of
         * these values.
         */
        @Immutable
        data class VideoWithoutStatusStyle(
            val itemColors: BackgroundAndBorderColors,
        )

        /**
         * Pairs a background with a border. Each is a SESelectableColors with its own selected and
         * unselected color.
         */
        @Immutable
        data class BackgroundAndBorderColors(
            val background: SESelectableColors,
            val border: SESelectableColors,
        )

        /**
         * Background and divider colors for the list's bottom area. default gives both as fixed
         * hex colors, while alternate builds both from Color.Black.copy with alpha 0.25f and
         * 0.12f. topBottomDividerColor is a single field, so whatever it colors shares one value.
         */
        @Immutable
        data class BottomDividerColors(
            val backgroundColor: Color,
            val topBottomDividerColor: Color,
        )
    }

    // Shared shape for the title and description inputs: label style, typed text style,
    // placeholder color and bottom line color. In both instances the two inputs use the same label
    // style and bottom line color and differ in textStyle. The title is 22.sp SemiBold with a
    // 30.sp lineHeight; the description is 15.sp with a 24.sp lineHeight.
    @Immutable
    data class MetaTextStyle(
        val labelStyle: TextStyle,
        val textStyle: TextStyle,
        val placeholderTextColor: Color,
        val bottomLineColor: Color,
    )

    // Tag input style. Besides label, text and placeholder, it adds subLabelStyle and two
    // container looks. completeContainerStyle groups background, border and delete-button tint.
    // The writing container has only background and border, held as two flat fields. In alternate,
    // the writing container and the complete container share the same background and border
    // values.
    @Immutable
    data class TagStyle(
        val labelStyle: TextStyle,
        val subLabelStyle: TextStyle,
        val textStyle: TextStyle,
        val placeholderTextColor: Color,
        val completeContainerStyle: CompleteContainerStyle,
        val writingContainerBackgroundColor: Color,
        val writingContainerBorderColor: Color,
    ) {
        /**
         * Unlike the writing container, this one carries a deleteButtonTint. default sets it to
         * 0xFFE0E0E0, and alternate sets it to Color.White.copy(alpha = 0.2f), which is white at
         * 20% opacity.
         */
        @Immutable
        data class CompleteContainerStyle (
            val backgroundColor: Color,
            val borderColor: Color,
            val deleteButtonTint: Color,
        )
    }

    // toggleBackground is the only defaulted field among the nested style classes. A caller that
    // omits it, like VideoMetaStyle's default aiInfoStyle, gets ColorPalette.cloud, and alternate
    // overrides it.
    @Immutable
    data class AiInfoStyle(
        val labelStyle: TextStyle,
        val subLabelStyle: TextStyle,
        val toggleBackground: Color = ColorPalette.cloud
    )

    // Thumbnail styles, with no default values, so every field must be supplied at construction.
    // OpenPickerStyle and ImagePlaceholderColors each keep their own border color. These are
    // separate from thumbnailBorderColor, so the three borders can differ.
    @Immutable
    data class ThumbnailsStyle(
        val labelStyle: TextStyle,
        val openPickerStyle: OpenPickerStyle,
        val imagePlaceholderColors: ImagePlaceholderColors,
        val thumbnailBackgroundColor: Color,
        val thumbnailBorderColor: Color,
        val customThumbnailIconTintColor: Color,
    ){
        /**
         * 썸네일 이미지 추가 버튼의 색상 및 테두리 스타일을 정의
         *
         * @property borderColor 테두리 색상
         * @property iconTintColor 아이콘 색상
         */
        @Immutable
        data class OpenPickerStyle(
            val borderColor: Color,
            val iconTintColor: Color
        )

        /**
         * 이미지 선택 전 표시할 기본 배경 및 테두리 색상 정의
         *
         * @property background 배경 색상
         * @property border 테두리 색상
         */
        @Immutable
        data class ImagePlaceholderColors(
            val background: Color,
            val border: Color
        )
    }
}
