package com.navercorp.android.fennonia.document.component.base;

import Nullability.NonNull2;

import document.subcomponent.ParagraphSubComponent;

import java.util.List;

/**
 * Each inner list holds the subcomponents of one paragraph.
 */
public interface ParagraphContainer {

    @NonNull2
    List<List<ParagraphSubComponent>> getAllParagraphs();
}
