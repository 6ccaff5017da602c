/*
 * Maps layout resource ids to the data-binding classes that wrap their inflated views, and maps
 * tag strings back to layout resource ids. The static block fills layoutToInternalIds and gives
 * each registered layout a dense internal id from 1 to 201. getDataBinder looks that id up, reads
 * the view's tag, and passes both to one of four switch methods chosen by the id's range; each
 * case compares the tag with one fixed string before it constructs the binding. The nested
 * InnerLayoutIdLookup and InnerBrLookup tables answer getLayoutId and convertBrIdToString, and
 * collectDependencies returns six further mappers. A layout resolves only when its constant, its
 * put, its case and its tag entry all agree.
 */
package com.navercorp.android.fennonia.editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import editor.binding.AccordionComponentBinding;
import editor.binding.CellTitleBinding;
import editor.binding.ComponentSelectionBinding;
import editor.binding.DocumentTitleBinding4;
import editor.binding.FragmentPlacesMapSearchListBindingImpl;
import editor.binding.HorizontalLineBinding3;
import editor.binding.HorizontalLineSelectionBinding;
import editor.binding.ImageComponentBinding2;
import editor.binding.ImageGroupBinding;
import editor.binding.ImageGroupBinding2;
import editor.binding.ImageMapEditorBinding;
import editor.binding.LinkEditBinding;
import editor.binding.MaterialTravelBinding2;
import editor.binding.MaterialTravelBinding3;
import editor.binding.OgLinkBinding5;
import editor.binding.OgLinkBinding7;
import editor.binding.OgLinkDialogBindingImpl;
import editor.binding.QuotationEditorBinding;
import editor.binding.QuotationEditorBinding2;
import editor.binding.RemoteComponentSelectionBinding2;
import editor.binding.RemoteComponentSelectionBinding3;
import editor.binding.ScheduleCalendarBinding;
import editor.binding.ScheduleDetailsBinding2;
import editor.binding.ScheduleDetailsBindingImpl;
import editor.binding.SearchBarBinding2;
import editor.binding.SectionTitleBinding;
import editor.binding.SectionTitleBindingImpl;
import editor.binding.SelectionBinding;
import editor.binding.SuperflexChatMessageOwnerBindingImpl;
import editor.binding.TextEditorBinding;
import editor.binding.UrlInputBinding;
import editor.binding.AccordionBinding;
import editor.binding.AiToggleBinding2;
import editor.binding.ChatEditorBinding2;
import editor.binding.LocationInfoBinding;
import com.navercorp.android.fennonia.editor.databinding.MaterialSearchHeaderCountBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.MaterialSearchMessageItemBindingImpl;
import editor.binding.PlacesMapBinding4;
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageWriterItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeChateditorWriterModifierFragmentBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentAudioBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentChatBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentCodeBlackBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentCodeDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentCodeStripeBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentDocumentTitleBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentFileBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentHorizontalLineDBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentHorizontalLineEBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentHorizontalLineFBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentHorizontalLineGBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentHorizontalLineHBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentImageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentImageGroupCollageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentImageGroupSlideBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentImageStripBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialBookBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialBroadcastBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialMovieBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialMusicBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialNewsBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialShoppingBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentMaterialShowBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOembedDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOglinkImageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOglinkLargeImageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOglinkShoppingTextBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOglinkTextBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOglinkVerticalImageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentOnlyPcBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentQuotationBubbleBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentQuotationCornerBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentQuotationDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentQuotationLineBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentQuotationPostitBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentQuotationUnderlineBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentSectionTitleDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentStickerBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentTableBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentTextDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentUnknownBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentVideoBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeComponentWebtoonBindingImpl;
import editor.binding.ComposeViewBinding;
import com.navercorp.android.fennonia.editor.databinding.SeCtComponentChatDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeCtComponentOembedBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeCtComponentWebtoonBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeEditorComponentPlacesmapMultipleDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeEditorComponentPlacesmapMultipleTextBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeEditorComponentPlacesmapSingleDefaultBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeEditorComponentPlacesmapSingleTextBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeImageTagMaterialGeneralBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeImageTagMaterialMusicBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeImageTagMaterialNewsBindingImpl;
import com.navercorp.android.smarteditor.editor.databinding.SeImageTagMaterialShoppingBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeImageTagWebItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogLargeImageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogShoppingBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogSmallImageBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogTextBindingImpl;
import com.navercorp.android.smarteditor.editor.databinding.SeOglinkDialogVerticalImageBindingImpl;
import editor.binding.SpellCheckerSheetBinding;
import editor.binding.SpellCheckerBottomSheetBinding2;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchBookItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchBroadcastItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchMovieItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchMusicItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchNewsItemBindingImpl;
import com.navercorp.android.fennonia.editor.databinding.SeTagSearchShoppingItemBindingImpl;
import com.navercorp.android.smarteditor.editor.databinding.SeTagSearchShowItemBindingImpl;
import editor.binding.WebtoonToggleBinding;
import editor.binding.AddItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the layouts registered in the static block to their binding classes. A layout resource
 * id is first turned into a compact internal id from 1 to 197. Ids up to 130 are dispatched to one
 * of three creation methods, each covering a block of 50 ids; the later ones to a fourth.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    /**
     * Internal id 12 is declared away from 11 and 13 but fills the gap between them. It is a
     * compile-time constant, so its place in the class has no effect on when it is set;
     * layoutToInternalIds, by contrast, depends on where it is declared. In getDataBinder it gives
     * (12 - 1) / 50 = 0, so createBindingForLayouts1To50 builds its binding once the view tag
     * equals "layout/se_component_accordion_close_0".
     */
    public static final int LAYOUT_SE_COMPONENT_ACCORDION_CLOSE = 12;

    /**
     * 79 starts the run of ids from 79 to 130 that is declared here. (79 - 1) / 50 = 1, so ids up
     * to 100 are built by createBindingForLayouts51To100 and ids from 101 by
     * createBindingForLayouts101To130. The static block and the case label both name this
     * constant, so they stay in step if its value changes.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_SUPERFLEX = 79;

    /**
     * 80 is keyed by EditorResources.layout.se_ct_component_text_superflex in the static block.
     * (80 - 1) / 50 = 1, and the matching case accepts only the tag
     * "layout/se_ct_component_text_superflex_0"; any other non-null tag makes it throw
     * IllegalArgumentException.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_TEXT_SUPERFLEX = 80;

    /**
     * 81 is the last se_ct_ id below 131. The other se_ct_ layouts take 140 to 192, above the 130
     * boundary, so createBindingForLayouts131To197 builds them even where their names resemble the
     * ones here.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_WEBTOON = 81;

    /**
     * (82 - 1) / 50 = 1. Inside this class these constants only link a put in the static block to
     * a case label. A value can change only if it stays unique, stays positive and stays in the
     * same block of fifty. Otherwise getDataBinder sends the id to a switch method that has no
     * case for it, and that method returns null.
     */
    public static final int LAYOUT_SE_DIALOG_COMPONENT_LINK = 82;

    public static final int LAYOUT_SE_DIALOG_OGLINK = 83;

    public static final int LAYOUT_SE_DIALOG_TEXT_LINK = 84;

    /**
     * 85 to 89 cover the five se_editor_component_placesmap layouts. (85 - 1) / 50 and (89 - 1) /
     * 50 are both 1, so createBindingForLayouts51To100 builds all five, apart from the
     * se_ct_component_placesmap ids 165 to 174.
     */
    public static final int LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_MULTIPLE_DEFAULT = 85;

    public static final int LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_MULTIPLE_TEXT = 86;

    public static final int LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_PLACE_ITEM = 87;

    public static final int LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_SINGLE_DEFAULT = 88;

    public static final int LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_SINGLE_TEXT = 89;

    /**
     * (90 - 1) / 50 = 1. Its case compares the tag with
     * "layout/se_fragment_new_feature_popup_banner_0". InnerLayoutIdLookup maps that same string
     * back to this layout's resource id, so getLayoutId and getDataBinder round-trip for it.
     */
    public static final int LAYOUT_SE_FRAGMENT_NEW_FEATURE_POPUP_BANNER = 90;

    public static final int LAYOUT_SE_FRAGMENT_PLACES_MAP_SEARCH_LIST = 91;

    /**
     * 92 to 100 are the nine se_image_tag layouts, numbered in name order like the rest of the
     * first 130 ids. Each of them gives (id - 1) / 50 = 1, so all nine are built in the second
     * switch method.
     */
    public static final int LAYOUT_SE_IMAGE_TAG_ACTIVITY = 92;

    public static final int LAYOUT_SE_IMAGE_TAG_MATERIAL_GENERAL = 93;

    public static final int LAYOUT_SE_IMAGE_TAG_MATERIAL_MUSIC = 94;

    public static final int LAYOUT_SE_IMAGE_TAG_MATERIAL_NEWS = 95;

    public static final int LAYOUT_SE_IMAGE_TAG_MATERIAL_SHOPPING = 96;

    public static final int LAYOUT_SE_IMAGE_TAG_MODIFY_FRAGMENT = 97;

    public static final int LAYOUT_SE_IMAGE_TAG_SEARCH_FRAGMENT = 98;

    public static final int LAYOUT_SE_IMAGE_TAG_WEB_ITEM = 99;

    /**
     * 100 is the highest id of the second group: (100 - 1) / 50 = 1, while 101 gives 2. If an id
     * crosses this line, its case must also move into the other switch method, or getDataBinder
     * gets null for it.
     */
    public static final int LAYOUT_SE_IMAGE_TAG_WEB_SEARCH = 100;

    /**
     * 101 opens the third group: (101 - 1) / 50 = 2. createBindingForLayouts101To130 handles it,
     * and that method's switch starts with this constant.
     */
    public static final int LAYOUT_SE_LAYOUT_SEARCHBAR = 101;

    /**
     * 102 to 108 are seven se_oglink_dialog layouts, all built in createBindingForLayouts101To130.
     * se_oglink_dialog_moment alone takes 195, so the fourth switch method builds it.
     */
    public static final int LAYOUT_SE_OGLINK_DIALOG_CLIP = 102;

    public static final int LAYOUT_SE_OGLINK_DIALOG_LARGE_IMAGE = 103;

    public static final int LAYOUT_SE_OGLINK_DIALOG_OEMBED = 104;

    public static final int LAYOUT_SE_OGLINK_DIALOG_SHOPPING = 105;

    public static final int LAYOUT_SE_OGLINK_DIALOG_SMALL_IMAGE = 106;

    public static final int LAYOUT_SE_OGLINK_DIALOG_TEXT = 107;

    public static final int LAYOUT_SE_OGLINK_DIALOG_VERTICAL_IMAGE = 108;

    /**
     * 109 and 110 are the two se_remote layouts. (109 - 1) / 50 and (110 - 1) / 50 are both 2, so
     * the third switch method holds both cases.
     */
    public static final int LAYOUT_SE_REMOTE_COMPONENT_SELECTION_VIEW = 109;

    public static final int LAYOUT_SE_REMOTE_TABLE_CELL_SELECTION_VIEW = 110;

    /**
     * 111 and 112 are the two se_schedule layouts. se_component_schedule has id 57 instead and its
     * own case in the second group, so a view from one cannot be bound as the other.
     */
    public static final int LAYOUT_SE_SCHEDULE_BASICS = 111;

    public static final int LAYOUT_SE_SCHEDULE_DETAILS = 112;

    public static final int LAYOUT_SE_SPELL_CHECK_ACTIVITY = 113;

    public static final int LAYOUT_SE_SPELL_CHECKER_BOTTOM_SHEET = 114;

    /**
     * 115 to 122 are the eight se_tag_search item layouts. (115 - 1) / 50 = 2 and (122 - 1) / 50 =
     * 2, so all eight fall in the third group.
     */
    public static final int LAYOUT_SE_TAG_SEARCH_BOOK_ITEM = 115;

    public static final int LAYOUT_SE_TAG_SEARCH_BROADCAST_ITEM = 116;

    public static final int LAYOUT_SE_TAG_SEARCH_MOVIE_ITEM = 117;

    public static final int LAYOUT_SE_TAG_SEARCH_MUSIC_ITEM = 118;

    public static final int LAYOUT_SE_TAG_SEARCH_NEWS_ITEM = 119;

    public static final int LAYOUT_SE_TAG_SEARCH_SHOPPING_ITEM = 120;

    public static final int LAYOUT_SE_TAG_SEARCH_SHOW_ITEM = 121;

    public static final int LAYOUT_SE_TAG_SEARCH_TRAVEL_ITEM = 122;

    /**
     * 123 to 127 are the five se_template layouts, each in the third group because (123 - 1) / 50
     * and (127 - 1) / 50 are both 2.
     */
    public static final int LAYOUT_SE_TEMPLATE_ACTIVITY = 123;

    public static final int LAYOUT_SE_TEMPLATE_ITEM_COUNT = 124;

    public static final int LAYOUT_SE_TEMPLATE_ITEM_MY = 125;

    public static final int LAYOUT_SE_TEMPLATE_ITEM_PARTIAL = 126;

    public static final int LAYOUT_SE_TEMPLATE_ITEM_RECOMMENDED = 127;

    /**
     * 128 to 130 are the three se_webtoon layouts. They close the ids whose resource ids the
     * static block reads from EditorResources.layout.
     */
    public static final int LAYOUT_SE_WEBTOON_ACTIVITY = 128;

    public static final int LAYOUT_SE_WEBTOON_ADD_IMAGE = 129;

    /**
     * 130 is the largest id routed by division: (130 - 1) / 50 = 2. getDataBinder tests
     * localizedLayoutId > 130 before it divides, so 131 and above never reach that arithmetic.
     */
    public static final int LAYOUT_SE_WEBTOON_IMAGE = 130;

    // Layouts the editor inflates that the table above left out: the theme (se_ct_*) component,
    // chat, media-meta, material-search and OG-link dialog layouts, ids 131 to 197.
    public static final int LAYOUT_AE_COMPONENT_PLACESMAP_PLACE_ITEM = 131;

    /**
     * 132 to 138 are seven material_search item layouts. Their puts read the resource id from the
     * R class of this same package instead of EditorResources. The map only needs an int key, so
     * either source works as long as it equals the layout id that callers pass to getDataBinder.
     */
    public static final int LAYOUT_MATERIAL_SEARCH_BOOK_ITEM = 132;

    public static final int LAYOUT_MATERIAL_SEARCH_BROADCAST_ITEM = 133;

    public static final int LAYOUT_MATERIAL_SEARCH_MOVIE_ITEM = 134;

    public static final int LAYOUT_MATERIAL_SEARCH_MUSIC_ITEM = 135;

    public static final int LAYOUT_MATERIAL_SEARCH_NEWS_ITEM = 136;

    public static final int LAYOUT_MATERIAL_SEARCH_PHOTO = 137;

    public static final int LAYOUT_MATERIAL_SEARCH_SHOPPING_ITEM = 138;

    /**
     * 139 is the only se_chateditor layout above 130. The other six, 6 to 11, sit in the first
     * group and are built by createBindingForLayouts1To50.
     */
    public static final int LAYOUT_SE_CHATEDITOR_MESSAGE_OPTIONS_FRAGMENT = 139;

    /**
     * 140 shows why getDataBinder runs the > 130 test first. (140 - 1) / 50 = 2, the same value as
     * 101 to 130, so without that test 140 would reach createBindingForLayouts101To130, find no
     * case and come back as null.
     */
    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_CIRCLE = 140;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_DEFAULT = 141;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_CIRCLE = 142;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_DEFAULT = 143;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_OBLIQUE = 144;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_OBLIQUE = 145;

    /**
     * 146 and 147 are single se_ct_component layouts. Like every id from 131, they skip the
     * division and go straight to createBindingForLayouts131To197.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_AUDIO_DEFAULT = 146;

    public static final int LAYOUT_SE_CT_COMPONENT_CENTERIMAGE_DEFAULT = 147;

    /**
     * 148 to 150 are the document title variants ending in circle, default and oblique. The bounce
     * and edge variants take 69 and 70 in the second group, so they are built by a different
     * switch method.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_CIRCLE = 148;

    public static final int LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_DEFAULT = 149;

    public static final int LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_OBLIQUE = 150;

    /**
     * 151 and 152 are the only two file variants here, default and oblique. No circle variant of
     * this layout is registered in the static block.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_FILE_DEFAULT = 151;

    public static final int LAYOUT_SE_CT_COMPONENT_FILE_OBLIQUE = 152;

    /**
     * 153 to 155, and likewise 156 to 158 below, follow the circle, default, oblique order that
     * sorting the layout names gives.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_CIRCLE = 153;

    public static final int LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_DEFAULT = 154;

    public static final int LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_OBLIQUE = 155;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGE_CIRCLE = 156;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGE_DEFAULT = 157;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGE_OBLIQUE = 158;

    /**
     * 159 and 160 are the imagegroup default layouts. The superflex variants take 73 and 74 and
     * are built in the second switch method.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_COLLAGE_DEFAULT = 159;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_SLIDE_DEFAULT = 160;

    /**
     * 161 to 164 are four oglink layouts: image and text, each in a dark theme and a light theme
     * form. Each has its own tag string.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_OGLINK_IMAGE_DARK_THEME = 161;

    public static final int LAYOUT_SE_CT_COMPONENT_OGLINK_IMAGE_LIGHT_THEME = 162;

    public static final int LAYOUT_SE_CT_COMPONENT_OGLINK_TEXT_DARK_THEME = 163;

    public static final int LAYOUT_SE_CT_COMPONENT_OGLINK_TEXT_LIGHT_THEME = 164;

    /**
     * 165 to 174 are the ten se_ct_component_placesmap layouts: four multiple variants, then six
     * single variants, in name order.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_CIRCLE = 165;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_DEFAULT = 166;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_OBLIQUE = 167;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_TEXT_DEFAULT = 168;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_CIRCLE = 169;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_DEFAULT = 170;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_OBLIQUE = 171;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_CIRCLE = 172;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_DEFAULT = 173;

    public static final int LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_OBLIQUE = 174;

    /**
     * 175 to 180 are the quotation variants: default and line, each in circle, default and oblique
     * form. The edge variants take 76 and 77.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_CIRCLE = 175;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_DEFAULT = 176;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_OBLIQUE = 177;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_CIRCLE = 178;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_DEFAULT = 179;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_OBLIQUE = 180;

    /**
     * 181 to 186 are the section title variants: heading1 and heading2, each in three forms. Their
     * superflex variants take 78 and 79.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_CIRCLE = 181;

    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_DEFAULT = 182;

    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_OBLIQUE = 183;

    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_CIRCLE = 184;

    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_DEFAULT = 185;

    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_OBLIQUE = 186;

    /**
     * 187 to 189 are the text variants. The superflex text layout takes 80, below the 130
     * boundary.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_TEXT_CIRCLE = 187;

    public static final int LAYOUT_SE_CT_COMPONENT_TEXT_DEFAULT = 188;

    public static final int LAYOUT_SE_CT_COMPONENT_TEXT_OBLIQUE = 189;

    /**
     * 190 to 192 are the three video variants. se_component_video takes 63 and is built in the
     * second switch method.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_VIDEO_CIRCLE = 190;

    public static final int LAYOUT_SE_CT_COMPONENT_VIDEO_DEFAULT = 191;

    public static final int LAYOUT_SE_CT_COMPONENT_VIDEO_OBLIQUE = 192;

    /**
     * 193 and 194 are the two se_mediameta item layouts. se_activity_edit_mediameta takes 199,
     * which is put later in the static block.
     */
    public static final int LAYOUT_SE_MEDIAMETA_REPRESENT_IMAGE_ITEM = 193;

    public static final int LAYOUT_SE_MEDIAMETA_VIDEO_ITEM = 194;

    /**
     * 195 still follows the alphabetical order of layout names that ids 131 to 194 follow, as ids
     * 1 to 130 do.
     */
    public static final int LAYOUT_SE_OGLINK_DIALOG_MOMENT = 195;

    public static final int LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR = 196;

    /**
     * 197 is the last id in name order; 198 and 199 break that order. Nothing depends on it,
     * because routing only compares an id with 130 and divides it by 50.
     */
    public static final int LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_COMPLETE = 197;

    /**
     * 198, like every id above 130, goes to createBindingForLayouts131To197, which has a case
     * labelled with this constant.
     */
    public static final int LAYOUT_SE_MY_MOMENT_ITEM = 198;

    /**
     * 199 is keyed by R.layout.se_activity_edit_mediameta. Its case in the fourth switch method
     * accepts only the tag "layout/se_activity_edit_mediameta_0".
     */
    public static final int LAYOUT_SE_ACTIVITY_EDIT_MEDIAMETA = 199;

    /**
     * The static block puts 200 and 201 before 196 and 197. SparseIntArray keeps its entries
     * sorted by key, so the order of the puts has no effect on lookups.
     */
    public static final int LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_INPROGRESS = 200;

    /**
     * 201 is the largest internal id. Every value from 1 to 201 is used exactly once, so no two
     * layouts share an id. Another layout would take 202 and would need a put, a case in
     * createBindingForLayouts131To197 and a tag entry in InnerLayoutIdLookup.
     */
    public static final int LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_RETRY = 201;

    /**
     * Static initializers run in textual order, so this field must stay above the static block
     * that fills it. Moving it below would leave it null when the puts run and fail class
     * initialization. The capacity of 130 is the first 130 layouts put below; the later ones
     * make the array grow.
     */
    public static final SparseIntArray layoutToInternalIds = new SparseIntArray(130);

    /**
     * Internal ids run from 1 to 197 with no gaps, and 0 is never used. A lookup miss in
     * layoutToInternalIds returns 0, so an internal id of 0 would be treated as unregistered.
     */
    public static final int LAYOUT_AE_IMAGE_MAP_INFO = 1;

    /**
     * (2 - 1) / 50 = 0, so ids 1 to 50 all go to createBindingForLayouts1To50.
     */
    public static final int LAYOUT_LAYOUT_SEARCH_PLACES_SEARCH_BAR = 2;

    /**
     * This constant lacks the LAYOUT_ prefix of its neighbours but is used the same way: as
     * internal id 3 in the static block and as a case label in the first switch method. The same
     * holds for id 4.
     */
    public static final int MATERIAL_SEARCH_HEADER_COUNT = 3;

    public static final int MATERIAL_SEARCH_MESSAGE_ITEM = 4;

    public static final int LAYOUT_SE_AI_TOGGLE = 5;

    /**
     * 6 to 11 are the six se_chateditor layouts of the first group. Each has a separate case and
     * tag string, so none of them shares a binding.
     */
    public static final int LAYOUT_SE_CHATEDITOR_ACTIVITY = 6;

    public static final int LAYOUT_SE_CHATEDITOR_MESSAGE_ITEM_OWNER = 7;

    public static final int LAYOUT_SE_CHATEDITOR_MESSAGE_ITEM_OWNER_NOT = 8;

    public static final int LAYOUT_SE_CHATEDITOR_MESSAGE_WRITER_ITEM = 9;

    public static final int LAYOUT_SE_CHATEDITOR_WRITER_MODIFIER_FRAGMENT = 10;

    public static final int LAYOUT_SE_CHATEDITOR_WRITER_MODIFIER_ITEM = 11;

    /**
     * 13 follows 12, whose constant is declared near the top of the class. The two accordion
     * layouts are built by different binding classes.
     */
    public static final int LAYOUT_SE_COMPONENT_ACCORDION_OPEN = 13;

    public static final int LAYOUT_SE_COMPONENT_AUDIO = 14;

    public static final int LAYOUT_SE_COMPONENT_CHAT = 15;

    /**
     * 16 to 18 are the three se_component_code layouts. (18 - 1) / 50 = 0 keeps them in the first
     * group.
     */
    public static final int LAYOUT_SE_COMPONENT_CODE_BLACK = 16;

    public static final int LAYOUT_SE_COMPONENT_CODE_DEFAULT = 17;

    public static final int LAYOUT_SE_COMPONENT_CODE_STRIPE = 18;

    public static final int LAYOUT_SE_COMPONENT_DOCUMENT_TITLE = 19;

    public static final int LAYOUT_SE_COMPONENT_FILE = 20;

    public static final int LAYOUT_SE_COMPONENT_FORMULA = 21;

    /**
     * 22 to 29 are the horizontal line layouts a to h, one id per letter. Nothing derives one
     * letter's id from another's.
     */
    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_A = 22;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_B = 23;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_C = 24;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_D = 25;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_E = 26;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_F = 27;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_G = 28;

    public static final int LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_H = 29;

    /**
     * 30 to 33 are the four se_component_image layouts, including the two image group variants.
     */
    public static final int LAYOUT_SE_COMPONENT_IMAGE = 30;

    public static final int LAYOUT_SE_COMPONENT_IMAGE_GROUP_COLLAGE = 31;

    public static final int LAYOUT_SE_COMPONENT_IMAGE_GROUP_SLIDE = 32;

    public static final int LAYOUT_SE_COMPONENT_IMAGE_STRIP = 33;

    /**
     * 34 to 41 are the eight se_component_material layouts. (41 - 1) / 50 = 0 keeps all of them in
     * the first group.
     */
    public static final int LAYOUT_SE_COMPONENT_MATERIAL_BOOK = 34;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_BROADCAST = 35;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_MOVIE = 36;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_MUSIC = 37;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_NEWS = 38;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_SHOPPING = 39;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_SHOW = 40;

    public static final int LAYOUT_SE_COMPONENT_MATERIAL_TRAVEL = 41;

    public static final int LAYOUT_SE_COMPONENT_OEMBED_DEFAULT = 42;

    /**
     * 43 to 49 are seven se_component_oglink layouts. The se_oglink_dialog layouts take 102 to
     * 108, so the two sets are built by different switch methods.
     */
    public static final int LAYOUT_SE_COMPONENT_OGLINK_CLIP = 43;

    public static final int LAYOUT_SE_COMPONENT_OGLINK_IMAGE = 44;

    public static final int LAYOUT_SE_COMPONENT_OGLINK_LARGE_IMAGE = 45;

    public static final int LAYOUT_SE_COMPONENT_OGLINK_SHOPPING = 46;

    public static final int LAYOUT_SE_COMPONENT_OGLINK_SHOPPING_TEXT = 47;

    public static final int LAYOUT_SE_COMPONENT_OGLINK_TEXT = 48;

    public static final int LAYOUT_SE_COMPONENT_OGLINK_VERTICAL_IMAGE = 49;

    /**
     * 50 closes the first group: (50 - 1) / 50 = 0, while 51 gives 1.
     */
    public static final int LAYOUT_SE_COMPONENT_ONLY_PC = 50;

    /**
     * 51 opens the second group: (51 - 1) / 50 = 1. Ids 51 to 56 are the six quotation layouts.
     */
    public static final int LAYOUT_SE_COMPONENT_QUOTATION_BUBBLE = 51;

    public static final int LAYOUT_SE_COMPONENT_QUOTATION_CORNER = 52;

    public static final int LAYOUT_SE_COMPONENT_QUOTATION_DEFAULT = 53;

    public static final int LAYOUT_SE_COMPONENT_QUOTATION_LINE = 54;

    public static final int LAYOUT_SE_COMPONENT_QUOTATION_POSTIT = 55;

    public static final int LAYOUT_SE_COMPONENT_QUOTATION_UNDERLINE = 56;

    /**
     * 57 is se_component_schedule. The se_schedule layouts take 111 and 112 in the third group.
     */
    public static final int LAYOUT_SE_COMPONENT_SCHEDULE = 57;

    public static final int LAYOUT_SE_COMPONENT_SECTION_TITLE_DEFAULT = 58;

    public static final int LAYOUT_SE_COMPONENT_STICKER = 59;

    public static final int LAYOUT_SE_COMPONENT_TABLE = 60;

    public static final int LAYOUT_SE_COMPONENT_TEXT_DEFAULT = 61;

    public static final int LAYOUT_SE_COMPONENT_UNKNOWN = 62;

    public static final int LAYOUT_SE_COMPONENT_VIDEO = 63;

    public static final int LAYOUT_SE_COMPONENT_WEBTOON = 64;

    /**
     * 65 gives (65 - 1) / 50 = 1, the same group as the se_ct_ ids 66 to 81 that follow.
     */
    public static final int LAYOUT_SE_COMPOSE_VIEWHOLDER_VIEW = 65;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_SUPERFLEX = 66;

    public static final int LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_SUPERFLEX = 67;

    public static final int LAYOUT_SE_CT_COMPONENT_CHAT_DEFAULT = 68;

    public static final int LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_BOUNCE = 69;

    public static final int LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_EDGE = 70;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGE_BOUNCE = 71;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGE_EDGE = 72;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_COLLAGE_SUPERFLEX = 73;

    public static final int LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_SLIDE_SUPERFLEX = 74;

    public static final int LAYOUT_SE_CT_COMPONENT_OEMBED = 75;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_EDGE = 76;

    public static final int LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_EDGE = 77;

    /**
     * 78 is declared last but is not the largest id; 79 to 130 are declared near the top of the
     * class. The declaration order of these constants never matters, only their values.
     */
    public static final int LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_SUPERFLEX = 78;

    static {
        // Each put keys a layout resource id to its internal id. SparseIntArray keeps entries
        // sorted by key and replaces the value when a key is put again. Put order therefore does
        // not affect lookups, but two names that resolved to the same resource id would leave only
        // the later internal id. Class initialization runs this block once, under the JVM's
        // initialization lock, before any instance is created.
        layoutToInternalIds.put(EditorResources.layout.ae_image_map_info, LAYOUT_AE_IMAGE_MAP_INFO);
        layoutToInternalIds.put(EditorResources.layout.layout_search_places_search_bar, LAYOUT_LAYOUT_SEARCH_PLACES_SEARCH_BAR);
        // For the first 130 puts the resource ids come from EditorResources.layout. A put accepts
        // whatever int that class holds, so a key that differs from the id callers pass is not
        // caught here; it shows up only as null from getDataBinder.
        layoutToInternalIds.put(EditorResources.layout.material_search_header_count, MATERIAL_SEARCH_HEADER_COUNT);
        layoutToInternalIds.put(EditorResources.layout.material_search_message_item, MATERIAL_SEARCH_MESSAGE_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_ai_toggle, LAYOUT_SE_AI_TOGGLE);
        layoutToInternalIds.put(EditorResources.layout.se_chateditor_activity, LAYOUT_SE_CHATEDITOR_ACTIVITY);
        layoutToInternalIds.put(EditorResources.layout.se_chateditor_message_item_owner, LAYOUT_SE_CHATEDITOR_MESSAGE_ITEM_OWNER);
        layoutToInternalIds.put(EditorResources.layout.se_chateditor_message_item_owner_not, LAYOUT_SE_CHATEDITOR_MESSAGE_ITEM_OWNER_NOT);
        layoutToInternalIds.put(EditorResources.layout.se_chateditor_message_writer_item, LAYOUT_SE_CHATEDITOR_MESSAGE_WRITER_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_chateditor_writer_modifier_fragment, LAYOUT_SE_CHATEDITOR_WRITER_MODIFIER_FRAGMENT);
        layoutToInternalIds.put(EditorResources.layout.se_chateditor_writer_modifier_item, LAYOUT_SE_CHATEDITOR_WRITER_MODIFIER_ITEM);
        // Internal id 12 is put in name order between 11 and 13, even though its constant is
        // declared apart from theirs.
        layoutToInternalIds.put(EditorResources.layout.se_component_accordion_close, LAYOUT_SE_COMPONENT_ACCORDION_CLOSE);
        layoutToInternalIds.put(EditorResources.layout.se_component_accordion_open, LAYOUT_SE_COMPONENT_ACCORDION_OPEN);
        layoutToInternalIds.put(EditorResources.layout.se_component_audio, LAYOUT_SE_COMPONENT_AUDIO);
        layoutToInternalIds.put(EditorResources.layout.se_component_chat, LAYOUT_SE_COMPONENT_CHAT);
        layoutToInternalIds.put(EditorResources.layout.se_component_code_black, LAYOUT_SE_COMPONENT_CODE_BLACK);
        layoutToInternalIds.put(EditorResources.layout.se_component_code_default, LAYOUT_SE_COMPONENT_CODE_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_component_code_stripe, LAYOUT_SE_COMPONENT_CODE_STRIPE);
        layoutToInternalIds.put(EditorResources.layout.se_component_document_title, LAYOUT_SE_COMPONENT_DOCUMENT_TITLE);
        layoutToInternalIds.put(EditorResources.layout.se_component_file, LAYOUT_SE_COMPONENT_FILE);
        layoutToInternalIds.put(EditorResources.layout.se_component_formula, LAYOUT_SE_COMPONENT_FORMULA);
        // 22 to 29 repeat one pattern per letter. Each letter needs its own put, constant, case
        // and tag entry, since nothing here derives one from another.
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_a, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_A);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_b, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_B);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_c, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_C);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_d, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_D);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_e, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_E);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_f, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_F);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_g, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_G);
        layoutToInternalIds.put(EditorResources.layout.se_component_horizontal_line_h, LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_H);
        layoutToInternalIds.put(EditorResources.layout.se_component_image, LAYOUT_SE_COMPONENT_IMAGE);
        layoutToInternalIds.put(EditorResources.layout.se_component_image_group_collage, LAYOUT_SE_COMPONENT_IMAGE_GROUP_COLLAGE);
        layoutToInternalIds.put(EditorResources.layout.se_component_image_group_slide, LAYOUT_SE_COMPONENT_IMAGE_GROUP_SLIDE);
        layoutToInternalIds.put(EditorResources.layout.se_component_image_strip, LAYOUT_SE_COMPONENT_IMAGE_STRIP);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_book, LAYOUT_SE_COMPONENT_MATERIAL_BOOK);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_broadcast, LAYOUT_SE_COMPONENT_MATERIAL_BROADCAST);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_movie, LAYOUT_SE_COMPONENT_MATERIAL_MOVIE);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_music, LAYOUT_SE_COMPONENT_MATERIAL_MUSIC);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_news, LAYOUT_SE_COMPONENT_MATERIAL_NEWS);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_shopping, LAYOUT_SE_COMPONENT_MATERIAL_SHOPPING);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_show, LAYOUT_SE_COMPONENT_MATERIAL_SHOW);
        layoutToInternalIds.put(EditorResources.layout.se_component_material_travel, LAYOUT_SE_COMPONENT_MATERIAL_TRAVEL);
        layoutToInternalIds.put(EditorResources.layout.se_component_oembed_default, LAYOUT_SE_COMPONENT_OEMBED_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_clip, LAYOUT_SE_COMPONENT_OGLINK_CLIP);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_image, LAYOUT_SE_COMPONENT_OGLINK_IMAGE);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_large_image, LAYOUT_SE_COMPONENT_OGLINK_LARGE_IMAGE);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_shopping, LAYOUT_SE_COMPONENT_OGLINK_SHOPPING);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_shopping_text, LAYOUT_SE_COMPONENT_OGLINK_SHOPPING_TEXT);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_text, LAYOUT_SE_COMPONENT_OGLINK_TEXT);
        layoutToInternalIds.put(EditorResources.layout.se_component_oglink_vertical_image, LAYOUT_SE_COMPONENT_OGLINK_VERTICAL_IMAGE);
        // 50 is the last put that createBindingForLayouts1To50 handles.
        layoutToInternalIds.put(EditorResources.layout.se_component_only_pc, LAYOUT_SE_COMPONENT_ONLY_PC);
        // 51 is the first put that createBindingForLayouts51To100 handles.
        layoutToInternalIds.put(EditorResources.layout.se_component_quotation_bubble, LAYOUT_SE_COMPONENT_QUOTATION_BUBBLE);
        layoutToInternalIds.put(EditorResources.layout.se_component_quotation_corner, LAYOUT_SE_COMPONENT_QUOTATION_CORNER);
        layoutToInternalIds.put(EditorResources.layout.se_component_quotation_default, LAYOUT_SE_COMPONENT_QUOTATION_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_component_quotation_line, LAYOUT_SE_COMPONENT_QUOTATION_LINE);
        layoutToInternalIds.put(EditorResources.layout.se_component_quotation_postit, LAYOUT_SE_COMPONENT_QUOTATION_POSTIT);
        layoutToInternalIds.put(EditorResources.layout.se_component_quotation_underline, LAYOUT_SE_COMPONENT_QUOTATION_UNDERLINE);
        layoutToInternalIds.put(EditorResources.layout.se_component_schedule, LAYOUT_SE_COMPONENT_SCHEDULE);
        layoutToInternalIds.put(EditorResources.layout.se_component_section_title_default, LAYOUT_SE_COMPONENT_SECTION_TITLE_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_component_sticker, LAYOUT_SE_COMPONENT_STICKER);
        layoutToInternalIds.put(EditorResources.layout.se_component_table, LAYOUT_SE_COMPONENT_TABLE);
        layoutToInternalIds.put(EditorResources.layout.se_component_text_default, LAYOUT_SE_COMPONENT_TEXT_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_component_unknown, LAYOUT_SE_COMPONENT_UNKNOWN);
        layoutToInternalIds.put(EditorResources.layout.se_component_video, LAYOUT_SE_COMPONENT_VIDEO);
        layoutToInternalIds.put(EditorResources.layout.se_component_webtoon, LAYOUT_SE_COMPONENT_WEBTOON);
        // The case for 65 checks the tag before it builds the binding. A root view without the
        // expected tag therefore fails even though the layout is registered here.
        layoutToInternalIds.put(EditorResources.layout.se_compose_viewholder_view, LAYOUT_SE_COMPOSE_VIEWHOLDER_VIEW);
        // 66 and 67 are put in name order, so the _not_ variant takes the lower id.
        layoutToInternalIds.put(EditorResources.layout.se_ct_chat_component_message_item_owner_not_superflex, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_chat_component_message_item_owner_superflex, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_chat_default, LAYOUT_SE_CT_COMPONENT_CHAT_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_document_title_bounce, LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_BOUNCE);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_document_title_edge, LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_EDGE);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_image_bounce, LAYOUT_SE_CT_COMPONENT_IMAGE_BOUNCE);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_image_edge, LAYOUT_SE_CT_COMPONENT_IMAGE_EDGE);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_imagegroup_collage_superflex, LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_COLLAGE_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_imagegroup_slide_superflex, LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_SLIDE_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_oembed, LAYOUT_SE_CT_COMPONENT_OEMBED);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_quotation_default_edge, LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_EDGE);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_quotation_line_edge, LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_EDGE);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_sectiontitle_heading1_superflex, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_sectiontitle_heading2_superflex, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_text_superflex, LAYOUT_SE_CT_COMPONENT_TEXT_SUPERFLEX);
        layoutToInternalIds.put(EditorResources.layout.se_ct_component_webtoon, LAYOUT_SE_CT_COMPONENT_WEBTOON);
        // 82 to 84 map the three se_dialog layouts.
        layoutToInternalIds.put(EditorResources.layout.se_dialog_component_link, LAYOUT_SE_DIALOG_COMPONENT_LINK);
        layoutToInternalIds.put(EditorResources.layout.se_dialog_oglink, LAYOUT_SE_DIALOG_OGLINK);
        layoutToInternalIds.put(EditorResources.layout.se_dialog_text_link, LAYOUT_SE_DIALOG_TEXT_LINK);
        layoutToInternalIds.put(EditorResources.layout.se_editor_component_placesmap_multiple_default, LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_MULTIPLE_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_editor_component_placesmap_multiple_text, LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_MULTIPLE_TEXT);
        layoutToInternalIds.put(EditorResources.layout.se_editor_component_placesmap_place_item, LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_PLACE_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_editor_component_placesmap_single_default, LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_SINGLE_DEFAULT);
        layoutToInternalIds.put(EditorResources.layout.se_editor_component_placesmap_single_text, LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_SINGLE_TEXT);
        layoutToInternalIds.put(EditorResources.layout.se_fragment_new_feature_popup_banner, LAYOUT_SE_FRAGMENT_NEW_FEATURE_POPUP_BANNER);
        layoutToInternalIds.put(EditorResources.layout.se_fragment_places_map_search_list, LAYOUT_SE_FRAGMENT_PLACES_MAP_SEARCH_LIST);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_activity, LAYOUT_SE_IMAGE_TAG_ACTIVITY);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_material_general, LAYOUT_SE_IMAGE_TAG_MATERIAL_GENERAL);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_material_music, LAYOUT_SE_IMAGE_TAG_MATERIAL_MUSIC);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_material_news, LAYOUT_SE_IMAGE_TAG_MATERIAL_NEWS);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_material_shopping, LAYOUT_SE_IMAGE_TAG_MATERIAL_SHOPPING);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_modify_fragment, LAYOUT_SE_IMAGE_TAG_MODIFY_FRAGMENT);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_search_fragment, LAYOUT_SE_IMAGE_TAG_SEARCH_FRAGMENT);
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_web_item, LAYOUT_SE_IMAGE_TAG_WEB_ITEM);
        // 100 is the last put that createBindingForLayouts51To100 handles.
        layoutToInternalIds.put(EditorResources.layout.se_image_tag_web_search, LAYOUT_SE_IMAGE_TAG_WEB_SEARCH);
        // 101 is the first put that createBindingForLayouts101To130 handles.
        layoutToInternalIds.put(EditorResources.layout.se_layout_searchbar, LAYOUT_SE_LAYOUT_SEARCHBAR);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_clip, LAYOUT_SE_OGLINK_DIALOG_CLIP);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_large_image, LAYOUT_SE_OGLINK_DIALOG_LARGE_IMAGE);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_oembed, LAYOUT_SE_OGLINK_DIALOG_OEMBED);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_shopping, LAYOUT_SE_OGLINK_DIALOG_SHOPPING);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_small_image, LAYOUT_SE_OGLINK_DIALOG_SMALL_IMAGE);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_text, LAYOUT_SE_OGLINK_DIALOG_TEXT);
        layoutToInternalIds.put(EditorResources.layout.se_oglink_dialog_vertical_image, LAYOUT_SE_OGLINK_DIALOG_VERTICAL_IMAGE);
        layoutToInternalIds.put(EditorResources.layout.se_remote_component_selection_view, LAYOUT_SE_REMOTE_COMPONENT_SELECTION_VIEW);
        layoutToInternalIds.put(EditorResources.layout.se_remote_table_cell_selection_view, LAYOUT_SE_REMOTE_TABLE_CELL_SELECTION_VIEW);
        layoutToInternalIds.put(EditorResources.layout.se_schedule_basics, LAYOUT_SE_SCHEDULE_BASICS);
        layoutToInternalIds.put(EditorResources.layout.se_schedule_details, LAYOUT_SE_SCHEDULE_DETAILS);
        layoutToInternalIds.put(EditorResources.layout.se_spell_check_activity, LAYOUT_SE_SPELL_CHECK_ACTIVITY);
        layoutToInternalIds.put(EditorResources.layout.se_spell_checker_bottom_sheet, LAYOUT_SE_SPELL_CHECKER_BOTTOM_SHEET);
        // 115 to 122 map the se_tag_search item layouts. Their ids differ from the material_search
        // item ids 132 to 138 even where the subject in the name matches.
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_book_item, LAYOUT_SE_TAG_SEARCH_BOOK_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_broadcast_item, LAYOUT_SE_TAG_SEARCH_BROADCAST_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_movie_item, LAYOUT_SE_TAG_SEARCH_MOVIE_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_music_item, LAYOUT_SE_TAG_SEARCH_MUSIC_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_news_item, LAYOUT_SE_TAG_SEARCH_NEWS_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_shopping_item, LAYOUT_SE_TAG_SEARCH_SHOPPING_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_show_item, LAYOUT_SE_TAG_SEARCH_SHOW_ITEM);
        layoutToInternalIds.put(EditorResources.layout.se_tag_search_travel_item, LAYOUT_SE_TAG_SEARCH_TRAVEL_ITEM);
        // 123 to 127 map the five se_template layouts.
        layoutToInternalIds.put(EditorResources.layout.se_template_activity, LAYOUT_SE_TEMPLATE_ACTIVITY);
        layoutToInternalIds.put(EditorResources.layout.se_template_item_count, LAYOUT_SE_TEMPLATE_ITEM_COUNT);
        layoutToInternalIds.put(EditorResources.layout.se_template_item_my, LAYOUT_SE_TEMPLATE_ITEM_MY);
        layoutToInternalIds.put(EditorResources.layout.se_template_item_partial, LAYOUT_SE_TEMPLATE_ITEM_PARTIAL);
        layoutToInternalIds.put(EditorResources.layout.se_template_item_recommended, LAYOUT_SE_TEMPLATE_ITEM_RECOMMENDED);
        layoutToInternalIds.put(EditorResources.layout.se_webtoon_activity, LAYOUT_SE_WEBTOON_ACTIVITY);
        // 129 comes just before the put for 130. After that put, the keys are read from R.layout.
        layoutToInternalIds.put(EditorResources.layout.se_webtoon_add_image, LAYOUT_SE_WEBTOON_ADD_IMAGE);
        // The internal id here is 130, the last of the first table. It is also the size given to both
        // layoutToInternalIds and InnerLayoutIdLookup.sKeys.
        layoutToInternalIds.put(EditorResources.layout.se_webtoon_image, LAYOUT_SE_WEBTOON_IMAGE);
        // From here on the key comes from the R class of this same package instead of
        // EditorResources, and the internal id is above 130. getDataBinder sends all of these to
        // createBindingForLayouts131To197 without computing a group.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.ae_component_placesmap_place_item, LAYOUT_AE_COMPONENT_PLACESMAP_PLACE_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_book_item, LAYOUT_MATERIAL_SEARCH_BOOK_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_broadcast_item, LAYOUT_MATERIAL_SEARCH_BROADCAST_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_movie_item, LAYOUT_MATERIAL_SEARCH_MOVIE_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_music_item, LAYOUT_MATERIAL_SEARCH_MUSIC_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_news_item, LAYOUT_MATERIAL_SEARCH_NEWS_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_photo, LAYOUT_MATERIAL_SEARCH_PHOTO);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.material_search_shopping_item, LAYOUT_MATERIAL_SEARCH_SHOPPING_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_chateditor_message_options_fragment, LAYOUT_SE_CHATEDITOR_MESSAGE_OPTIONS_FRAGMENT);
        // 140 to 145 map the six se_ct_chat message item variants.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_circle, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_default, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_not_circle, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_not_default, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_not_oblique, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_oblique, LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_audio_default, LAYOUT_SE_CT_COMPONENT_AUDIO_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_centerimage_default, LAYOUT_SE_CT_COMPONENT_CENTERIMAGE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_document_title_circle, LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_document_title_default, LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_document_title_oblique, LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_file_default, LAYOUT_SE_CT_COMPONENT_FILE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_file_oblique, LAYOUT_SE_CT_COMPONENT_FILE_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_horizontalline_circle, LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_horizontalline_default, LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_horizontalline_oblique, LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_circle, LAYOUT_SE_CT_COMPONENT_IMAGE_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_default, LAYOUT_SE_CT_COMPONENT_IMAGE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_oblique, LAYOUT_SE_CT_COMPONENT_IMAGE_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_imagegroup_collage_default, LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_COLLAGE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_imagegroup_slide_default, LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_SLIDE_DEFAULT);
        // 161 to 164 map the four oglink theme layouts.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_image_dark_theme, LAYOUT_SE_CT_COMPONENT_OGLINK_IMAGE_DARK_THEME);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_image_light_theme, LAYOUT_SE_CT_COMPONENT_OGLINK_IMAGE_LIGHT_THEME);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_text_dark_theme, LAYOUT_SE_CT_COMPONENT_OGLINK_TEXT_DARK_THEME);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_text_light_theme, LAYOUT_SE_CT_COMPONENT_OGLINK_TEXT_LIGHT_THEME);
        // 165 to 174 map the ten placesmap variants.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_circle, LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_default, LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_oblique, LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_text_default, LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_TEXT_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_default_circle, LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_default_default, LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_default_oblique, LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_text_circle, LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_text_default, LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_text_oblique, LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_default_circle, LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_default_default, LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_default_oblique, LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_line_circle, LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_line_default, LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_line_oblique, LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading1_circle, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading1_default, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading1_oblique, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading2_circle, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading2_default, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading2_oblique, LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_text_circle, LAYOUT_SE_CT_COMPONENT_TEXT_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_text_default, LAYOUT_SE_CT_COMPONENT_TEXT_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_text_oblique, LAYOUT_SE_CT_COMPONENT_TEXT_OBLIQUE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_video_circle, LAYOUT_SE_CT_COMPONENT_VIDEO_CIRCLE);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_video_default, LAYOUT_SE_CT_COMPONENT_VIDEO_DEFAULT);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_video_oblique, LAYOUT_SE_CT_COMPONENT_VIDEO_OBLIQUE);
        // 193 and 194 map the two mediameta item layouts.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_mediameta_represent_image_item, LAYOUT_SE_MEDIAMETA_REPRESENT_IMAGE_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_mediameta_video_item, LAYOUT_SE_MEDIAMETA_VIDEO_ITEM);
        // 195 is put in name order. From the next put on, the order of the puts no longer matches
        // the order of the internal ids.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_oglink_dialog_moment, LAYOUT_SE_OGLINK_DIALOG_MOMENT);
        // 198 is put before 196 and 197. Only the key-to-value pairs matter, so this order changes
        // nothing for getDataBinder.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_my_moment_item, LAYOUT_SE_MY_MOMENT_ITEM);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_activity_edit_mediameta, LAYOUT_SE_ACTIVITY_EDIT_MEDIAMETA);
        // 200 and 201 come before 196 in this block. SparseIntArray keeps entries sorted by key,
        // so lookups see the same table whatever the put order.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_inprogress, LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_INPROGRESS);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_retry, LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_RETRY);
        // 196 and 197 close the block. layoutToInternalIds then holds 201 entries, more than the
        // capacity of 130 it was built with, so the array grew during these puts.
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar, LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR);
        layoutToInternalIds.put(com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_complete, LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_COMPLETE);
    }

    /**
     * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the one
     * string its layout accepts and constructs the binding from component and view. Any other tag
     * raises IllegalArgumentException naming the layout and the tag received. For example, id 20
     * with tag "layout/se_component_file_0" returns a new SeComponentFileBindingImpl, while the
     * same id with "layout/se_component_file_1" throws. The method is public and takes any int;
     * ids without a case fall through to null.
     */
    public final ViewDataBinding createBindingForLayouts1To50(androidx.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
        // The switch matches the int id against the constants' values. A duplicate value among the
        // case labels would not compile, which keeps two layouts from sharing a case.
        switch(internalId) {
            // Id 1: getDataBinder reaches here with (1 - 1) / 50 = 0.
            case  LAYOUT_AE_IMAGE_MAP_INFO: {
                // equals is called on the literal, not on tag, so a tag of another type, such as
                // an Integer, compares false and reaches the throw instead of causing a
                // ClassCastException. A null tag never gets here through getDataBinder, which
                // throws first.
                if ("layout/ae_image_map_info_0".equals(tag)) {
                    return new LocationInfoBinding(component, view);
                }
                // String concatenation renders the tag through String.valueOf, so the message
                // shows the tag's toString text. A direct call with a null tag reads "Received:
                // null".
                throw new IllegalArgumentException("The tag for ae_image_map_info is invalid. Received: " + tag);
            }
            // Id 2. The accepted tag puts the layout name between "layout/" and "_0", the form
            // every case in this class uses.
            case  LAYOUT_LAYOUT_SEARCH_PLACES_SEARCH_BAR: {
                if ("layout/layout_search_places_search_bar_0".equals(tag)) {
                    return new PlacesMapBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_search_places_search_bar is invalid. Received: " + tag);
            }
            // Id 3, reached from getDataBinder with (3 - 1) / 50 = 0. The constant's missing
            // LAYOUT_ prefix does not change how it is matched.
            case  MATERIAL_SEARCH_HEADER_COUNT: {
                if ("layout/material_search_header_count_0".equals(tag)) {
                    return new MaterialSearchHeaderCountBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_header_count is invalid. Received: " + tag);
            }
            case  MATERIAL_SEARCH_MESSAGE_ITEM: {
                if ("layout/material_search_message_item_0".equals(tag)) {
                    return new MaterialSearchMessageItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_message_item is invalid. Received: " + tag);
            }
            // Id 5. Only a root tag of "layout/se_ai_toggle_0" builds the binding; any other
            // non-null tag throws.
            case  LAYOUT_SE_AI_TOGGLE: {
                if ("layout/se_ai_toggle_0".equals(tag)) {
                    return new AiToggleBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ai_toggle is invalid. Received: " + tag);
            }
            // Ids 6 to 11 build the se_chateditor bindings. Each case has its own literal, so tags
            // are never shared between layouts.
            case  LAYOUT_SE_CHATEDITOR_ACTIVITY: {
                if ("layout/se_chateditor_activity_0".equals(tag)) {
                    return new ChatEditorBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CHATEDITOR_MESSAGE_ITEM_OWNER: {
                if ("layout/se_chateditor_message_item_owner_0".equals(tag)) {
                    return new SeChateditorMessageItemOwnerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_message_item_owner is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CHATEDITOR_MESSAGE_ITEM_OWNER_NOT: {
                if ("layout/se_chateditor_message_item_owner_not_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerNotBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_message_item_owner_not is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CHATEDITOR_MESSAGE_WRITER_ITEM: {
                if ("layout/se_chateditor_message_writer_item_0".equals(tag)) {
                    return new SeChateditorMessageWriterItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_message_writer_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CHATEDITOR_WRITER_MODIFIER_FRAGMENT: {
                if ("layout/se_chateditor_writer_modifier_fragment_0".equals(tag)) {
                    return new SeChateditorWriterModifierFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_writer_modifier_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CHATEDITOR_WRITER_MODIFIER_ITEM: {
                if ("layout/se_chateditor_writer_modifier_item_0".equals(tag)) {
                    return new editor.binding.ChatWriterModifyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_writer_modifier_item is invalid. Received: " + tag);
            }
            // Id 12 is declared apart from its neighbours but still belongs here, because (12 - 1)
            // / 50 = 0.
            case  LAYOUT_SE_COMPONENT_ACCORDION_CLOSE: {
                if ("layout/se_component_accordion_close_0".equals(tag)) {
                    return new AccordionComponentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_accordion_close is invalid. Received: " + tag);
            }
            // Id 13. The two accordion cases build different binding classes, chosen only by which
            // layout id the caller passed.
            case  LAYOUT_SE_COMPONENT_ACCORDION_OPEN: {
                if ("layout/se_component_accordion_open_0".equals(tag)) {
                    return new AccordionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_accordion_open is invalid. Received: " + tag);
            }
            // Id 14, with (14 - 1) / 50 = 0. As in each case, the tag check runs before
            // construction, so no binding object exists when the check fails.
            case  LAYOUT_SE_COMPONENT_AUDIO: {
                if ("layout/se_component_audio_0".equals(tag)) {
                    return new SeComponentAudioBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_audio is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_CHAT: {
                if ("layout/se_component_chat_0".equals(tag)) {
                    return new SeComponentChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_chat is invalid. Received: " + tag);
            }
            // Ids 16 to 18 each accept only their own tag, so a view inflated from one code layout
            // cannot be bound as another.
            case  LAYOUT_SE_COMPONENT_CODE_BLACK: {
                if ("layout/se_component_code_black_0".equals(tag)) {
                    return new SeComponentCodeBlackBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_code_black is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_CODE_DEFAULT: {
                if ("layout/se_component_code_default_0".equals(tag)) {
                    return new SeComponentCodeDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_code_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_CODE_STRIPE: {
                if ("layout/se_component_code_stripe_0".equals(tag)) {
                    return new SeComponentCodeStripeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_code_stripe is invalid. Received: " + tag);
            }
            // Id 19. A view whose tag belongs to another layout, for instance
            // "layout/se_component_file_0", makes this case throw instead of building the wrong
            // binding.
            case  LAYOUT_SE_COMPONENT_DOCUMENT_TITLE: {
                if ("layout/se_component_document_title_0".equals(tag)) {
                    return new SeComponentDocumentTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_document_title is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_FILE: {
                if ("layout/se_component_file_0".equals(tag)) {
                    return new SeComponentFileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_file is invalid. Received: " + tag);
            }
            // Id 21, with (21 - 1) / 50 = 0.
            case  LAYOUT_SE_COMPONENT_FORMULA: {
                if ("layout/se_component_formula_0".equals(tag)) {
                    return new RemoteComponentSelectionBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_formula is invalid. Received: " + tag);
            }
            // Ids 22 to 29. Each horizontal line letter has a separate case and tag.
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_A: {
                if ("layout/se_component_horizontal_line_a_0".equals(tag)) {
                    return new editor.binding.HorizontalLineBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_a is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_B: {
                if ("layout/se_component_horizontal_line_b_0".equals(tag)) {
                    return new HorizontalLineBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_b is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_C: {
                if ("layout/se_component_horizontal_line_c_0".equals(tag)) {
                    return new HorizontalLineSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_c is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_D: {
                if ("layout/se_component_horizontal_line_d_0".equals(tag)) {
                    return new SeComponentHorizontalLineDBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_d is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_E: {
                if ("layout/se_component_horizontal_line_e_0".equals(tag)) {
                    return new SeComponentHorizontalLineEBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_e is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_F: {
                if ("layout/se_component_horizontal_line_f_0".equals(tag)) {
                    return new SeComponentHorizontalLineFBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_f is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_G: {
                if ("layout/se_component_horizontal_line_g_0".equals(tag)) {
                    return new SeComponentHorizontalLineGBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_g is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_HORIZONTAL_LINE_H: {
                if ("layout/se_component_horizontal_line_h_0".equals(tag)) {
                    return new SeComponentHorizontalLineHBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_horizontal_line_h is invalid. Received: " + tag);
            }
            // Id 30. Ids 30 to 33 share the image prefix but not their tags.
            case  LAYOUT_SE_COMPONENT_IMAGE: {
                if ("layout/se_component_image_0".equals(tag)) {
                    return new SeComponentImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_image is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_IMAGE_GROUP_COLLAGE: {
                if ("layout/se_component_image_group_collage_0".equals(tag)) {
                    return new SeComponentImageGroupCollageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_image_group_collage is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_IMAGE_GROUP_SLIDE: {
                if ("layout/se_component_image_group_slide_0".equals(tag)) {
                    return new SeComponentImageGroupSlideBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_image_group_slide is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_IMAGE_STRIP: {
                if ("layout/se_component_image_strip_0".equals(tag)) {
                    return new SeComponentImageStripBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_image_strip is invalid. Received: " + tag);
            }
            // Id 34 starts the eight material cases, which run to 41.
            case  LAYOUT_SE_COMPONENT_MATERIAL_BOOK: {
                if ("layout/se_component_material_book_0".equals(tag)) {
                    return new SeComponentMaterialBookBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_book is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_MATERIAL_BROADCAST: {
                if ("layout/se_component_material_broadcast_0".equals(tag)) {
                    return new SeComponentMaterialBroadcastBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_broadcast is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_MATERIAL_MOVIE: {
                if ("layout/se_component_material_movie_0".equals(tag)) {
                    return new SeComponentMaterialMovieBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_movie is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_MATERIAL_MUSIC: {
                if ("layout/se_component_material_music_0".equals(tag)) {
                    return new SeComponentMaterialMusicBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_music is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_MATERIAL_NEWS: {
                if ("layout/se_component_material_news_0".equals(tag)) {
                    return new SeComponentMaterialNewsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_news is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_MATERIAL_SHOPPING: {
                if ("layout/se_component_material_shopping_0".equals(tag)) {
                    return new SeComponentMaterialShoppingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_shopping is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_MATERIAL_SHOW: {
                if ("layout/se_component_material_show_0".equals(tag)) {
                    return new SeComponentMaterialShowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_show is invalid. Received: " + tag);
            }
            // Id 41, with (41 - 1) / 50 = 0, the last material case.
            case  LAYOUT_SE_COMPONENT_MATERIAL_TRAVEL: {
                if ("layout/se_component_material_travel_0".equals(tag)) {
                    return new MaterialTravelBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_material_travel is invalid. Received: " + tag);
            }
            // Id 42. On a failed check the message names se_component_oembed_default, which ties
            // the failure to this layout.
            case  LAYOUT_SE_COMPONENT_OEMBED_DEFAULT: {
                if ("layout/se_component_oembed_default_0".equals(tag)) {
                    return new SeComponentOembedDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oembed_default is invalid. Received: " + tag);
            }
            // Id 43 is the first of the seven oglink component cases, which run to 49.
            case  LAYOUT_SE_COMPONENT_OGLINK_CLIP: {
                if ("layout/se_component_oglink_clip_0".equals(tag)) {
                    return new OgLinkBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_clip is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_OGLINK_IMAGE: {
                if ("layout/se_component_oglink_image_0".equals(tag)) {
                    return new SeComponentOglinkImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_image is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_OGLINK_LARGE_IMAGE: {
                if ("layout/se_component_oglink_large_image_0".equals(tag)) {
                    return new SeComponentOglinkLargeImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_large_image is invalid. Received: " + tag);
            }
            // Id 46, with (46 - 1) / 50 = 0.
            case  LAYOUT_SE_COMPONENT_OGLINK_SHOPPING: {
                if ("layout/se_component_oglink_shopping_0".equals(tag)) {
                    return new ComponentSelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_shopping is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_OGLINK_SHOPPING_TEXT: {
                if ("layout/se_component_oglink_shopping_text_0".equals(tag)) {
                    return new SeComponentOglinkShoppingTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_shopping_text is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_OGLINK_TEXT: {
                if ("layout/se_component_oglink_text_0".equals(tag)) {
                    return new SeComponentOglinkTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_text is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_OGLINK_VERTICAL_IMAGE: {
                if ("layout/se_component_oglink_vertical_image_0".equals(tag)) {
                    return new SeComponentOglinkVerticalImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_oglink_vertical_image is invalid. Received: " + tag);
            }
            // Id 50 is the last case here. getDataBinder sends 51 to the next method because (51 -
            // 1) / 50 = 1.
            case  LAYOUT_SE_COMPONENT_ONLY_PC: {
                if ("layout/se_component_only_pc_0".equals(tag)) {
                    return new SeComponentOnlyPcBindingImpl(component, view);
                }
                // Every case ends in a return or a throw, so no case falls through into the next.
                throw new IllegalArgumentException("The tag for se_component_only_pc is invalid. Received: " + tag);
            }
        }
        // Reached only for ids with no case. getDataBinder passes this method only ids 1 to 50,
        // which all have cases, so null comes back only from a direct call with another id, such
        // as 51.
        return null;
    }

    /**
     * Builds the binding for internal ids 51 to 100, in the same way as
     * createBindingForLayouts1To50: a matching tag constructs the binding, a mismatch throws
     * IllegalArgumentException, and an id without a case returns null. For example, id 60 arrives
     * here because (60 - 1) / 50 = 1, and with tag "layout/se_component_table_0" it returns a new
     * SeComponentTableBindingImpl.
     */
    public final ViewDataBinding createBindingForLayouts51To100(androidx.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
        switch(internalId) {
            // Id 51 is the first case here: (51 - 1) / 50 = 1.
            case  LAYOUT_SE_COMPONENT_QUOTATION_BUBBLE: {
                if ("layout/se_component_quotation_bubble_0".equals(tag)) {
                    return new SeComponentQuotationBubbleBindingImpl(component, view);
                }
                // The message carries the received tag, so a view inflated from another layout
                // shows up in the exception text.
                throw new IllegalArgumentException("The tag for se_component_quotation_bubble is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_QUOTATION_CORNER: {
                if ("layout/se_component_quotation_corner_0".equals(tag)) {
                    return new SeComponentQuotationCornerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_quotation_corner is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_QUOTATION_DEFAULT: {
                if ("layout/se_component_quotation_default_0".equals(tag)) {
                    return new SeComponentQuotationDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_quotation_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_QUOTATION_LINE: {
                if ("layout/se_component_quotation_line_0".equals(tag)) {
                    return new SeComponentQuotationLineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_quotation_line is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_QUOTATION_POSTIT: {
                if ("layout/se_component_quotation_postit_0".equals(tag)) {
                    return new SeComponentQuotationPostitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_quotation_postit is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_QUOTATION_UNDERLINE: {
                if ("layout/se_component_quotation_underline_0".equals(tag)) {
                    return new SeComponentQuotationUnderlineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_quotation_underline is invalid. Received: " + tag);
            }
            // Id 57, with (57 - 1) / 50 = 1. The se_schedule layouts have separate cases in the
            // third method.
            case  LAYOUT_SE_COMPONENT_SCHEDULE: {
                if ("layout/se_component_schedule_0".equals(tag)) {
                    return new ScheduleDetailsBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_schedule is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_SECTION_TITLE_DEFAULT: {
                if ("layout/se_component_section_title_default_0".equals(tag)) {
                    return new SeComponentSectionTitleDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_section_title_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_STICKER: {
                if ("layout/se_component_sticker_0".equals(tag)) {
                    return new SeComponentStickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_sticker is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_TABLE: {
                if ("layout/se_component_table_0".equals(tag)) {
                    return new SeComponentTableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_table is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_TEXT_DEFAULT: {
                if ("layout/se_component_text_default_0".equals(tag)) {
                    return new SeComponentTextDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_text_default is invalid. Received: " + tag);
            }
            // Id 62, with (62 - 1) / 50 = 1. Like the others, it throws instead of returning null
            // when the tag differs.
            case  LAYOUT_SE_COMPONENT_UNKNOWN: {
                if ("layout/se_component_unknown_0".equals(tag)) {
                    return new SeComponentUnknownBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_unknown is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_VIDEO: {
                if ("layout/se_component_video_0".equals(tag)) {
                    return new SeComponentVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_video is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_COMPONENT_WEBTOON: {
                if ("layout/se_component_webtoon_0".equals(tag)) {
                    return new SeComponentWebtoonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_component_webtoon is invalid. Received: " + tag);
            }
            // Id 65, with (65 - 1) / 50 = 1.
            case  LAYOUT_SE_COMPOSE_VIEWHOLDER_VIEW: {
                if ("layout/se_compose_viewholder_view_0".equals(tag)) {
                    return new ComposeViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_compose_viewholder_view is invalid. Received: " + tag);
            }
            // Ids 66 and 67 accept different tags even though their layout names differ only by
            // _not_.
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_SUPERFLEX: {
                if ("layout/se_ct_chat_component_message_item_owner_not_superflex_0".equals(tag)) {
                    return new CellTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_not_superflex is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_SUPERFLEX: {
                if ("layout/se_ct_chat_component_message_item_owner_superflex_0".equals(tag)) {
                    return new SuperflexChatMessageOwnerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_superflex is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_CHAT_DEFAULT: {
                if ("layout/se_ct_component_chat_default_0".equals(tag)) {
                    return new SeCtComponentChatDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_chat_default is invalid. Received: " + tag);
            }
            // Ids 69 and 70 are the bounce and edge document title variants. The circle, default
            // and oblique ones, 148 to 150, are built in createBindingForLayouts131To197.
            case  LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_BOUNCE: {
                if ("layout/se_ct_component_document_title_bounce_0".equals(tag)) {
                    return new editor.binding.DocumentTitleBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_document_title_bounce is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_EDGE: {
                if ("layout/se_ct_component_document_title_edge_0".equals(tag)) {
                    return new DocumentTitleBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_document_title_edge is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGE_BOUNCE: {
                if ("layout/se_ct_component_image_bounce_0".equals(tag)) {
                    return new ImageComponentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_image_bounce is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGE_EDGE: {
                if ("layout/se_ct_component_image_edge_0".equals(tag)) {
                    return new ImageMapEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_image_edge is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_COLLAGE_SUPERFLEX: {
                if ("layout/se_ct_component_imagegroup_collage_superflex_0".equals(tag)) {
                    return new ImageGroupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_imagegroup_collage_superflex is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_SLIDE_SUPERFLEX: {
                if ("layout/se_ct_component_imagegroup_slide_superflex_0".equals(tag)) {
                    return new ImageGroupBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_imagegroup_slide_superflex is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_OEMBED: {
                if ("layout/se_ct_component_oembed_0".equals(tag)) {
                    return new SeCtComponentOembedBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_oembed is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_EDGE: {
                if ("layout/se_ct_component_quotation_default_edge_0".equals(tag)) {
                    return new QuotationEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_default_edge is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_EDGE: {
                if ("layout/se_ct_component_quotation_line_edge_0".equals(tag)) {
                    return new QuotationEditorBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_line_edge is invalid. Received: " + tag);
            }
            // Ids 78 and 79. Heading1 and heading2 each need their own case and tag.
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_SUPERFLEX: {
                if ("layout/se_ct_component_sectiontitle_heading1_superflex_0".equals(tag)) {
                    return new SectionTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading1_superflex is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_SUPERFLEX: {
                if ("layout/se_ct_component_sectiontitle_heading2_superflex_0".equals(tag)) {
                    return new SectionTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading2_superflex is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_TEXT_SUPERFLEX: {
                if ("layout/se_ct_component_text_superflex_0".equals(tag)) {
                    return new TextEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_text_superflex is invalid. Received: " + tag);
            }
            // Id 81 is the last se_ct_ case in this method; the remaining se_ct_ layouts start at
            // 140.
            case  LAYOUT_SE_CT_COMPONENT_WEBTOON: {
                if ("layout/se_ct_component_webtoon_0".equals(tag)) {
                    return new SeCtComponentWebtoonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_webtoon is invalid. Received: " + tag);
            }
            // Ids 82 to 84 are the se_dialog cases.
            case  LAYOUT_SE_DIALOG_COMPONENT_LINK: {
                if ("layout/se_dialog_component_link_0".equals(tag)) {
                    return new UrlInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_dialog_component_link is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_DIALOG_OGLINK: {
                if ("layout/se_dialog_oglink_0".equals(tag)) {
                    return new OgLinkDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_dialog_oglink is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_DIALOG_TEXT_LINK: {
                if ("layout/se_dialog_text_link_0".equals(tag)) {
                    return new LinkEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_dialog_text_link is invalid. Received: " + tag);
            }
            // Ids 85 to 89 are the se_editor_component_placesmap cases.
            case  LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_MULTIPLE_DEFAULT: {
                if ("layout/se_editor_component_placesmap_multiple_default_0".equals(tag)) {
                    return new SeEditorComponentPlacesmapMultipleDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_editor_component_placesmap_multiple_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_MULTIPLE_TEXT: {
                if ("layout/se_editor_component_placesmap_multiple_text_0".equals(tag)) {
                    return new SeEditorComponentPlacesmapMultipleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_editor_component_placesmap_multiple_text is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_PLACE_ITEM: {
                if ("layout/se_editor_component_placesmap_place_item_0".equals(tag)) {
                    return new editor.binding.SeEditorComponentPlacesmapPlaceItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_editor_component_placesmap_place_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_SINGLE_DEFAULT: {
                if ("layout/se_editor_component_placesmap_single_default_0".equals(tag)) {
                    return new SeEditorComponentPlacesmapSingleDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_editor_component_placesmap_single_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_EDITOR_COMPONENT_PLACESMAP_SINGLE_TEXT: {
                if ("layout/se_editor_component_placesmap_single_text_0".equals(tag)) {
                    return new SeEditorComponentPlacesmapSingleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_editor_component_placesmap_single_text is invalid. Received: " + tag);
            }
            // Id 90, with (90 - 1) / 50 = 1.
            case  LAYOUT_SE_FRAGMENT_NEW_FEATURE_POPUP_BANNER: {
                if ("layout/se_fragment_new_feature_popup_banner_0".equals(tag)) {
                    return new editor.binding.PopupBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_fragment_new_feature_popup_banner is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_FRAGMENT_PLACES_MAP_SEARCH_LIST: {
                if ("layout/se_fragment_places_map_search_list_0".equals(tag)) {
                    return new FragmentPlacesMapSearchListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_fragment_places_map_search_list is invalid. Received: " + tag);
            }
            // Ids 92 to 100 are the se_image_tag cases.
            case  LAYOUT_SE_IMAGE_TAG_ACTIVITY: {
                if ("layout/se_image_tag_activity_0".equals(tag)) {
                    return new editor.binding.ImageTagBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_MATERIAL_GENERAL: {
                if ("layout/se_image_tag_material_general_0".equals(tag)) {
                    return new SeImageTagMaterialGeneralBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_material_general is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_MATERIAL_MUSIC: {
                if ("layout/se_image_tag_material_music_0".equals(tag)) {
                    return new SeImageTagMaterialMusicBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_material_music is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_MATERIAL_NEWS: {
                if ("layout/se_image_tag_material_news_0".equals(tag)) {
                    return new SeImageTagMaterialNewsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_material_news is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_MATERIAL_SHOPPING: {
                if ("layout/se_image_tag_material_shopping_0".equals(tag)) {
                    return new SeImageTagMaterialShoppingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_material_shopping is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_MODIFY_FRAGMENT: {
                if ("layout/se_image_tag_modify_fragment_0".equals(tag)) {
                    return new editor.binding.ImageTagModifyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_modify_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_SEARCH_FRAGMENT: {
                if ("layout/se_image_tag_search_fragment_0".equals(tag)) {
                    return new editor.binding.SeImageTagSearchFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_search_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_IMAGE_TAG_WEB_ITEM: {
                if ("layout/se_image_tag_web_item_0".equals(tag)) {
                    return new SeImageTagWebItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_web_item is invalid. Received: " + tag);
            }
            // Id 100 is the last case here. 101 goes to createBindingForLayouts101To130 because
            // (101 - 1) / 50 = 2.
            case  LAYOUT_SE_IMAGE_TAG_WEB_SEARCH: {
                if ("layout/se_image_tag_web_search_0".equals(tag)) {
                    return new editor.binding.ImageTagWebSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_image_tag_web_search is invalid. Received: " + tag);
            }
        }
        // Only a direct call with an id outside 51 to 100 reaches this null; getDataBinder passes
        // only ids that have cases.
        return null;
    }

    /**
     * Builds the binding for internal ids 101 to 130, with the same tag check and exceptions as
     * the two methods before it. getDataBinder calls it only when (id - 1) / 50 = 2 and the id is
     * not above 130, which leaves exactly 101 to 130. For example, 122 gives 121 / 50 = 2.
     */
    public final ViewDataBinding createBindingForLayouts101To130(androidx.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
        switch(internalId) {
            // Id 101, with (101 - 1) / 50 = 2.
            case  LAYOUT_SE_LAYOUT_SEARCHBAR: {
                if ("layout/se_layout_searchbar_0".equals(tag)) {
                    return new SearchBarBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_layout_searchbar is invalid. Received: " + tag);
            }
            // Ids 102 to 108 are the se_oglink_dialog cases. The se_oglink_dialog_moment layout is
            // handled in the fourth method instead.
            case  LAYOUT_SE_OGLINK_DIALOG_CLIP: {
                if ("layout/se_oglink_dialog_clip_0".equals(tag)) {
                    return new OgLinkBinding7(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_clip is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_LARGE_IMAGE: {
                if ("layout/se_oglink_dialog_large_image_0".equals(tag)) {
                    return new SeOglinkDialogLargeImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_large_image is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_OEMBED: {
                if ("layout/se_oglink_dialog_oembed_0".equals(tag)) {
                    return new editor.binding.OembedLoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_oembed is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_SHOPPING: {
                if ("layout/se_oglink_dialog_shopping_0".equals(tag)) {
                    return new SeOglinkDialogShoppingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_shopping is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_SMALL_IMAGE: {
                if ("layout/se_oglink_dialog_small_image_0".equals(tag)) {
                    return new SeOglinkDialogSmallImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_small_image is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_TEXT: {
                if ("layout/se_oglink_dialog_text_0".equals(tag)) {
                    return new SeOglinkDialogTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_text is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_VERTICAL_IMAGE: {
                if ("layout/se_oglink_dialog_vertical_image_0".equals(tag)) {
                    return new SeOglinkDialogVerticalImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_vertical_image is invalid. Received: " + tag);
            }
            // Ids 109 and 110 are the two se_remote cases.
            case  LAYOUT_SE_REMOTE_COMPONENT_SELECTION_VIEW: {
                if ("layout/se_remote_component_selection_view_0".equals(tag)) {
                    return new RemoteComponentSelectionBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_remote_component_selection_view is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_REMOTE_TABLE_CELL_SELECTION_VIEW: {
                if ("layout/se_remote_table_cell_selection_view_0".equals(tag)) {
                    return new SelectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_remote_table_cell_selection_view is invalid. Received: " + tag);
            }
            // Ids 111 and 112 are the se_schedule cases.
            case  LAYOUT_SE_SCHEDULE_BASICS: {
                if ("layout/se_schedule_basics_0".equals(tag)) {
                    return new ScheduleCalendarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_schedule_basics is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_SCHEDULE_DETAILS: {
                if ("layout/se_schedule_details_0".equals(tag)) {
                    return new ScheduleDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_schedule_details is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_SPELL_CHECK_ACTIVITY: {
                if ("layout/se_spell_check_activity_0".equals(tag)) {
                    return new SpellCheckerSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_spell_check_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_SPELL_CHECKER_BOTTOM_SHEET: {
                if ("layout/se_spell_checker_bottom_sheet_0".equals(tag)) {
                    return new SpellCheckerBottomSheetBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for se_spell_checker_bottom_sheet is invalid. Received: " + tag);
            }
            // Ids 115 to 122 are the se_tag_search item cases.
            case  LAYOUT_SE_TAG_SEARCH_BOOK_ITEM: {
                if ("layout/se_tag_search_book_item_0".equals(tag)) {
                    return new SeTagSearchBookItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_book_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TAG_SEARCH_BROADCAST_ITEM: {
                if ("layout/se_tag_search_broadcast_item_0".equals(tag)) {
                    return new SeTagSearchBroadcastItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_broadcast_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TAG_SEARCH_MOVIE_ITEM: {
                if ("layout/se_tag_search_movie_item_0".equals(tag)) {
                    return new SeTagSearchMovieItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_movie_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TAG_SEARCH_MUSIC_ITEM: {
                if ("layout/se_tag_search_music_item_0".equals(tag)) {
                    return new SeTagSearchMusicItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_music_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TAG_SEARCH_NEWS_ITEM: {
                if ("layout/se_tag_search_news_item_0".equals(tag)) {
                    return new SeTagSearchNewsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_news_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TAG_SEARCH_SHOPPING_ITEM: {
                if ("layout/se_tag_search_shopping_item_0".equals(tag)) {
                    return new SeTagSearchShoppingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_shopping_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TAG_SEARCH_SHOW_ITEM: {
                if ("layout/se_tag_search_show_item_0".equals(tag)) {
                    return new SeTagSearchShowItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_show_item is invalid. Received: " + tag);
            }
            // Id 122, with (122 - 1) / 50 = 2.
            case  LAYOUT_SE_TAG_SEARCH_TRAVEL_ITEM: {
                if ("layout/se_tag_search_travel_item_0".equals(tag)) {
                    return new MaterialTravelBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for se_tag_search_travel_item is invalid. Received: " + tag);
            }
            // Ids 123 to 127 are the se_template cases.
            case  LAYOUT_SE_TEMPLATE_ACTIVITY: {
                if ("layout/se_template_activity_0".equals(tag)) {
                    return new editor.binding.TemplateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_template_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TEMPLATE_ITEM_COUNT: {
                if ("layout/se_template_item_count_0".equals(tag)) {
                    return new editor.binding.TextListCountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_template_item_count is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TEMPLATE_ITEM_MY: {
                if ("layout/se_template_item_my_0".equals(tag)) {
                    return new editor.binding.PreviewItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_template_item_my is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TEMPLATE_ITEM_PARTIAL: {
                if ("layout/se_template_item_partial_0".equals(tag)) {
                    return new editor.binding.PreviewImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_template_item_partial is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_TEMPLATE_ITEM_RECOMMENDED: {
                if ("layout/se_template_item_recommended_0".equals(tag)) {
                    return new editor.binding.TemplateItemRecommendedBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_template_item_recommended is invalid. Received: " + tag);
            }
            // Ids 128 to 130 are the se_webtoon cases.
            case  LAYOUT_SE_WEBTOON_ACTIVITY: {
                if ("layout/se_webtoon_activity_0".equals(tag)) {
                    return new WebtoonToggleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_webtoon_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_WEBTOON_ADD_IMAGE: {
                if ("layout/se_webtoon_add_image_0".equals(tag)) {
                    return new AddItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for se_webtoon_add_image is invalid. Received: " + tag);
            }
            // Id 130 is the last case reached through the group value: (130 - 1) / 50 = 2.
            case  LAYOUT_SE_WEBTOON_IMAGE: {
                if ("layout/se_webtoon_image_0".equals(tag)) {
                    return new editor.binding.WebtoonImageBinding(component, view);
                }
                // As in every case, a wrong tag throws here instead of returning null, so a caller
                // cannot mistake a mismatch for an unregistered layout.
                throw new IllegalArgumentException("The tag for se_webtoon_image is invalid. Received: " + tag);
            }
        }
        // Only a direct call with an id outside 101 to 130 returns this null.
        return null;
    }

    /**
     * The layouts registered after the first 130 (ids 131 to 197).
     */
    public final ViewDataBinding createBindingForLayouts131To197(androidx.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
        // Unlike the other three methods, this one is chosen by the test id > 130 alone. Its
        // switch must therefore hold a case for every registered id above 130, and it has one for
        // each of 131 to 201.
        switch(internalId) {
            // Id 131 is the first id above 130, so it is the first to skip the group arithmetic.
            case  LAYOUT_AE_COMPONENT_PLACESMAP_PLACE_ITEM: {
                if ("layout/ae_component_placesmap_place_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.AeComponentPlacesmapPlaceItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ae_component_placesmap_place_item is invalid. Received: " + tag);
            }
            // Ids 132 to 138 are the material_search item cases.
            case  LAYOUT_MATERIAL_SEARCH_BOOK_ITEM: {
                if ("layout/material_search_book_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchBookItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_book_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MATERIAL_SEARCH_BROADCAST_ITEM: {
                if ("layout/material_search_broadcast_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchBroadcastItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_broadcast_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MATERIAL_SEARCH_MOVIE_ITEM: {
                if ("layout/material_search_movie_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchMovieItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_movie_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MATERIAL_SEARCH_MUSIC_ITEM: {
                if ("layout/material_search_music_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchMusicItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_music_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MATERIAL_SEARCH_NEWS_ITEM: {
                if ("layout/material_search_news_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchNewsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_news_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MATERIAL_SEARCH_PHOTO: {
                if ("layout/material_search_photo_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchPhotoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_photo is invalid. Received: " + tag);
            }
            case  LAYOUT_MATERIAL_SEARCH_SHOPPING_ITEM: {
                if ("layout/material_search_shopping_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.MaterialSearchShoppingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for material_search_shopping_item is invalid. Received: " + tag);
            }
            // Id 139, the only se_chateditor case in this method.
            case  LAYOUT_SE_CHATEDITOR_MESSAGE_OPTIONS_FRAGMENT: {
                if ("layout/se_chateditor_message_options_fragment_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageOptionsFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_chateditor_message_options_fragment is invalid. Received: " + tag);
            }
            // Ids 140 to 145. (140 - 1) / 50 would give 2, but the > 130 test in getDataBinder
            // sends them here first.
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_CIRCLE: {
                if ("layout/se_ct_chat_component_message_item_owner_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_DEFAULT: {
                if ("layout/se_ct_chat_component_message_item_owner_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_CIRCLE: {
                if ("layout/se_ct_chat_component_message_item_owner_not_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_not_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_DEFAULT: {
                if ("layout/se_ct_chat_component_message_item_owner_not_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_not_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_NOT_OBLIQUE: {
                if ("layout/se_ct_chat_component_message_item_owner_not_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_not_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_CHAT_COMPONENT_MESSAGE_ITEM_OWNER_OBLIQUE: {
                if ("layout/se_ct_chat_component_message_item_owner_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_chat_component_message_item_owner_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_AUDIO_DEFAULT: {
                if ("layout/se_ct_component_audio_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentAudioDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_audio_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_CENTERIMAGE_DEFAULT: {
                if ("layout/se_ct_component_centerimage_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentCenterimageDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_centerimage_default is invalid. Received: " + tag);
            }
            // Ids 148 to 150 are the document title variants of this method.
            case  LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_CIRCLE: {
                if ("layout/se_ct_component_document_title_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_document_title_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_DEFAULT: {
                if ("layout/se_ct_component_document_title_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_document_title_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_DOCUMENT_TITLE_OBLIQUE: {
                if ("layout/se_ct_component_document_title_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_document_title_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_FILE_DEFAULT: {
                if ("layout/se_ct_component_file_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentFileDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_file_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_FILE_OBLIQUE: {
                if ("layout/se_ct_component_file_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentFileObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_file_oblique is invalid. Received: " + tag);
            }
            // Ids 153 to 155 are the horizontalline variants.
            case  LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_CIRCLE: {
                if ("layout/se_ct_component_horizontalline_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentHorizontallineCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_horizontalline_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_DEFAULT: {
                if ("layout/se_ct_component_horizontalline_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentHorizontallineDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_horizontalline_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_HORIZONTALLINE_OBLIQUE: {
                if ("layout/se_ct_component_horizontalline_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentHorizontallineObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_horizontalline_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGE_CIRCLE: {
                if ("layout/se_ct_component_image_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentImageCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_image_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGE_DEFAULT: {
                if ("layout/se_ct_component_image_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentImageDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_image_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGE_OBLIQUE: {
                if ("layout/se_ct_component_image_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentImageObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_image_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_COLLAGE_DEFAULT: {
                if ("layout/se_ct_component_imagegroup_collage_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentImagegroupCollageDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_imagegroup_collage_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_IMAGEGROUP_SLIDE_DEFAULT: {
                if ("layout/se_ct_component_imagegroup_slide_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentImagegroupSlideDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_imagegroup_slide_default is invalid. Received: " + tag);
            }
            // Ids 161 to 164. The dark and light variants each have their own tag.
            case  LAYOUT_SE_CT_COMPONENT_OGLINK_IMAGE_DARK_THEME: {
                if ("layout/se_ct_component_oglink_image_dark_theme_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentOglinkImageDarkThemeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_oglink_image_dark_theme is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_OGLINK_IMAGE_LIGHT_THEME: {
                if ("layout/se_ct_component_oglink_image_light_theme_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentOglinkImageLightThemeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_oglink_image_light_theme is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_OGLINK_TEXT_DARK_THEME: {
                if ("layout/se_ct_component_oglink_text_dark_theme_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentOglinkTextDarkThemeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_oglink_text_dark_theme is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_OGLINK_TEXT_LIGHT_THEME: {
                if ("layout/se_ct_component_oglink_text_light_theme_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentOglinkTextLightThemeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_oglink_text_light_theme is invalid. Received: " + tag);
            }
            // Ids 165 to 174 are the ten placesmap cases.
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_CIRCLE: {
                if ("layout/se_ct_component_placesmap_multiple_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapMultipleCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_multiple_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_DEFAULT: {
                if ("layout/se_ct_component_placesmap_multiple_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapMultipleDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_multiple_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_OBLIQUE: {
                if ("layout/se_ct_component_placesmap_multiple_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapMultipleObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_multiple_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_MULTIPLE_TEXT_DEFAULT: {
                if ("layout/se_ct_component_placesmap_multiple_text_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapMultipleTextDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_multiple_text_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_CIRCLE: {
                if ("layout/se_ct_component_placesmap_single_default_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapSingleDefaultCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_single_default_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_DEFAULT: {
                if ("layout/se_ct_component_placesmap_single_default_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapSingleDefaultDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_single_default_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_DEFAULT_OBLIQUE: {
                if ("layout/se_ct_component_placesmap_single_default_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapSingleDefaultObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_single_default_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_CIRCLE: {
                if ("layout/se_ct_component_placesmap_single_text_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapSingleTextCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_single_text_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_DEFAULT: {
                if ("layout/se_ct_component_placesmap_single_text_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapSingleTextDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_single_text_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_PLACESMAP_SINGLE_TEXT_OBLIQUE: {
                if ("layout/se_ct_component_placesmap_single_text_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentPlacesmapSingleTextObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_placesmap_single_text_oblique is invalid. Received: " + tag);
            }
            // Ids 175 to 180 are the quotation cases.
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_CIRCLE: {
                if ("layout/se_ct_component_quotation_default_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentQuotationDefaultCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_default_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_DEFAULT: {
                if ("layout/se_ct_component_quotation_default_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentQuotationDefaultDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_default_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_DEFAULT_OBLIQUE: {
                if ("layout/se_ct_component_quotation_default_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentQuotationDefaultObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_default_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_CIRCLE: {
                if ("layout/se_ct_component_quotation_line_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentQuotationLineCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_line_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_DEFAULT: {
                if ("layout/se_ct_component_quotation_line_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentQuotationLineDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_line_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_QUOTATION_LINE_OBLIQUE: {
                if ("layout/se_ct_component_quotation_line_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentQuotationLineObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_quotation_line_oblique is invalid. Received: " + tag);
            }
            // Ids 181 to 186 are the section title cases.
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_CIRCLE: {
                if ("layout/se_ct_component_sectiontitle_heading1_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentSectiontitleHeading1CircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading1_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_DEFAULT: {
                if ("layout/se_ct_component_sectiontitle_heading1_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentSectiontitleHeading1DefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading1_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING1_OBLIQUE: {
                if ("layout/se_ct_component_sectiontitle_heading1_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentSectiontitleHeading1ObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading1_oblique is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_CIRCLE: {
                if ("layout/se_ct_component_sectiontitle_heading2_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentSectiontitleHeading2CircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading2_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_DEFAULT: {
                if ("layout/se_ct_component_sectiontitle_heading2_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentSectiontitleHeading2DefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading2_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_SECTIONTITLE_HEADING2_OBLIQUE: {
                if ("layout/se_ct_component_sectiontitle_heading2_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentSectiontitleHeading2ObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_sectiontitle_heading2_oblique is invalid. Received: " + tag);
            }
            // Ids 187 to 189 are the text cases.
            case  LAYOUT_SE_CT_COMPONENT_TEXT_CIRCLE: {
                if ("layout/se_ct_component_text_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentTextCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_text_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_TEXT_DEFAULT: {
                if ("layout/se_ct_component_text_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentTextDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_text_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_TEXT_OBLIQUE: {
                if ("layout/se_ct_component_text_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentTextObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_text_oblique is invalid. Received: " + tag);
            }
            // Ids 190 to 192 are the video cases.
            case  LAYOUT_SE_CT_COMPONENT_VIDEO_CIRCLE: {
                if ("layout/se_ct_component_video_circle_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentVideoCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_video_circle is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_VIDEO_DEFAULT: {
                if ("layout/se_ct_component_video_default_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentVideoDefaultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_video_default is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_CT_COMPONENT_VIDEO_OBLIQUE: {
                if ("layout/se_ct_component_video_oblique_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeCtComponentVideoObliqueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_ct_component_video_oblique is invalid. Received: " + tag);
            }
            // Ids 193 and 194 are the mediameta item cases.
            case  LAYOUT_SE_MEDIAMETA_REPRESENT_IMAGE_ITEM: {
                if ("layout/se_mediameta_represent_image_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeMediametaRepresentImageItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_mediameta_represent_image_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_MEDIAMETA_VIDEO_ITEM: {
                if ("layout/se_mediameta_video_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeMediametaVideoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_mediameta_video_item is invalid. Received: " + tag);
            }
            // Id 198 comes before 195 in this switch. A switch on int matches by value, so the
            // order of cases does not affect which one runs.
            case  LAYOUT_SE_MY_MOMENT_ITEM: {
                if ("layout/se_my_moment_item_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeMyMomentItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_my_moment_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_OGLINK_DIALOG_MOMENT: {
                if ("layout/se_oglink_dialog_moment_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogMomentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_oglink_dialog_moment is invalid. Received: " + tag);
            }
            // Ids 196 and 197.
            case  LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR: {
                if ("layout/se_video_upload_status_bar_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_video_upload_status_bar is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_COMPLETE: {
                if ("layout/se_video_upload_status_bar_complete_0".equals(tag)) {
                    return new com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarCompleteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_video_upload_status_bar_complete is invalid. Received: " + tag);
            }
            // Ids 199 to 201 follow. With them, every id that the static block puts above 130 has
            // a case.
            case  LAYOUT_SE_ACTIVITY_EDIT_MEDIAMETA: {
                if ("layout/se_activity_edit_mediameta_0".equals(tag)) {
                    return new com.navercorp.android.smarteditor.editor.databinding.SeActivityEditMediametaBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_activity_edit_mediameta is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_INPROGRESS: {
                if ("layout/se_video_upload_status_bar_inprogress_0".equals(tag)) {
                    return new com.navercorp.android.smarteditor.editor.databinding.SeVideoUploadStatusBarInprogressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for se_video_upload_status_bar_inprogress is invalid. Received: " + tag);
            }
            case  LAYOUT_SE_VIDEO_UPLOAD_STATUS_BAR_RETRY: {
                if ("layout/se_video_upload_status_bar_retry_0".equals(tag)) {
                    return new com.navercorp.android.smarteditor.editor.databinding.SeVideoUploadStatusBarRetryBindingImpl(component, view);
                }
                // A mismatched tag for id 201 throws, as in every other case.
                throw new IllegalArgumentException("The tag for se_video_upload_status_bar_retry is invalid. Received: " + tag);
            }
        }
        // getDataBinder passes only ids 131 to 201, all of which have cases, so null comes only
        // from a direct call with another id.
        return null;
    }

    /**
     * Returns six other mappers. Every call builds a new list holding new mapper instances, so a
     * caller that keeps or changes the list does not affect later calls.
     */
    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six adds below, so the list never grows.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(6);
        // The first entry is the base adapters mapper from the androidx data binding library; the
        // other five follow in a fixed order.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.navercorp.android.fennonia.commons.DataBinderMapperImpl());
        result.add(new com.navercorp.fennonia.core.DataBinderMapperImpl());
        result.add(new com.navercorp.fennonia.gallerypicker.loader.DataBinderMapperImpl());
        result.add(new com.navercorp.fennonia.gallerypicker.ui.DataBinderMapperImpl());
        result.add(new sticker.naver.com.nsticker.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a binding for a single root view in three steps. The layout resource id becomes an
     * internal id through layoutToInternalIds, the view's tag is read and checked for null, and
     * the internal id selects one of four switch methods. It returns null when the layout is not
     * registered here. For example, EditorResources.layout.se_component_table maps to 60, (60 - 1)
     * / 50 = 1 picks createBindingForLayouts51To100, and a tag of "layout/se_component_table_0"
     * yields SeComponentTableBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold, which is why no layout is given
        // internal id 0.
        int localizedLayoutId = layoutToInternalIds.get(layoutId);
        // The > 0 test separates registered layouts from misses. An unknown layout id costs one
        // lookup and returns null without reading the tag.
        if(localizedLayoutId > 0) {
            // The tag is read only for registered layouts, since only they need it for the check
            // in the switch methods.
            final Object tag = view.getTag();
            // A null tag is rejected here, before any switch method runs. It raises a
            // RuntimeException, not the IllegalArgumentException used for a wrong tag.
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            // Internal ids are split into groups of 50, each handled by its own method.
            final int bindingVersion = ((localizedLayoutId - 1) / 50);
            // This test must stay before the group checks. Otherwise ids 131 to 150 would give
            // group 2 and reach createBindingForLayouts101To130, which has no case for them and
            // returns null, and ids from 151 would match no group at all.
            if(localizedLayoutId > 130) {
                return createBindingForLayouts131To197(component, view, localizedLayoutId, tag);
            }
            // Group 0 covers ids 1 to 50.
            if(bindingVersion == 0) {
                return createBindingForLayouts1To50(component, view, localizedLayoutId, tag);
            }
            // Group 1 covers ids 51 to 100.
            if(bindingVersion == 1) {
                return createBindingForLayouts51To100(component, view, localizedLayoutId, tag);
            }
            // Group 2 can only mean ids 101 to 130 here, because larger ids already returned
            // above.
            if(bindingVersion == 2) {
                return createBindingForLayouts101To130(component, view, localizedLayoutId, tag);
            }
        }
        // Reached only when the layout id is not in layoutToInternalIds; every registered id from
        // 1 to 201 returns from one of the branches above.
        return null;
    }

    /**
     * Takes several root views and checks only the first view's tag.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // Both null and an empty array return null, so views[0] below is never read out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same lookup and > 0 test as the single-view getDataBinder.
        int localizedLayoutId = layoutToInternalIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; the other views' tags are not checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Turns a view tag back into the resource id of its layout using InnerLayoutIdLookup, and
     * returns 0 for a null or unknown tag. For example, "layout/se_webtoon_image_0" yields
     * EditorResources.layout.se_webtoon_image, which getDataBinder then maps to internal id 130.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is touched.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup.sKeys initializes that nested class and fills
        // its map, so the first call pays for the 201 puts, not the loading of this class.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing tag yields a null Integer. The check turns it into 0 instead of letting
        // unboxing throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name registered for a binding property id, read from InnerBrLookup. An id with
     * no entry returns null instead of throwing. For example, 71 gives "text", 0 gives "_all" and
     * 78 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // As in getLayoutId, the first call initializes the nested lookup class and fills its
        // table.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holds property ids 0 to 77 with their names. Its static block runs on the first access to
     * sKeys, not when the outer class loads.
     */
    public static class InnerBrLookup {
        /**
         * Capacity 78 equals the 78 puts below, ids 0 through 77, so the array never grows.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(78);

        static {
            // Id 0 is named "_all", the name the data binding library uses for its id 0. The names
            // after it are in alphabetical order, with ids counting up from 1.
            sKeys.put(0, "_all");
            // The puts run with rising keys, so each one lands at the end of the SparseArray's
            // sorted keys without shifting earlier ones.
            sKeys.put(1, "artist");
            sKeys.put(2, "artistLabel");
            sKeys.put(3, "bigIcon");
            sKeys.put(4, "click");
            sKeys.put(5, "clickHandler");
            sKeys.put(6, "delete");
            sKeys.put(7, "draweeController");
            sKeys.put(8, "firstDesc");
            sKeys.put(9, "firstHeading");
            sKeys.put(10, "firstValue");
            sKeys.put(11, "flashControllable");
            sKeys.put(12, "flashIcon");
            sKeys.put(13, "icon");
            sKeys.put(14, "imagePath");
            sKeys.put(15, "isAnimated");
            sKeys.put(16, "isBigImage");
            sKeys.put(17, "isClicked");
            sKeys.put(18, "isDeletable");
            sKeys.put(19, "isLoading");
            sKeys.put(20, "isNaverPayOrderType");
            sKeys.put(21, "isNaverPayPaymentType");
            sKeys.put(22, "isNetworkAvailable");
            sKeys.put(23, "isShowHotelStar");
            sKeys.put(24, "isShownRetry");
            sKeys.put(25, "isShownSetting");
            // The keys are unique, so each id names one property; putting a key a second time
            // would replace the earlier name.
            sKeys.put(26, "item");
            sKeys.put(27, "layout");
            sKeys.put(28, "lensIcon");
            sKeys.put(29, "mallName");
            sKeys.put(30, "oembedComponent");
            sKeys.put(31, "officeName");
            sKeys.put(32, "officeNameColor");
            sKeys.put(33, "ogLinkComponent");
            sKeys.put(34, "onInputEnterListener");
            sKeys.put(35, "onReachMaxLengthListener");
            sKeys.put(36, "option");
            sKeys.put(37, "place");
            sKeys.put(38, "placeName");
            sKeys.put(39, "price");
            sKeys.put(40, "primaryText");
            sKeys.put(41, "ratioControllable");
            sKeys.put(42, "ratioIcon");
            sKeys.put(43, "releaseDate");
            sKeys.put(44, "releaseDateLabel");
            sKeys.put(45, "secondHeading");
            sKeys.put(46, "secondValue");
            sKeys.put(47, "secondaryDesc");
            sKeys.put(48, "secondaryHeading");
            sKeys.put(49, "secondaryText");
            sKeys.put(50, "selectableCount");
            sKeys.put(51, "selectedNumber");
            sKeys.put(52, "selection");
            sKeys.put(53, "showAiToggle");
            sKeys.put(54, "skipTextBind");
            sKeys.put(55, "sticker");
            sKeys.put(56, "stickerDownloadProgress");
            sKeys.put(57, "stickerItemListener");
            sKeys.put(58, "stickerList");
            sKeys.put(59, "stickerListItemDecoration");
            sKeys.put(60, "stickerPack");
            sKeys.put(61, "stickerPackItemSpacingDecoration");
            sKeys.put(62, "stickerPackListener");
            sKeys.put(63, "stickerPageListener");
            sKeys.put(64, "stickerRetryListener");
            sKeys.put(65, "stickerSettingListener");
            sKeys.put(66, "subscription");
            sKeys.put(67, "subtitle");
            sKeys.put(68, "subtitleVisibility");
            sKeys.put(69, "swipeEnable");
            sKeys.put(70, "tag");
            sKeys.put(71, "text");
            sKeys.put(72, "thirdHeading");
            sKeys.put(73, "thirdValue");
            sKeys.put(74, "title");
            sKeys.put(75, "titleMaxLines");
            sKeys.put(76, "value");
            // 77 is the highest id. Any larger id makes convertBrIdToString return null.
            sKeys.put(77, "viewModel");
        }
    }

    /**
     * Holds the reverse mapping at the tag level: each tag string maps to the resource id of its
     * layout. Its static block runs on the first access to sKeys, from getLayoutId.
     */
    public static class InnerLayoutIdLookup {
        /**
         * The capacity of 130 is the first 130 tags put below, one per layout registered in
         * layoutToInternalIds.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(130);

        static {
            // Each tag here is the same string that the matching case in the switch methods
            // accepts. A resource id obtained from getLayoutId therefore leads back through
            // getDataBinder to the case that accepts the same tag.
            sKeys.put("layout/ae_image_map_info_0", EditorResources.layout.ae_image_map_info);
            sKeys.put("layout/layout_search_places_search_bar_0", EditorResources.layout.layout_search_places_search_bar);
            sKeys.put("layout/material_search_header_count_0", EditorResources.layout.material_search_header_count);
            sKeys.put("layout/material_search_message_item_0", EditorResources.layout.material_search_message_item);
            sKeys.put("layout/se_ai_toggle_0", EditorResources.layout.se_ai_toggle);
            sKeys.put("layout/se_chateditor_activity_0", EditorResources.layout.se_chateditor_activity);
            sKeys.put("layout/se_chateditor_message_item_owner_0", EditorResources.layout.se_chateditor_message_item_owner);
            sKeys.put("layout/se_chateditor_message_item_owner_not_0", EditorResources.layout.se_chateditor_message_item_owner_not);
            sKeys.put("layout/se_chateditor_message_writer_item_0", EditorResources.layout.se_chateditor_message_writer_item);
            sKeys.put("layout/se_chateditor_writer_modifier_fragment_0", EditorResources.layout.se_chateditor_writer_modifier_fragment);
            sKeys.put("layout/se_chateditor_writer_modifier_item_0", EditorResources.layout.se_chateditor_writer_modifier_item);
            // This is the tag for internal id 12. It sits in name order here, as it does in the
            // outer static block.
            sKeys.put("layout/se_component_accordion_close_0", EditorResources.layout.se_component_accordion_close);
            sKeys.put("layout/se_component_accordion_open_0", EditorResources.layout.se_component_accordion_open);
            sKeys.put("layout/se_component_audio_0", EditorResources.layout.se_component_audio);
            sKeys.put("layout/se_component_chat_0", EditorResources.layout.se_component_chat);
            sKeys.put("layout/se_component_code_black_0", EditorResources.layout.se_component_code_black);
            sKeys.put("layout/se_component_code_default_0", EditorResources.layout.se_component_code_default);
            sKeys.put("layout/se_component_code_stripe_0", EditorResources.layout.se_component_code_stripe);
            sKeys.put("layout/se_component_document_title_0", EditorResources.layout.se_component_document_title);
            sKeys.put("layout/se_component_file_0", EditorResources.layout.se_component_file);
            sKeys.put("layout/se_component_formula_0", EditorResources.layout.se_component_formula);
            sKeys.put("layout/se_component_horizontal_line_a_0", EditorResources.layout.se_component_horizontal_line_a);
            sKeys.put("layout/se_component_horizontal_line_b_0", EditorResources.layout.se_component_horizontal_line_b);
            sKeys.put("layout/se_component_horizontal_line_c_0", EditorResources.layout.se_component_horizontal_line_c);
            sKeys.put("layout/se_component_horizontal_line_d_0", EditorResources.layout.se_component_horizontal_line_d);
            sKeys.put("layout/se_component_horizontal_line_e_0", EditorResources.layout.se_component_horizontal_line_e);
            sKeys.put("layout/se_component_horizontal_line_f_0", EditorResources.layout.se_component_horizontal_line_f);
            sKeys.put("layout/se_component_horizontal_line_g_0", EditorResources.layout.se_component_horizontal_line_g);
            sKeys.put("layout/se_component_horizontal_line_h_0", EditorResources.layout.se_component_horizontal_line_h);
            sKeys.put("layout/se_component_image_0", EditorResources.layout.se_component_image);
            sKeys.put("layout/se_component_image_group_collage_0", EditorResources.layout.se_component_image_group_collage);
            sKeys.put("layout/se_component_image_group_slide_0", EditorResources.layout.se_component_image_group_slide);
            sKeys.put("layout/se_component_image_strip_0", EditorResources.layout.se_component_image_strip);
            sKeys.put("layout/se_component_material_book_0", EditorResources.layout.se_component_material_book);
            sKeys.put("layout/se_component_material_broadcast_0", EditorResources.layout.se_component_material_broadcast);
            sKeys.put("layout/se_component_material_movie_0", EditorResources.layout.se_component_material_movie);
            sKeys.put("layout/se_component_material_music_0", EditorResources.layout.se_component_material_music);
            sKeys.put("layout/se_component_material_news_0", EditorResources.layout.se_component_material_news);
            sKeys.put("layout/se_component_material_shopping_0", EditorResources.layout.se_component_material_shopping);
            sKeys.put("layout/se_component_material_show_0", EditorResources.layout.se_component_material_show);
            sKeys.put("layout/se_component_material_travel_0", EditorResources.layout.se_component_material_travel);
            sKeys.put("layout/se_component_oembed_default_0", EditorResources.layout.se_component_oembed_default);
            sKeys.put("layout/se_component_oglink_clip_0", EditorResources.layout.se_component_oglink_clip);
            sKeys.put("layout/se_component_oglink_image_0", EditorResources.layout.se_component_oglink_image);
            sKeys.put("layout/se_component_oglink_large_image_0", EditorResources.layout.se_component_oglink_large_image);
            sKeys.put("layout/se_component_oglink_shopping_0", EditorResources.layout.se_component_oglink_shopping);
            sKeys.put("layout/se_component_oglink_shopping_text_0", EditorResources.layout.se_component_oglink_shopping_text);
            sKeys.put("layout/se_component_oglink_text_0", EditorResources.layout.se_component_oglink_text);
            sKeys.put("layout/se_component_oglink_vertical_image_0", EditorResources.layout.se_component_oglink_vertical_image);
            sKeys.put("layout/se_component_only_pc_0", EditorResources.layout.se_component_only_pc);
            sKeys.put("layout/se_component_quotation_bubble_0", EditorResources.layout.se_component_quotation_bubble);
            sKeys.put("layout/se_component_quotation_corner_0", EditorResources.layout.se_component_quotation_corner);
            sKeys.put("layout/se_component_quotation_default_0", EditorResources.layout.se_component_quotation_default);
            sKeys.put("layout/se_component_quotation_line_0", EditorResources.layout.se_component_quotation_line);
            sKeys.put("layout/se_component_quotation_postit_0", EditorResources.layout.se_component_quotation_postit);
            sKeys.put("layout/se_component_quotation_underline_0", EditorResources.layout.se_component_quotation_underline);
            sKeys.put("layout/se_component_schedule_0", EditorResources.layout.se_component_schedule);
            sKeys.put("layout/se_component_section_title_default_0", EditorResources.layout.se_component_section_title_default);
            sKeys.put("layout/se_component_sticker_0", EditorResources.layout.se_component_sticker);
            sKeys.put("layout/se_component_table_0", EditorResources.layout.se_component_table);
            sKeys.put("layout/se_component_text_default_0", EditorResources.layout.se_component_text_default);
            sKeys.put("layout/se_component_unknown_0", EditorResources.layout.se_component_unknown);
            sKeys.put("layout/se_component_video_0", EditorResources.layout.se_component_video);
            sKeys.put("layout/se_component_webtoon_0", EditorResources.layout.se_component_webtoon);
            sKeys.put("layout/se_compose_viewholder_view_0", EditorResources.layout.se_compose_viewholder_view);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_not_superflex_0", EditorResources.layout.se_ct_chat_component_message_item_owner_not_superflex);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_superflex_0", EditorResources.layout.se_ct_chat_component_message_item_owner_superflex);
            sKeys.put("layout/se_ct_component_chat_default_0", EditorResources.layout.se_ct_component_chat_default);
            sKeys.put("layout/se_ct_component_document_title_bounce_0", EditorResources.layout.se_ct_component_document_title_bounce);
            sKeys.put("layout/se_ct_component_document_title_edge_0", EditorResources.layout.se_ct_component_document_title_edge);
            sKeys.put("layout/se_ct_component_image_bounce_0", EditorResources.layout.se_ct_component_image_bounce);
            sKeys.put("layout/se_ct_component_image_edge_0", EditorResources.layout.se_ct_component_image_edge);
            sKeys.put("layout/se_ct_component_imagegroup_collage_superflex_0", EditorResources.layout.se_ct_component_imagegroup_collage_superflex);
            sKeys.put("layout/se_ct_component_imagegroup_slide_superflex_0", EditorResources.layout.se_ct_component_imagegroup_slide_superflex);
            sKeys.put("layout/se_ct_component_oembed_0", EditorResources.layout.se_ct_component_oembed);
            sKeys.put("layout/se_ct_component_quotation_default_edge_0", EditorResources.layout.se_ct_component_quotation_default_edge);
            sKeys.put("layout/se_ct_component_quotation_line_edge_0", EditorResources.layout.se_ct_component_quotation_line_edge);
            sKeys.put("layout/se_ct_component_sectiontitle_heading1_superflex_0", EditorResources.layout.se_ct_component_sectiontitle_heading1_superflex);
            sKeys.put("layout/se_ct_component_sectiontitle_heading2_superflex_0", EditorResources.layout.se_ct_component_sectiontitle_heading2_superflex);
            sKeys.put("layout/se_ct_component_text_superflex_0", EditorResources.layout.se_ct_component_text_superflex);
            sKeys.put("layout/se_ct_component_webtoon_0", EditorResources.layout.se_ct_component_webtoon);
            sKeys.put("layout/se_dialog_component_link_0", EditorResources.layout.se_dialog_component_link);
            sKeys.put("layout/se_dialog_oglink_0", EditorResources.layout.se_dialog_oglink);
            sKeys.put("layout/se_dialog_text_link_0", EditorResources.layout.se_dialog_text_link);
            sKeys.put("layout/se_editor_component_placesmap_multiple_default_0", EditorResources.layout.se_editor_component_placesmap_multiple_default);
            sKeys.put("layout/se_editor_component_placesmap_multiple_text_0", EditorResources.layout.se_editor_component_placesmap_multiple_text);
            sKeys.put("layout/se_editor_component_placesmap_place_item_0", EditorResources.layout.se_editor_component_placesmap_place_item);
            sKeys.put("layout/se_editor_component_placesmap_single_default_0", EditorResources.layout.se_editor_component_placesmap_single_default);
            sKeys.put("layout/se_editor_component_placesmap_single_text_0", EditorResources.layout.se_editor_component_placesmap_single_text);
            sKeys.put("layout/se_fragment_new_feature_popup_banner_0", EditorResources.layout.se_fragment_new_feature_popup_banner);
            sKeys.put("layout/se_fragment_places_map_search_list_0", EditorResources.layout.se_fragment_places_map_search_list);
            sKeys.put("layout/se_image_tag_activity_0", EditorResources.layout.se_image_tag_activity);
            sKeys.put("layout/se_image_tag_material_general_0", EditorResources.layout.se_image_tag_material_general);
            sKeys.put("layout/se_image_tag_material_music_0", EditorResources.layout.se_image_tag_material_music);
            sKeys.put("layout/se_image_tag_material_news_0", EditorResources.layout.se_image_tag_material_news);
            sKeys.put("layout/se_image_tag_material_shopping_0", EditorResources.layout.se_image_tag_material_shopping);
            sKeys.put("layout/se_image_tag_modify_fragment_0", EditorResources.layout.se_image_tag_modify_fragment);
            sKeys.put("layout/se_image_tag_search_fragment_0", EditorResources.layout.se_image_tag_search_fragment);
            sKeys.put("layout/se_image_tag_web_item_0", EditorResources.layout.se_image_tag_web_item);
            sKeys.put("layout/se_image_tag_web_search_0", EditorResources.layout.se_image_tag_web_search);
            sKeys.put("layout/se_layout_searchbar_0", EditorResources.layout.se_layout_searchbar);
            sKeys.put("layout/se_oglink_dialog_clip_0", EditorResources.layout.se_oglink_dialog_clip);
            sKeys.put("layout/se_oglink_dialog_large_image_0", EditorResources.layout.se_oglink_dialog_large_image);
            sKeys.put("layout/se_oglink_dialog_oembed_0", EditorResources.layout.se_oglink_dialog_oembed);
            sKeys.put("layout/se_oglink_dialog_shopping_0", EditorResources.layout.se_oglink_dialog_shopping);
            sKeys.put("layout/se_oglink_dialog_small_image_0", EditorResources.layout.se_oglink_dialog_small_image);
            sKeys.put("layout/se_oglink_dialog_text_0", EditorResources.layout.se_oglink_dialog_text);
            sKeys.put("layout/se_oglink_dialog_vertical_image_0", EditorResources.layout.se_oglink_dialog_vertical_image);
            sKeys.put("layout/se_remote_component_selection_view_0", EditorResources.layout.se_remote_component_selection_view);
            sKeys.put("layout/se_remote_table_cell_selection_view_0", EditorResources.layout.se_remote_table_cell_selection_view);
            sKeys.put("layout/se_schedule_basics_0", EditorResources.layout.se_schedule_basics);
            sKeys.put("layout/se_schedule_details_0", EditorResources.layout.se_schedule_details);
            sKeys.put("layout/se_spell_check_activity_0", EditorResources.layout.se_spell_check_activity);
            sKeys.put("layout/se_spell_checker_bottom_sheet_0", EditorResources.layout.se_spell_checker_bottom_sheet);
            sKeys.put("layout/se_tag_search_book_item_0", EditorResources.layout.se_tag_search_book_item);
            sKeys.put("layout/se_tag_search_broadcast_item_0", EditorResources.layout.se_tag_search_broadcast_item);
            sKeys.put("layout/se_tag_search_movie_item_0", EditorResources.layout.se_tag_search_movie_item);
            sKeys.put("layout/se_tag_search_music_item_0", EditorResources.layout.se_tag_search_music_item);
            sKeys.put("layout/se_tag_search_news_item_0", EditorResources.layout.se_tag_search_news_item);
            sKeys.put("layout/se_tag_search_shopping_item_0", EditorResources.layout.se_tag_search_shopping_item);
            sKeys.put("layout/se_tag_search_show_item_0", EditorResources.layout.se_tag_search_show_item);
            sKeys.put("layout/se_tag_search_travel_item_0", EditorResources.layout.se_tag_search_travel_item);
            sKeys.put("layout/se_template_activity_0", EditorResources.layout.se_template_activity);
            sKeys.put("layout/se_template_item_count_0", EditorResources.layout.se_template_item_count);
            sKeys.put("layout/se_template_item_my_0", EditorResources.layout.se_template_item_my);
            sKeys.put("layout/se_template_item_partial_0", EditorResources.layout.se_template_item_partial);
            sKeys.put("layout/se_template_item_recommended_0", EditorResources.layout.se_template_item_recommended);
            sKeys.put("layout/se_webtoon_activity_0", EditorResources.layout.se_webtoon_activity);
            sKeys.put("layout/se_webtoon_add_image_0", EditorResources.layout.se_webtoon_add_image);
            // The last tag whose resource id comes from EditorResources. The remaining 71 come
            // from the R class of this package, matching the split in the outer static block.
            sKeys.put("layout/se_webtoon_image_0", EditorResources.layout.se_webtoon_image);
            // Keys must match the case literals character for character. The HashMap compares
            // strings with equals, so a tag that differs only in letter case returns 0 from
            // getLayoutId.
            sKeys.put("layout/ae_component_placesmap_place_item_0", com.navercorp.android.fennonia.editor.R.layout.ae_component_placesmap_place_item);
            sKeys.put("layout/material_search_book_item_0", com.navercorp.android.fennonia.editor.R.layout.material_search_book_item);
            sKeys.put("layout/material_search_broadcast_item_0", com.navercorp.android.fennonia.editor.R.layout.material_search_broadcast_item);
            sKeys.put("layout/material_search_movie_item_0", com.navercorp.android.fennonia.editor.R.layout.material_search_movie_item);
            sKeys.put("layout/material_search_music_item_0", com.navercorp.android.fennonia.editor.R.layout.material_search_music_item);
            sKeys.put("layout/material_search_news_item_0", com.navercorp.android.fennonia.editor.R.layout.material_search_news_item);
            sKeys.put("layout/material_search_photo_0", com.navercorp.android.fennonia.editor.R.layout.material_search_photo);
            sKeys.put("layout/material_search_shopping_item_0", com.navercorp.android.fennonia.editor.R.layout.material_search_shopping_item);
            sKeys.put("layout/se_chateditor_message_options_fragment_0", com.navercorp.android.fennonia.editor.R.layout.se_chateditor_message_options_fragment);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_circle);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_default);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_not_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_not_circle);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_not_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_not_default);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_not_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_not_oblique);
            sKeys.put("layout/se_ct_chat_component_message_item_owner_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_oblique);
            sKeys.put("layout/se_ct_component_audio_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_audio_default);
            sKeys.put("layout/se_ct_component_centerimage_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_centerimage_default);
            sKeys.put("layout/se_ct_component_document_title_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_document_title_circle);
            sKeys.put("layout/se_ct_component_document_title_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_document_title_default);
            sKeys.put("layout/se_ct_component_document_title_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_document_title_oblique);
            sKeys.put("layout/se_ct_component_file_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_file_default);
            sKeys.put("layout/se_ct_component_file_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_file_oblique);
            sKeys.put("layout/se_ct_component_horizontalline_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_horizontalline_circle);
            sKeys.put("layout/se_ct_component_horizontalline_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_horizontalline_default);
            sKeys.put("layout/se_ct_component_horizontalline_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_horizontalline_oblique);
            sKeys.put("layout/se_ct_component_image_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_circle);
            sKeys.put("layout/se_ct_component_image_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_default);
            sKeys.put("layout/se_ct_component_image_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_oblique);
            sKeys.put("layout/se_ct_component_imagegroup_collage_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_imagegroup_collage_default);
            sKeys.put("layout/se_ct_component_imagegroup_slide_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_imagegroup_slide_default);
            sKeys.put("layout/se_ct_component_oglink_image_dark_theme_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_image_dark_theme);
            sKeys.put("layout/se_ct_component_oglink_image_light_theme_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_image_light_theme);
            sKeys.put("layout/se_ct_component_oglink_text_dark_theme_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_text_dark_theme);
            sKeys.put("layout/se_ct_component_oglink_text_light_theme_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_oglink_text_light_theme);
            sKeys.put("layout/se_ct_component_placesmap_multiple_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_circle);
            sKeys.put("layout/se_ct_component_placesmap_multiple_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_default);
            sKeys.put("layout/se_ct_component_placesmap_multiple_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_oblique);
            sKeys.put("layout/se_ct_component_placesmap_multiple_text_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_multiple_text_default);
            sKeys.put("layout/se_ct_component_placesmap_single_default_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_default_circle);
            sKeys.put("layout/se_ct_component_placesmap_single_default_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_default_default);
            sKeys.put("layout/se_ct_component_placesmap_single_default_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_default_oblique);
            sKeys.put("layout/se_ct_component_placesmap_single_text_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_text_circle);
            sKeys.put("layout/se_ct_component_placesmap_single_text_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_text_default);
            sKeys.put("layout/se_ct_component_placesmap_single_text_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_placesmap_single_text_oblique);
            sKeys.put("layout/se_ct_component_quotation_default_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_default_circle);
            sKeys.put("layout/se_ct_component_quotation_default_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_default_default);
            sKeys.put("layout/se_ct_component_quotation_default_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_default_oblique);
            sKeys.put("layout/se_ct_component_quotation_line_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_line_circle);
            sKeys.put("layout/se_ct_component_quotation_line_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_line_default);
            sKeys.put("layout/se_ct_component_quotation_line_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_quotation_line_oblique);
            sKeys.put("layout/se_ct_component_sectiontitle_heading1_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading1_circle);
            sKeys.put("layout/se_ct_component_sectiontitle_heading1_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading1_default);
            sKeys.put("layout/se_ct_component_sectiontitle_heading1_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading1_oblique);
            sKeys.put("layout/se_ct_component_sectiontitle_heading2_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading2_circle);
            sKeys.put("layout/se_ct_component_sectiontitle_heading2_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading2_default);
            sKeys.put("layout/se_ct_component_sectiontitle_heading2_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_sectiontitle_heading2_oblique);
            sKeys.put("layout/se_ct_component_text_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_text_circle);
            sKeys.put("layout/se_ct_component_text_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_text_default);
            sKeys.put("layout/se_ct_component_text_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_text_oblique);
            sKeys.put("layout/se_ct_component_video_circle_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_video_circle);
            sKeys.put("layout/se_ct_component_video_default_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_video_default);
            sKeys.put("layout/se_ct_component_video_oblique_0", com.navercorp.android.fennonia.editor.R.layout.se_ct_component_video_oblique);
            sKeys.put("layout/se_mediameta_represent_image_item_0", com.navercorp.android.fennonia.editor.R.layout.se_mediameta_represent_image_item);
            sKeys.put("layout/se_mediameta_video_item_0", com.navercorp.android.fennonia.editor.R.layout.se_mediameta_video_item);
            sKeys.put("layout/se_oglink_dialog_moment_0", com.navercorp.android.fennonia.editor.R.layout.se_oglink_dialog_moment);
            // se_my_moment_item is put after se_oglink_dialog_moment, following the outer static
            // block's order; order does not matter in a HashMap.
            sKeys.put("layout/se_my_moment_item_0", com.navercorp.android.fennonia.editor.R.layout.se_my_moment_item);
            sKeys.put("layout/se_video_upload_status_bar_0", com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar);
            sKeys.put("layout/se_video_upload_status_bar_complete_0", com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_complete);
            // se_activity_edit_mediameta also follows the outer static block's order rather than
            // name order.
            sKeys.put("layout/se_activity_edit_mediameta_0", com.navercorp.android.fennonia.editor.R.layout.se_activity_edit_mediameta);
            sKeys.put("layout/se_video_upload_status_bar_inprogress_0", com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_inprogress);
            // This is the last of 201 tags, one for each layout put in layoutToInternalIds, so
            // every registered layout can be found from its tag.
            sKeys.put("layout/se_video_upload_status_bar_retry_0", com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_retry);
        }
    }
}
