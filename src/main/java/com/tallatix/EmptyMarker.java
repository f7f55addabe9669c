/*
 * Declares an empty final class with no members or behaviour.
 */
package com.tallatix;

public final class EmptyMarker
{
}
