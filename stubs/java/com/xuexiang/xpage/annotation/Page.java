// Stand-in for XPage's @Page annotation (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage.annotation;

import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a fragment as a page. Only the page-switch animation is given by the app; nothing reads it.
 */
@Target(ElementType.TYPE)
public @interface Page {
    CoreAnim anim();
}
