package com.navercorp.android.fennonia.commons

/**
 * Bundle and intent keys. Readers match the exact string values, so changing one breaks lookups.
 */
object SEIntentConstant {

    /** 서비스 응답값 */
    const val SERVICE_DATA_RESULT = "service_data_result_key"

    const val SE_BG_PUB_TEMP_DOCUMENT_KEY = "se_bg_pub_temp_doc_key"

    /** 문서 Json */
    const val SE_DOCUMENT_JSON = "se_document_json"

    /** 에디터 실행 key [EditorKey] */
    const val SE_EDITOR_KEY = "se_editor_key"

    /** 현재 타겟의 adapterPosition을 전달하기 위한 키 */
    const val SE_KEY_TARGET_ADAPTER_POSITION = "target_adatper_position"
}
