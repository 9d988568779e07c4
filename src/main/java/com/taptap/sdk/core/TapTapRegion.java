/*
 * Marks int values as region codes; SOURCE retention drops the annotation at compile time.
 */
package com.taptap.sdk.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地区
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TapTapRegion {
    int CN = 0; // 中国大陆
    int GLOBAL = 1; // 海外
}
