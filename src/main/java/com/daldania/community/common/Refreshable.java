package com.daldania.community.common;

/**
 * Implemented by screens that can reload their content on request.
 */
public interface Refreshable {

    void refresh();

}
