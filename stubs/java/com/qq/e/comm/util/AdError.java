// Stand-in for the com.qq.e ads SDK's AdError, written from this app's calls; not the library.
// The app only names it as a parameter type; the blank splash never fails.
package com.qq.e.comm.util;

public class AdError {
}
