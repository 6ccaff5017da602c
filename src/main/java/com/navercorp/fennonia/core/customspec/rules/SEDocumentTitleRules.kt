package com.navercorp.fennonia.core.customspec.rules

/**
 * 제목 특화 커스텀 스펙
 */
open class SEDocumentTitleRules
