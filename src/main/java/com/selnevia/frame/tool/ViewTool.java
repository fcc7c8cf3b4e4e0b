/*
 * Declares an empty final class with no fields or methods.
 */
package com.selnevia.frame.tool;

public final class ViewTool
{
}
