/*
 * Interface for types that return all their paragraphs as a non-null list, with each paragraph a
 * list of sub-components.
 */
package com.navercorp.android.fennonia.document.component.base;

import androidx.annotation.NonNull;

import document.subcomponent.ParagraphSubComponent;

import java.util.List;

public interface ParagraphContainer {

    @NonNull
    List<List<ParagraphSubComponent>> getAllParagraphs();
}
