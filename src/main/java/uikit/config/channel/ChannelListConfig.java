/*
 * Empty abstract type for channel list configuration, with no members.
 */
package uikit.config.channel;

public abstract class ChannelListConfig {
}
