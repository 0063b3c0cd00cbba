/*
 * Base for logic classes; it keeps the Context given at construction in a private field.
 */
package com.daldania.community.logic;

import android.content.Context;

/**
 * 逻辑类基类.
 * 
 */
public abstract class BaseLogic {
    private Context context;
    public BaseLogic(Context context) {
        super();
        this.context = context;
    }
}
