/*
 * Assigns each editor request code once, when the object is first initialized: every val in the
 * body takes the current counter value and then increments it, so the codes run consecutively from
 * 5000 in declaration order. Callers pass these codes when starting activities for a result and
 * match them again when the result comes back. REQUEST_VIDEO_EDITOR is marked @JvmField, so Java
 * reads it as a plain static field, while the others are read through getters.
 * LOCATION_SOURCE_SETTINGS is the one fixed constant outside the sequence.
 */
package com.navercorp.android.fennonia.editor

/**
 * Each value depends on its position, so inserting, removing or reordering a val renumbers every
 * code after it; for example, GALLERY_COMPONENT_ATTACH_MEDIA is 5000 and DOCUMENT_TITLE_EDIT_IMAGE
 * is 5003.
 */
object SERequestCodes {
    /**
     * 리퀘스트 코드는 5000부터 하나씩 증가시키며 순차적으로 부여합니다.
     */
    private var BASE_REQUEST_CODE = 5000

    /**
    기본 컴포넌트
     **/
    val GALLERY_COMPONENT_ATTACH_MEDIA = BASE_REQUEST_CODE++
    val GALLERY_COMPONENT_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val GALLERY_TITLE_ATTACH_OR_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val DOCUMENT_TITLE_EDIT_IMAGE = BASE_REQUEST_CODE++

    /**
    이미지 툴바(레이아웃 / 이미지 수정 등)
     **/
    val TOOLBAR_GROUP_IMAGE_LAYOUT = BASE_REQUEST_CODE++
    val TOOLBAR_GROUP_EDIT_IMAGE = BASE_REQUEST_CODE++
    val TOOLBAR_EDIT_IMAGE = BASE_REQUEST_CODE++

    /**
    파일 컴포넌트
     **/
    val OPEN_FILE_BROWSER = BASE_REQUEST_CODE++
    val OPEN_AUDIO_BROWSER = BASE_REQUEST_CODE++

    val OPEN_MATERIAL_LIST = BASE_REQUEST_CODE++

    /**
    맞춤법 컴포넌트
     **/
    val OPEN_SPELL_CHECKER = BASE_REQUEST_CODE++

    /**
    마이 모먼트 컴포넌트
     **/
    val OPEN_MY_MOMENT = BASE_REQUEST_CODE++

    /**
    톡톡 컴포넌트
     **/
    val NEW_CHAT = BASE_REQUEST_CODE++
    val EDIT_CHAT = BASE_REQUEST_CODE++

    /**
    장소 컴포넌트
     **/
    val ATTACH_PLACES_MAP = BASE_REQUEST_CODE++
    val EDIT_PLACES_MAP = BASE_REQUEST_CODE++
    val REQUEST_REPRESENTATIVE_PLACE = BASE_REQUEST_CODE++

    /**
    비디오 에디터 컴포넌트
     **/
    @JvmField
    val REQUEST_VIDEO_EDITOR = BASE_REQUEST_CODE++

    /**
    서비스별 사진 삽입/수정
     **/
    val CAMERA_COMPONENT_ATTACH_PHOTO = BASE_REQUEST_CODE++
    val CAMERA_COMPONENT_ATTACH_VIDEO = BASE_REQUEST_CODE++
    val CAMERA_COMPONENT_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val CAMERA_TITLE_ATTACH_OR_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val NCLOUD_COMPONENT_ATTACH_PHOTO = BASE_REQUEST_CODE++
    val NCLOUD_COMPONENT_ATTACH_VIDEO = BASE_REQUEST_CODE++
    val NCLOUD_COMPONENT_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val NCLOUD_TITLE_ATTACH_OR_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val OTHER_SNS_COMPONENT_ATTACH_PHOTO = BASE_REQUEST_CODE++
    val OTHER_SNS_COMPONENT_ATTACH_VIDEO = BASE_REQUEST_CODE++
    val OTHER_SNS_COMPONENT_REPLACE_PHOTO = BASE_REQUEST_CODE++
    val OTHER_SNS_TITLE_ATTACH_OR_REPLACE_PHOTO = BASE_REQUEST_CODE++

    /**
    이미지 태그 수정
     **/
    val TOOLBAR_IMAGE_TAG = BASE_REQUEST_CODE++
    val IMAGE_TAG_SEARCH = BASE_REQUEST_CODE++
    val IMAGE_TAG_MODIFY = BASE_REQUEST_CODE++

    /**
    이미지 정보 수정
     **/
    val EDIT_IMAGE_INFO = BASE_REQUEST_CODE++
    val EDIT_GROUP_IMAGE_INFO = BASE_REQUEST_CODE++

    val REQUEST_LOCATION_AUTHORIZATION = BASE_REQUEST_CODE++
    const val LOCATION_SOURCE_SETTINGS = 203

    /**
     * This is the last code in the sequence, 36 places after the first, so it gets 5036 and leaves
     * the counter at 5037.
     */
    val REQUEST_SET_SERVICE_DATA = BASE_REQUEST_CODE++
}
