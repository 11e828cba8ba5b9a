package com.quatazo.securosmobile.ui.adapters;

/**
 * Callback pair for switching between an empty-result view and the content.
 */
public interface NothingFoundInterface {
    /**
     * Указатель на то, что ничего не найдено
     */
    void nothingFound();

    /**
     * Указатель на то, что что-то найдено
     */
    void somethingFound();
}
