package com.navercorp.fennonia.core.customspec.rules

/**
 * 본문 특화 커스텀 스펙
 */
open class SETextRules
