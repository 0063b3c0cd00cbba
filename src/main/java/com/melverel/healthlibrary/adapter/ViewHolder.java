package com.melverel.healthlibrary.adapter;

/**
 * Marks the object a BaseHolderAdapter keeps in a row view's tag.
 */
public interface ViewHolder {
}
