/*
 * A configuration exception whose parent receives the feature label "Template".
 */
package com.navercorp.android.fennonia.editor.template.model

import com.navercorp.fennonia.core.exceptions.SEFeatureConfigurationException

class SETemplateInitializationException : SEFeatureConfigurationException("Template")
