/*
 * Checked exception that adds no fields, messages or constructors of its own.
 */
package com.f.a.a.widget;

public class CoordinateException extends Exception
{
}
