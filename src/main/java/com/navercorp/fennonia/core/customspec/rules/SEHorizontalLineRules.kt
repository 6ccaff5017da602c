package com.navercorp.fennonia.core.customspec.rules

/**
 * 가로선 컴포넌트 특화 커스텀 스펙
 */
open class SEHorizontalLineRules
