/*
 * Declares onShareFinished, a no-argument callback for the end of a share.
 */
package com.daldania.community.common;

public interface Finishable {

    void onShareFinished();

}
