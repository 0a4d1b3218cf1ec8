// Stand-in for XAOP's @IOThread (com.xuexiang.xaop), written from this app's calls; not the library.
// Nothing is woven: the annotation is only a marker.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Annotated methods run on the thread that calls them, not on an IO thread as under XAOP.
 */
@Target(ElementType.METHOD)
public @interface IOThread {
}
