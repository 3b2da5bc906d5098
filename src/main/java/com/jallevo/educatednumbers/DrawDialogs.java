package com.jallevo.educatednumbers;

/**
 * The second name of DialogFactory: its callers reach DialogFactory's static members and nested types through it.
 */
public class DrawDialogs extends DialogFactory {
}
