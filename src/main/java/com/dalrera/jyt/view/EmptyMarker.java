/*
 * Declares an empty package-private class that has no members at all.
 */
package com.dalrera.jyt.view;

class EmptyMarker {
}
