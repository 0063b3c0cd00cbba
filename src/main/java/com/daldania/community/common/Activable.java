/*
 * Lets a fragment report whether it is active; PicLayoutUtils.isFragmentActive asks this.
 */
package com.daldania.community.common;

public interface Activable {

    boolean isActive();

}
