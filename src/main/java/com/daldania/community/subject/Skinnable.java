package com.daldania.community.subject;

/**
 * 可换肤控件接口
 */
public interface Skinnable {
    /**
     * 更换皮肤
     */
    public void applySkin();
}
