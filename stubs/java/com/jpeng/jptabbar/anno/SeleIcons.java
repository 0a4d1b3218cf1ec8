// Stand-in for JPTabBar's @SeleIcons (com.jpeng.jptabbar), written from this app's calls; not the library.
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the hosting activity's int[] field (resource ids) that JPTabBar reads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SeleIcons {
}
