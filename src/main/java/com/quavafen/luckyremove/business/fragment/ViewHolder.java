package com.quavafen.luckyremove.business.fragment;

/**
 * Views of a {@link BaseNiceDialog}, handed to {@link ViewConvertListener#convert}.
 */
public class ViewHolder {
}
