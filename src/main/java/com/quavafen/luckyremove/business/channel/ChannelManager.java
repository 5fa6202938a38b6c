package com.quavafen.luckyremove.business.channel;

/**
 * The activity channel as the game screen uses it; the state is {@link ChannelStore}'s.
 */
public class ChannelManager extends ChannelStore {
}
