package com.quavafen.colorball.module.fragment;

/**
 * The idiom tab (id 4): nothing in this version fills it, so the page is empty.
 */
public class IdiomFragment extends EmptyFragment {
}
