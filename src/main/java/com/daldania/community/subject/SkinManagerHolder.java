/*
 * The JVM creates instance when this class is first used, once and lazily.
 */
package com.daldania.community.subject;

//使用holder方法，在此类加载之后才加载实例
class SkinManagerHolder {
    static final SkinManager instance = new SkinManager();
}
